/*
 * Holds a list of SearchData entries under message; the setter keeps the given list reference and
 * the getter hands that same list back.
 */
package com.welleno.wawu.bean;

import java.util.List;

/**
 * 灵感房类/风格: /inspirationhouse/list, /inspirationstyle/list
 */
public class BeanInspirationSearch extends BeanBase {

    private static final long serialVersionUID = 1L;

    private List<SearchData> message;

    public List<SearchData> getMessage() {
        return message;
    }

    public void setMessage(List<SearchData> message) {
        this.message = message;
    }
}
