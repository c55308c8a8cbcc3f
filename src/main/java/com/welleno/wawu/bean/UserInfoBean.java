/*
 * Holds one user's id, name, picture and area title as filled through its setters; unset strings
 * stay null and the id stays 0.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;

/**
 * 用户: userInfo of /user/ta-neighbours
 */
public class UserInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    /**
     * Kept as a plain string; this class builds no image address from it.
     */
    private String pic;
    private String areaTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getAreaTitle() {
        return areaTitle;
    }

    public void setAreaTitle(String areaTitle) {
        this.areaTitle = areaTitle;
    }
}
