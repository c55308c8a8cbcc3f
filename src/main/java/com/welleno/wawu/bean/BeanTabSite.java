/*
 * Standalone serializable holder for one site row, with six string fields and no BeanBase parent.
 * Every value, including totalMoney and distance, is text, so any numeric use needs a parse; unset
 * fields read as null.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;

/**
 * 工地列表项 (示例数据)
 */
public class BeanTabSite implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    /**
     * totalMoney and distance stay display strings that the class never converts, so sorting rows
     * by them orders text, placing "10" before "9".
     */
    private String totalMoney;
    private String url;
    private String style;
    private String nowStep;
    private String distance;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getNowStep() {
        return nowStep;
    }

    public void setNowStep(String nowStep) {
        this.nowStep = nowStep;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
