/*
 * Holds the reply of the completion-acceptance request: the order step with its state, and the
 * list of items to accept. The two nested classes have the same fields as pojo OrderItem and
 * OrderReceipt but are separate types, so a value of one cannot be passed where the other is
 * expected without copying.
 */
package com.welleno.wawu.site.bean;

import com.welleno.wawu.bean.BeanBase;
import java.io.Serializable;
import java.util.List;

/**
 * 完工验收: /orderReceipt/list
 */
public class BeanAcceptance extends BeanBase {

    private static final long serialVersionUID = 1L;

    /**
     * May be null when never set; check it before reading its state.
     */
    private OrderItem orderItem;
    /**
     * May be null; nothing here replaces it with an empty list.
     */
    private List<OrderReceipts> orderReceipts;

    public OrderItem getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
    }

    public List<OrderReceipts> getOrderReceipts() {
        return orderReceipts;
    }

    public void setOrderReceipts(List<OrderReceipts> orderReceipts) {
        this.orderReceipts = orderReceipts;
    }

    /**
     * The same shape as pojo OrderItem, an id and an int state, but a distinct class.
     */
    public static class OrderItem implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        /**
         * Stored as given; nothing here checks which values are allowed.
         */
        private int state;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    /**
     * The same shape as pojo OrderReceipt, with its text and three int flags, but a distinct
     * class.
     */
    public static class OrderReceipts implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private String content;
        /**
         * These flags are ints, not booleans, and default to 0 when never set.
         */
        private int isAdmin;
        private int isAdminOk;
        private int isUserOk;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(int isAdmin) {
            this.isAdmin = isAdmin;
        }

        public int getIsAdminOk() {
            return isAdminOk;
        }

        public void setIsAdminOk(int isAdminOk) {
            this.isAdminOk = isAdminOk;
        }

        public int getIsUserOk() {
            return isUserOk;
        }

        public void setIsUserOk(int isUserOk) {
            this.isUserOk = isUserOk;
        }
    }
}
