/*
 * A BeanBase subclass holding a list of in-progress projects. Each IngProjectBean turns its
 * isReceipt and isUpdateTime codes into boolean checks.
 */
package com.welleno.wawu.bean;

import java.util.List;

public class IngProjectListBean extends BeanBase {

    public List<IngProjectBean> orders;

    @Override
    public String toString() {
        return "IngProjectListBean{" +
                "orders=" + orders +
                '}';
    }

    /**
     * Static nested, so DecorateBean can reuse it without an IngProjectListBean instance.
     */
    public static class IngProjectBean {
        public String designTypeStr;
        public String projectName;
        public int dayIndex;
        public int dayNum;
        public int id;
        public int isReceipt;
        public int isUpdateTime;
        public int nowType;
        public int updateWorkDayId;
        public int totalDayIndex;
        public int sumDayNum;
        public int orderItemId;

        //当前进度  true 可以点开查看 false 不能
        public boolean isCanReceipt(){
            // True only for 2 or 4; for example, 1 or 3 gives false.
            return isReceipt == 2 || isReceipt == 4;
        }

        //是否触发了工程改期
        public boolean isNeedCheck(){
            // Both this and isHasHistory read isUpdateTime. A value of 0 or 3 makes both false,
            // and no value makes both true.
            return isUpdateTime == 2;
        }

        public boolean isHasHistory(){
            return isUpdateTime == 1;
        }


        /**
         * Omits totalDayIndex, sumDayNum and orderItemId.
         */
        @Override
        public String toString() {
            return "IngProjectBean{" +
                    "dayIndex=" + dayIndex +
                    ", dayNum=" + dayNum +
                    ", designTypeStr='" + designTypeStr + '\'' +
                    ", id=" + id +
                    ", isReceipt=" + isReceipt +
                    ", isUpdateTime=" + isUpdateTime +
                    ", nowType=" + nowType +
                    ", projectName='" + projectName + '\'' +
                    ", updateWorkDayId=" + updateWorkDayId +
                    '}';
        }
    }
}
