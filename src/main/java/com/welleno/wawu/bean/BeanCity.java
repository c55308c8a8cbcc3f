/*
 * Holds the city list answer: the BeanBase envelope plus list, whose Data entries are an id and a
 * name. WawuApplication.findCity returns at once on a null list; otherwise it takes the first
 * entry whose non-empty name appears in the located address.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 城市列表: /city/list
 */
public class BeanCity extends BeanBase {

    private static final long serialVersionUID = 1L;

    private List<Data> list;

    public List<Data> getList() {
        return list;
    }

    public void setList(List<Data> list) {
        this.list = list;
    }

    public static class Data implements Serializable {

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
