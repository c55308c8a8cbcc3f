/*
 * Holds the staged work standard as a list in message. Each LiveStageData entry carries an id, a
 * day index, work content, a last-day flag, an int state and a list of OrderWorkStand items, each
 * of which holds one picture string. The classes only store and return values, with no checks or
 * conversions. The nested classes implement Serializable because Java serialization requires that
 * of every object reached from a serialized bean.
 */
package com.welleno.wawu.site.bean;

import com.welleno.wawu.bean.BeanBase;
import java.io.Serializable;
import java.util.List;

/**
 * 直播间分阶标准: /orderWorkStandard/getStandardByOrderType
 */
public class BeanLiveStage extends BeanBase {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set. The getter returns this same list object, not a copy, so changes made
     * through it are seen by every holder of the bean.
     */
    private List<LiveStageData> message;

    public List<LiveStageData> getMessage() {
        return message;
    }

    public void setMessage(List<LiveStageData> message) {
        this.message = message;
    }

    public static class LiveStageData implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private int dayIndex;
        private String workContent;
        /**
         * A plain flag as given by the data; nothing here derives it from dayIndex or from the
         * list's order.
         */
        private boolean lastDay;
        /**
         * An int with no value mapping defined in this class.
         */
        private int state;
        /**
         * May be null or empty; each entry holds only realPic.
         */
        private List<OrderWorkStand> orderWorkStand;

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

        public boolean isLastDay() {
            return lastDay;
        }

        public void setLastDay(boolean lastDay) {
            this.lastDay = lastDay;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public List<OrderWorkStand> getOrderWorkStand() {
            return orderWorkStand;
        }

        public void setOrderWorkStand(List<OrderWorkStand> orderWorkStand) {
            this.orderWorkStand = orderWorkStand;
        }

        public static class OrderWorkStand implements Serializable {

            private static final long serialVersionUID = 1L;

            private String realPic;

            public String getRealPic() {
                return realPic;
            }

            public void setRealPic(String realPic) {
                this.realPic = realPic;
            }
        }
    }
}
