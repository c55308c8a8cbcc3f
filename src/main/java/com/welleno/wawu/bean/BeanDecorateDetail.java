/*
 * Holds an order detail answer that keeps only transfer, beside the BeanBase envelope fields.
 * Transfer is one TransferData with an id, a contact name, contactPhone and areaName.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;

/**
 * 订单详情: /order/orderDetail, transfer holds the order's contact
 */
public class BeanDecorateDetail extends BeanBase {

    private static final long serialVersionUID = 1L;

    /**
     * A single object, not a list; null until setTransfer runs, so getTransfer().getContact() on
     * an unset bean throws NullPointerException.
     */
    private TransferData transfer;

    public TransferData getTransfer() {
        return transfer;
    }

    public void setTransfer(TransferData transfer) {
        this.transfer = transfer;
    }

    public static class TransferData implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Reads 0 when unset, so here 0 cannot be told apart from a missing id.
         */
        private int id;
        private String contact;
        private String contactPhone;
        private String areaName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }
}
