/*
 * Lays out a completed order as a list of StageData days under orderWorkDays. Each day carries an
 * index, a workContent string and a tempStandard list of StandardsData. Each StandardsData holds a
 * title plus two content/picture pairs, one plain and one prefixed real. The nesting is three
 * levels deep: reaching one standard means getOrderWorkDays(), then an element, then
 * getTempStandard(), and each of these can be null.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 完工案例分阶段: /order/liveBroadcastbyorderid
 */
public class BeanOrderCompleteStage extends BeanBase {

    private static final long serialVersionUID = 1L;

    private List<StageData> orderWorkDays;

    public List<StageData> getOrderWorkDays() {
        return orderWorkDays;
    }

    public void setOrderWorkDays(List<StageData> orderWorkDays) {
        this.orderWorkDays = orderWorkDays;
    }

    public static class StageData implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        /**
         * Defaults to 0 and is never checked against the element's position in the list, so a list
         * can hold gaps or repeated indexes.
         */
        private int dayIndex;
        private String workContent;
        /**
         * Held by reference without copying; a day with none set returns null, not an empty list.
         */
        private List<StandardsData> tempStandard;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDayIndex() {
            return dayIndex;
        }

        public void setDayIndex(int dayIndex) {
            this.dayIndex = dayIndex;
        }

        public String getWorkContent() {
            return workContent;
        }

        public void setWorkContent(String workContent) {
            this.workContent = workContent;
        }

        public List<StandardsData> getTempStandard() {
            return tempStandard;
        }

        public void setTempStandard(List<StandardsData> tempStandard) {
            this.tempStandard = tempStandard;
        }

        public static class StandardsData implements Serializable {

            private static final long serialVersionUID = 1L;

            private String title;
            private String content;
            private String pic;
            /**
             * realContent and realPic are separate from content and pic, so setting one pair
             * leaves the other untouched.
             */
            private String realContent;
            private String realPic;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getRealContent() {
                return realContent;
            }

            public void setRealContent(String realContent) {
                this.realContent = realContent;
            }

            public String getRealPic() {
                return realPic;
            }

            public void setRealPic(String realPic) {
                this.realPic = realPic;
            }
        }
    }
}
