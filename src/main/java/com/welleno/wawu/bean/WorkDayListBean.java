/*
 * Carries a work-day list together with two flags: isWeek and nowType, the current stage code. The
 * list holds WorkDayBean from the calendar view package. WorkDayItemBean, nested here, is a
 * separate flat record of one day with its own state and type codes.
 */
package com.welleno.wawu.bean;

import com.welleno.wawu.view.calendar.WorkDayBean;

import java.util.List;

public class WorkDayListBean extends BeanBase {
    public int isWeek; // 是否是周日收工日记
    public int nowType; // 阶段：0.非装修阶段，10：未开始，20：进行中，30：已完成
    public List<WorkDayBean> OrderWorkDays;

    /**
     * Holds one work day as plain public fields; state and type use different code sets, so they
     * must not be compared with each other.
     */
    public static class WorkDayItemBean {
        public int dayIndex;// 工作日次序
        public int dayNum;
        public int decorationOrderId;
        public int id;
        public int isDel;
        public int orderItemId;
        public int receipt; // 权重
        public int recepitContent;
        public String remark;// 未开始或非装修阶段显示备注
        public int state; // 10 未开始，20进行中，30已完成
        public int totalDayIndex;
        public int type; // 阶段：1，未开始。2，开始施工（买家需在装修进行中阶段操作开工动作）
        public int updateAdminId;
        public String updatetime;
        public String workDate;// 工作日期

        @Override
        public String toString() {
            return "WorkDayItemBean{" +
                    "dayIndex=" + dayIndex +
                    ", dayNum=" + dayNum +
                    ", decorationOrderId=" + decorationOrderId +
                    ", id=" + id +
                    ", isDel=" + isDel +
                    ", orderItemId=" + orderItemId +
                    ", receipt=" + receipt +
                    ", recepitContent=" + recepitContent +
                    ", remark='" + remark + '\'' +
                    ", state=" + state +
                    ", totalDayIndex=" + totalDayIndex +
                    ", type=" + type +
                    ", updateAdminId=" + updateAdminId +
                    ", updatetime='" + updatetime + '\'' +
                    ", workDate='" + workDate + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Prints only the list, so isWeek and nowType do not show in this output.
        return "WorkDayListBean{" +
                "OrderWorkDays=" + OrderWorkDays +
                '}';
    }

}
