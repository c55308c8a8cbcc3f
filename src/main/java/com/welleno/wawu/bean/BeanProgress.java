/*
 * A BeanBase subclass that holds an isExist flag and one ProgressData record with ids, the current
 * step, day counters and a type code. Every accessor stores or returns a field unchanged, and no
 * counter is derived from another here. ProgressData is a non-static inner class, so creating one
 * needs an enclosing BeanProgress.
 */
package com.welleno.wawu.bean;

public class BeanProgress extends BeanBase {

    private static final long serialVersionUID = -8649633812538165811L;

    /**
     * Defaults to false. Its getter is isExist() and its setter is setIsExist, so anything that
     * maps by accessor names sees these two names.
     */
    private boolean isExist;

    /**
     * Null until set, and getMessage returns it as-is.
     */
    private ProgressData message;

    public boolean isExist() {
        return isExist;
    }

    public void setIsExist(boolean isExist) {
        this.isExist = isExist;
    }

    public ProgressData getMessage() {
        return message;
    }

    public void setMessage(ProgressData message) {
        this.message = message;
    }


    public class ProgressData {
        private int id;
        private int itemId;
        private String nowStep;
        private String projectName;
        /**
         * sumDayNum and dayNum are independent ints; nothing here checks that one bounds the
         * other.
         */
        private int sumDayNum;
        private int dayNum;
        /**
         * dayIndex and totalDayIndex are both plain ints with no range check; for example,
         * dayIndex may exceed totalDayIndex without complaint.
         */
        private int dayIndex;
        private int totalDayIndex;
        /**
         * Type code returned as stored.
         */
        private int nowType;
        /**
         * Stored and returned unchanged; nothing in this class parses or uses it.
         */
        private String owspicl;

        public int getDayIndex() {
            return dayIndex;
        }

        public void setDayIndex(int dayIndex) {
            this.dayIndex = dayIndex;
        }

        public int getTotalDayIndex() {
            return totalDayIndex;
        }

        public void setTotalDayIndex(int totalDayIndex) {
            this.totalDayIndex = totalDayIndex;
        }

        public int getNowType() {
            return nowType;
        }

        public void setNowType(int nowType) {
            this.nowType = nowType;
        }

        public int getDayNum() {
            return dayNum;
        }

        public void setDayNum(int dayNum) {
            this.dayNum = dayNum;
        }

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public String getNowStep() {
            return nowStep;
        }

        public void setNowStep(String nowStep) {
            this.nowStep = nowStep;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public int getSumDayNum() {
            return sumDayNum;
        }

        public void setSumDayNum(int sumDayNum) {
            this.sumDayNum = sumDayNum;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOwspicl() {
            return owspicl;
        }

        public void setOwspicl(String owspicl) {
            this.owspicl = owspicl;
        }
    }

}
