/*
 * A BeanBase subclass holding a list of steps, each an id and a step string, with toString
 * printing the list.
 */
package com.welleno.wawu.bean;

import java.util.List;

public class StepListBean extends BeanBase {

    public List<StepItemBean> items;

    @Override
    public String toString() {
        return "StepListBean{" +
                "items=" + items +
                '}';
    }

    /**
     * Static nested, so items can be created without a StepListBean instance.
     */
    public static class StepItemBean {
        public int id;
        public String step;

        @Override
        public String toString() {
            return "StepItemBean{" +
                    "id=" + id +
                    ", step='" + step + '\'' +
                    '}';
        }
    }
}
