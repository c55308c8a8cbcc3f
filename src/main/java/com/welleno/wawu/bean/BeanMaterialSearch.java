/*
 * A BeanBase subclass that carries a list of BeanMaterialData in message, with a static accessor
 * for its own serialization id.
 */
package com.welleno.wawu.bean;

import java.util.List;

public class BeanMaterialSearch extends BeanBase {

    /**
     * Static, so the constant can be read without an instance; it returns the value declared just
     * below.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    private static final long serialVersionUID = -8605814505979813983L;

    private List<BeanMaterialData> message;

    public List<BeanMaterialData> getMessage() {
        return message;
    }

    public void setMessage(List<BeanMaterialData> message) {
        this.message = message;
    }

}
