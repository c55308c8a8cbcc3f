/*
 * A BeanBase subclass that bundles change requests and their day data: a list and a single
 * ChangeItemBean, WorkDayBean lists and a DayBean. ChangeItemBean reads its isUpdate and isWeek
 * codes through small predicates and a status label.
 */
package com.welleno.wawu.bean;

import com.welleno.wawu.view.calendar.WorkDayBean;

import java.io.Serializable;
import java.util.List;

public class ChangeListBean extends BeanBase {

    /**
     * The list form and the single updateOrderWorkDay below are separate fields; nothing keeps
     * them in sync.
     */
    public List<ChangeItemBean> updateOrderWorkDays;
    public ChangeItemBean updateOrderWorkDay;
    public List<WorkDayBean> orderWorkDay;
    public DayBean day;

    /**
     * Prints only updateOrderWorkDays; the other three fields are left out.
     */
    @Override
    public String toString() {
        return "ChangeListBean{" +
                "updateOrderWorkDays=" + updateOrderWorkDays +
                '}';
    }

    /**
     * Static nested and Serializable, so it can be built without a ChangeListBean.
     */
    public static class ChangeItemBean implements Serializable {

        public String createTime;
        public String dates;
        public int dayIndex;
        public int daySum;
        public int id;
        public int isDel;
        public int isUpdate;
        public int isWeek;
        public int nowType;
        public int orderId;
        public String refusedReason;
        public String updateReason;
        public int updateSumDay;
        public String updateSumDayStr;
        public String showTime;
        /**
         * This per-item day list is not included in toString.
         */
        public List<WorkDayBean> day;

        //isUpdate: 0待审核
        //1同意
        //2拒绝

        public boolean isWaitCheck() {
            return isUpdate == 0;
        }

        public boolean isWeekWork() {
            // Only 1 counts as a weekly item; for example, 0 or 2 both give false.
            return isWeek == 1;
        }

        public boolean isSuccess() {
            return isUpdate == 1;
        }

        public String getStatus() {
            // Only 0 and 1 get their own labels. Any other value, such as 2 or an unexpected 7,
            // falls through to the last label.
            return isUpdate == 0 ? "【待审核】" : isUpdate == 1 ? "【通过】" : "【拒绝】";
        }

        @Override
        public String toString() {
            return "ChangeItemBean{" +
                    "createTime='" + createTime + '\'' +
                    ", dates='" + dates + '\'' +
                    ", id=" + id +
                    ", isDel=" + isDel +
                    ", isUpdate=" + isUpdate +
                    ", isWeek=" + isWeek +
                    ", nowType=" + nowType +
                    ", orderId=" + orderId +
                    ", refusedReason='" + refusedReason + '\'' +
                    ", updateReason='" + updateReason + '\'' +
                    ", updateSumDay=" + updateSumDay +
                    ", updateSumDayStr='" + updateSumDayStr + '\'' +
                    '}';
        }
    }

    /**
     * Static nested holder of three ints that all default to 0. Unlike ChangeItemBean, it does not
     * declare Serializable.
     */
    public static class DayBean{
        public int dayIndex;
        public int dayNum;
        public int isWeek;
    }
}
