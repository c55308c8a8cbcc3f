/*
 * Holds one filter choice as an id paired with its display name.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;

/**
 * 筛选项: an id and its name (house type, style, sort order)
 */
public class SearchData implements Serializable {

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

    @Override
    public String toString() {
        // Quotes the name so an empty or space-padded name stays visible; a null name prints as
        // name='null'.
        return "SearchData{id=" + id + ", name='" + name + "'}";
    }
}
