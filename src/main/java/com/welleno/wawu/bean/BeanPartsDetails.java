/*
 * Holds a list of PartsDetailsData under message; each entry has an int id, a name, a brand name
 * and a detailAccount string. Setters store values unchanged and getters return them, so the list
 * is shared with whoever set it.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 配件库详情: /parts/getPartDetails
 */
public class BeanPartsDetails extends BeanBase {

    private static final long serialVersionUID = 1L;

    private List<PartsDetailsData> message;

    public List<PartsDetailsData> getMessage() {
        return message;
    }

    public void setMessage(List<PartsDetailsData> message) {
        this.message = message;
    }

    public static class PartsDetailsData implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private String name;
        /**
         * Carried as text on each entry rather than as a brand id, so two entries can spell the
         * same brand differently.
         */
        private String brandName;
        private String detailAccount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getDetailAccount() {
            return detailAccount;
        }

        public void setDetailAccount(String detailAccount) {
            this.detailAccount = detailAccount;
        }
    }
}
