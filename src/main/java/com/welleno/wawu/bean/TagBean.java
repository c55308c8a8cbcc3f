/*
 * Holds a list of tags, each an id and a name, under the field message; the list is null until
 * setMessage is called.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 百科热门标签: /article/list-type
 */
public class TagBean extends BeanBase {

    private static final long serialVersionUID = 1L;

    private List<TagItemBean> message;

    public List<TagItemBean> getMessage() {
        return message;
    }

    public void setMessage(List<TagItemBean> message) {
        this.message = message;
    }

    /**
     * Declares Serializable itself because a static nested class gets nothing from the outer
     * class's supertypes.
     */
    public static class TagItemBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private String name;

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
    }
}
