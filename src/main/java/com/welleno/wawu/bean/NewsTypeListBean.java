/*
 * A BeanBase subclass that carries a list of article types, each holding an id and a name.
 */
package com.welleno.wawu.bean;

import java.util.List;

public class NewsTypeListBean extends BeanBase {

    public List<NewsTypeBean> articleTypes;

    public static class NewsTypeBean {
        public int id;
        public String name;

        /**
         * The no-arg form leaves id at 0 and name null.
         */
        public NewsTypeBean() {
        }

        public NewsTypeBean(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
