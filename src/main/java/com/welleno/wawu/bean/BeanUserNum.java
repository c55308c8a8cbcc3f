/*
 * A BeanBase subclass with four int counters and plain getter and setter pairs. Each counter reads
 * 0 until set, because primitive fields default to zero.
 */
package com.welleno.wawu.bean;

public class BeanUserNum extends BeanBase {

    /**
     * No bounds are enforced, so a negative count can be stored and returned.
     */
    private int neightNum;
    private int noticeMsgNum;
    private int orderNum;
    private int serviceNum;

    public int getNeightNum() {
        return neightNum;
    }

    public void setNeightNum(int neightNum) {
        this.neightNum = neightNum;
    }

    public int getNoticeMsgNum() {
        return noticeMsgNum;
    }

    public void setNoticeMsgNum(int noticeMsgNum) {
        this.noticeMsgNum = noticeMsgNum;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(int serviceNum) {
        this.serviceNum = serviceNum;
    }


}
