/*
 * A plain display record of a picture id, a name and a count of owners served. It does not extend
 * BeanBase, so it carries no success flag or info.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;

/**
 * 工长展示: a picture, a name and the number of owners served
 */
public class BeanDecorateMaster implements Serializable {

    private static final long serialVersionUID = 1L;

    private int drawId;
    private String name;
    private int num;

    public int getDrawId() {
        return drawId;
    }

    public void setDrawId(int drawId) {
        this.drawId = drawId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
