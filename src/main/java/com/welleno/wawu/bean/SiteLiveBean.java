/*
 * A BeanBase subclass that combines one ProjectOrderBean, a list of evaluations and a list of
 * WorkDayInfoBean entries. toString prints all three, using each element's own toString.
 */
package com.welleno.wawu.bean;

import java.util.List;

public class SiteLiveBean extends BeanBase {

    public ProjectOrderBean order;
    /**
     * The name starts with a capital E, unlike the other fields, and is used exactly as written in
     * toString.
     */
    public List<Evaluation> Evaluations;
    public List<WorkDayInfoBean> orderWorkDays;

    @Override
    public String toString() {
        return "SiteLiveBean{" +
                "order=" + order +
                ", Evaluations=" + Evaluations +
                ", orderWorkDays=" + orderWorkDays +
                '}';
    }

    /**
     * Static nested and separate from PraiseStepBean.Evaluation, with different fields; star and
     * step are unchecked ints.
     */
    public static class Evaluation {
        public String content;
        public String createtime;
        public String pic;
        public String name;
        public int star;
        public int step;

        @Override
        public String toString() {
            return "Evaluation{" +
                    "content='" + content + '\'' +
                    ", createtime='" + createtime + '\'' +
                    ", pic='" + pic + '\'' +
                    ", name='" + name + '\'' +
                    ", star=" + star +
                    ", step=" + step +
                    '}';
        }
    }
}
