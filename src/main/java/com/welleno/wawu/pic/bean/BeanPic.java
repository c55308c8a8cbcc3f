/*
 * Holds one inspiration picture: its id, an optional parent id, the picture string and a collected
 * flag.
 */
package com.welleno.wawu.pic.bean;

import java.io.Serializable;

/**
 * 灵感图片
 */
public class BeanPic implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    /**
     * Boxed so a missing parent can stay null, unlike id, which reads 0 when unset.
     */
    private Integer fatherid;
    private String pic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getFatherid() {
        return fatherid;
    }

    public void setFatherid(Integer fatherid) {
        this.fatherid = fatherid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * False when never set; it changes only through setIscollect.
     */
    private boolean iscollect;
    
    public boolean iscollect() {
        return iscollect;
    }
    
    public void setIscollect(boolean iscollect) {
        this.iscollect = iscollect;
    }
    
    @Override
    public String toString() {
        // Lists all four fields; a null fatherid or pic prints as null.
        return "BeanPic{id=" + id + ", fatherid=" + fatherid + ", pic='" + pic + "', iscollect=" + iscollect + "}";
    }
}
