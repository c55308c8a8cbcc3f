/*
 * A BeanBase subclass that adds only a screen string, which is the one field its toString prints.
 */
package com.welleno.wawu.bean;

public class AdBean extends BeanBase {
    public String screen;


    @Override
    public String toString() {
        return "AdBean{" +
                "screen='" + screen + '\'' +
                '}';
    }
}
