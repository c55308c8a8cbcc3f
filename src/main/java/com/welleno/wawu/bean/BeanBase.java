package com.welleno.wawu.bean;

import java.io.Serializable;

/**
 * The envelope every answer of the API carries: success flag and message, plus the few plain
 * values some calls return at top level (count, saveName). The beans of each call extend it.
 */
public class BeanBase implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean success;
    private String info;
    private int count;
    private String saveName;

    public BeanBase() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSaveName() {
        return saveName;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    @Override
    public String toString() {
        return "BeanBase{success=" + success + ", info='" + info + "'}";
    }
}
