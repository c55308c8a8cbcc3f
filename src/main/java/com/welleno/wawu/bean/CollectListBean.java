/*
 * A BeanBase subclass that carries a list of collected items, each with display text, counts and
 * foreman details.
 */
package com.welleno.wawu.bean;

import java.util.List;

public class CollectListBean extends BeanBase {

    public List<CollectBean> list;

    /**
     * Non-static inner class, so creating a CollectBean needs an enclosing CollectListBean
     * instance.
     */
    public class CollectBean {
        public int id;
        public String houseType;
        public String pic;
        public String title;
        public int collectCount;
        public int visitCount;
        public int foremanId;
        public String foremanName;
        public String foremanPic;
        public String style;
        public String cityName;
        public int orderCount;
    }
}
