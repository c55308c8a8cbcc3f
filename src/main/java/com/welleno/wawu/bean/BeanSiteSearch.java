/*
 * Holds a list of plain strings under message; setMessage keeps the given list itself and
 * getMessage returns it.
 */
package com.welleno.wawu.bean;

import java.util.List;

/**
 * 工地搜索热词: /search/evaluationlist
 */
public class BeanSiteSearch extends BeanBase {

    private static final long serialVersionUID = 1L;

    private List<String> message;

    public List<String> getMessage() {
        return message;
    }

    public void setMessage(List<String> message) {
        this.message = message;
    }
}
