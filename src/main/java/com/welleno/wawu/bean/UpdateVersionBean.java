/*
 * Wraps a single UpdateBean under appDescribe, and its toString prints that nested bean's own
 * toString.
 */
package com.welleno.wawu.bean;

public class UpdateVersionBean extends BeanBase {

    public UpdateBean appDescribe;

    @Override
    public String toString() {
        return "UpdateVersionBean{" +
                "appDescribe=" + appDescribe +
                '}';
    }
}
