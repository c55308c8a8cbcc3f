/*
 * Pairs one ChangeListBean.ChangeItemBean with a list of WorkDayBean entries on top of BeanBase.
 * toString prints both fields and no inherited ones.
 */
package com.welleno.wawu.bean;

import com.welleno.wawu.view.calendar.WorkDayBean;

import java.util.List;

public class ApplyChangeBean extends BeanBase {

    public ChangeListBean.ChangeItemBean UpdateOrderWorkDay;
    public List<WorkDayBean> orderWorkDay;


    @Override
    public String toString() {
        return "ApplyChangeBean{" +
                "UpdateOrderWorkDay=" + UpdateOrderWorkDay +
                ", orderWorkDay=" + orderWorkDay +
                '}';
    }
}
