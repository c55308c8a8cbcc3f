/*
 * Holds a list of CaseData records, each a flat summary of one completed case: an id, two strings,
 * an amount and a picture string. Setters store what they receive and getters return it, so the
 * list reference is shared with whoever set it.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 完工案例列表: /order/completelist
 */
public class BeanOrderComplete extends BeanBase {

    private static final long serialVersionUID = 1L;

    private List<CaseData> list;

    public List<CaseData> getList() {
        return list;
    }

    public void setList(List<CaseData> list) {
        this.list = list;
    }

    public static class CaseData implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private String projectName;
        private String designTypeStr;
        /**
         * A double, so amounts that are not exact binary fractions, such as 0.1, are held
         * approximately, and summing many of them can drift by small fractions.
         */
        private double money;
        private String picIndex;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getDesignTypeStr() {
            return designTypeStr;
        }

        public void setDesignTypeStr(String designTypeStr) {
            this.designTypeStr = designTypeStr;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getPicIndex() {
            return picIndex;
        }

        public void setPicIndex(String picIndex) {
            this.picIndex = picIndex;
        }
    }
}
