/*
 * Holds the ad list answer: the BeanBase envelope plus list. Each AdsList entry gives an id, a
 * pic, a type number and an extend string, kept exactly as set.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 广告列表: /ad/list
 */
public class BeanAds extends BeanBase {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setList runs; iterating it unchecked throws NullPointerException.
     */
    private List<AdsList> list;

    public List<AdsList> getList() {
        return list;
    }

    public void setList(List<AdsList> list) {
        this.list = list;
    }

    public static class AdsList implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private String pic;
        /**
         * An int, so a missing type reads 0; nothing here gives any value a meaning.
         */
        private int type;
        private String extend;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getExtend() {
            return extend;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }
    }
}
