/*
 * Holds the server response for the picture list. The message field carries one PicBean per
 * picture: its id, image path, title, visit and collect counts, size string, house type and
 * whether it is collected.
 */
package com.welleno.wawu.pic.bean;

import com.welleno.wawu.bean.BeanBase;

import java.io.Serializable;
import java.util.List;

public class BeanInspiration extends BeanBase {

    private static final long serialVersionUID = 1358837224050225964L;
    private List<PicBean> message;

    public List<PicBean> getMessage() {
        return message;
    }

    public void setMessage(List<PicBean> message) {
        this.message = message;
    }

    /**
     * The fragment reads these fields directly, since there are no accessors.
     */
    public class PicBean implements Serializable {

        private static final long serialVersionUID = 2071624656969300263L;
        public int id;
        public String pic;
        public String title;
        public int visitCount;
        public String imgWidthAndHeight;
        public String houseType;
        public boolean iscollect;
        public int collectCount;
    }

}
