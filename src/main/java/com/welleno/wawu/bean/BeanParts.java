/*
 * Holds a list of PartsData entries under message, each just an int id and a name string. Both
 * levels are serializable. The list is stored and returned as the same object, so changes to it
 * after setMessage are visible through getMessage.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 配件库: /parts/getParts
 */
public class BeanParts extends BeanBase {

    private static final long serialVersionUID = 1L;

    private List<PartsData> message;

    public List<PartsData> getMessage() {
        return message;
    }

    public void setMessage(List<PartsData> message) {
        this.message = message;
    }

    public static class PartsData implements Serializable {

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
