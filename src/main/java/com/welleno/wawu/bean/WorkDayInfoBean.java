/*
 * Describes one work day (its index, ids and type) with the list of OptionBean entries for it.
 * Both the day and each option are Serializable, so the whole structure can go through Java
 * serialization as long as the list implementation is serializable too. OptionBean turns its int
 * flags into booleans and a status label.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 装修时间
 */
public class WorkDayInfoBean implements Serializable {
    public int dayIndex;
    public int id;
    public int orderItemId;
    public int receipt;
    public int type;
    /**
     * Options for this day; stays null when no list was set.
     */
    public List<OptionBean> orderWorkDayOptions;

    @Override
    public String toString() {
        return "WorkDayInfoBean{" +
                "dayIndex=" + dayIndex +
                ", id=" + id +
                ", orderItemId=" + orderItemId +
                ", receipt=" + receipt +
                ", type=" + type +
                ", orderWorkDayOptions=" + orderWorkDayOptions +
                '}';
    }

    /**
     * 进场后类型
     */
    public static class OptionBean implements Serializable {

        public int id;
        public int isNeedLeading;// 是否需要总监审核 1：是；0：否
        public int isShowPic;// 是否显示图片 1：显示；0：否
        public String optionLogImg;// 图片
        public int orderId;
        public int orderType;// 发单类型，0：无意向发单(现场服务)，1：全案发单
        public int receipt;// 权重
        public String remarks;
        public int state;// 是否提交 1：是；0：否
        public String title;// 类型
        public String workDate; // 工作时间

        public boolean isShowPicStatus() {
            return isShowPic == 1;
        }

        /**
         * Exactly 1 counts as submitted; the default 0 and any other code do not.
         */
        public boolean isSuccess() {
            return state == 1;
        }

        /**
         * Returns the completed label when state is 1 and the not-submitted label for every other
         * value, matching isSuccess so the label and the flag always agree.
         */
        public String getText() {
            return state == 1 ? "已完成" : "未提交";
        }

        @Override
        public String toString() {
            return "OptionBean{" +
                    "id=" + id +
                    ", isNeedLeading=" + isNeedLeading +
                    ", optionLogImg='" + optionLogImg + '\'' +
                    ", orderId=" + orderId +
                    ", orderType=" + orderType +
                    ", receipt=" + receipt +
                    ", remarks='" + remarks + '\'' +
                    ", state=" + state +
                    ", title='" + title + '\'' +
                    ", workDate='" + workDate + '\'' +
                    '}';
        }
    }
}
