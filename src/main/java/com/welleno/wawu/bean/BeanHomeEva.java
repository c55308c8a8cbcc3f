/*
 * Holds the recent owner evaluations: the BeanBase envelope plus message. Each EvaData entry ties
 * an orderId and a step to a star count, the text, tiemStr and the user's name and picture.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 业主评价: /eva/getRecentList
 */
public class BeanHomeEva extends BeanBase {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set.
     */
    private List<EvaData> message;

    public List<EvaData> getMessage() {
        return message;
    }

    public void setMessage(List<EvaData> message) {
        this.message = message;
    }

    /**
     * Serializable like the outer bean, so a whole answer can be serialized with its entries.
     */
    public static class EvaData implements Serializable {

        private static final long serialVersionUID = 1L;

        private int orderId;
        private int step;
        /**
         * A plain int with no range check here; the field keeps whatever the setter gets and reads
         * 0 when never set.
         */
        private int star;
        private String content;
        /**
         * The getter and setter keep the field's spelling tiemStr, so code that reads it must call
         * getTiemStr.
         */
        private String tiemStr;
        private String userName;
        private String userPic;

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getStep() {
            return step;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTiemStr() {
            return tiemStr;
        }

        public void setTiemStr(String tiemStr) {
            this.tiemStr = tiemStr;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }
    }
}
