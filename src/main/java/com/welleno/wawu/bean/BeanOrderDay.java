/*
 * A BeanBase subclass that holds one day of order work. workDay describes the day's task and
 * state, and standards lists the items checked for that day. Both inner types are plain getter and
 * setter holders, and neither derives or validates any value. They are non-static inner classes,
 * so creating either one needs an enclosing BeanOrderDay instance.
 */
package com.welleno.wawu.bean;

import java.util.List;

public class BeanOrderDay extends BeanBase {
    private static final long serialVersionUID = 2343072423528494771L;

    /**
     * List of per-day check items; it stays null until set.
     */
    private List<DayStandards> standards;

    /**
     * The day's task record; it stays null until set, and getWorkDay then returns null.
     */
    private DayWork workDay;

    public List<DayStandards> getStandards() {
        return standards;
    }

    public void setStandards(List<DayStandards> standards) {
        this.standards = standards;
    }

    public DayWork getWorkDay() {
        return workDay;
    }

    public void setWorkDay(DayWork workDay) {
        this.workDay = workDay;
    }

    /**
     * Every field is a boxed Integer or a String, so each can be null; unboxing a getter's null
     * result into an int throws NullPointerException.
     */
    public class DayWork {
        private Integer id;
        private Integer orderItemId;
        /**
         * Raw type code, stored and returned unchanged; nothing here maps it to a meaning.
         */
        private Integer type;
        private String workContent;
        private String nowContent;// 对于巡检 代表巡检情况
        private Integer orderMaterialId;
        private String materialName;
        /**
         * State code held as-is, with no range check in this class.
         */
        private Integer state;
        private Integer templateWorkDayId;
        /**
         * Boxed, unlike the primitive dayIndex in other beans, so an absent value shows as null
         * rather than 0.
         */
        private Integer dayIndex;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getOrderItemId() {
            return orderItemId;
        }

        public void setOrderItemId(Integer orderItemId) {
            this.orderItemId = orderItemId;
        }

        public String getWorkContent() {
            return workContent;
        }

        public void setWorkContent(String workContent) {
            this.workContent = workContent;
        }

        public String getNowContent() {
            return nowContent;
        }

        public void setNowContent(String nowContent) {
            this.nowContent = nowContent;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public Integer getOrderMaterialId() {
            return orderMaterialId;
        }

        public void setOrderMaterialId(Integer orderMaterialId) {
            this.orderMaterialId = orderMaterialId;
        }

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public Integer getTemplateWorkDayId() {
            return templateWorkDayId;
        }

        public void setTemplateWorkDayId(Integer templateWorkDayId) {
            this.templateWorkDayId = templateWorkDayId;
        }

        public Integer getDayIndex() {
            return dayIndex;
        }

        public void setDayIndex(Integer dayIndex) {
            this.dayIndex = dayIndex;
        }
    }

    /**
     * One check item for a work day. pic and content sit beside realPic and realContent as
     * independent strings, and nothing here copies one pair into the other.
     */
    public class DayStandards {
        /**
         * Primitive ints default to 0 when never set.
         */
        private int id;
        private String pic;
        private String content;

        /**
         * Links this item to a work-day id; no check is made that it matches any DayWork.id.
         */
        private int orderWorkDayId;
        private String title;

        /**
         * realPic is declared further down, which Java allows because field order in a class does
         * not affect access from methods.
         */
        public String getRealPic() {
            return realPic;
        }

        public void setRealPic(String realPic) {
            this.realPic = realPic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        private String realPic;
        private String realContent;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRealContent() {
            return realContent;
        }

        public void setRealContent(String realContent) {
            this.realContent = realContent;
        }

        public int getOrderWorkDayId() {
            return orderWorkDayId;
        }

        public void setOrderWorkDayId(int orderWorkDayId) {
            this.orderWorkDayId = orderWorkDayId;
        }
    }
}
