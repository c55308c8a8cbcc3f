/*
 * Carries one page of material entries: message holds a MaterialMessage, whose list is the page's
 * MaterialData items and whose totalPage is the count reported with it. The three types nest
 * strictly: BeanMaterial owns one MaterialMessage, which owns the list. A reader therefore goes
 * getMessage().getList() and must check each step for null, since nothing here initialises either.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 材料调色库: /material/getpagematerial, one page and the page count
 */
public class BeanMaterial extends BeanBase {

    private static final long serialVersionUID = 1L;

    private MaterialMessage message;

    public MaterialMessage getMessage() {
        return message;
    }

    public void setMessage(MaterialMessage message) {
        this.message = message;
    }

    public static class MaterialMessage implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<MaterialData> list;
        /**
         * Defaults to 0 when never set, which cannot be told apart from an explicit zero page
         * count.
         */
        private int totalPage;

        public List<MaterialData> getList() {
            return list;
        }

        /**
         * Keeps the caller's list object itself, not a copy, so later changes to that list show
         * through getList.
         */
        public void setList(List<MaterialData> list) {
            this.list = list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public static class MaterialData implements Serializable {

            private static final long serialVersionUID = 1L;

            private int id;
            private String name;
            /**
             * areaPosition, pictures and spread are kept as raw strings; nothing here splits or
             * parses them.
             */
            private String areaPosition;
            private String pictures;
            private String materialRemark;
            private String spread;
            /**
             * A plain int, not a boolean; nothing restricts it to 0 or 1, so any int value passes
             * through.
             */
            private int whetherSetmeal;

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

            public String getAreaPosition() {
                return areaPosition;
            }

            public void setAreaPosition(String areaPosition) {
                this.areaPosition = areaPosition;
            }

            public String getPictures() {
                return pictures;
            }

            public void setPictures(String pictures) {
                this.pictures = pictures;
            }

            public String getMaterialRemark() {
                return materialRemark;
            }

            public void setMaterialRemark(String materialRemark) {
                this.materialRemark = materialRemark;
            }

            public String getSpread() {
                return spread;
            }

            public void setSpread(String spread) {
                this.spread = spread;
            }

            public int getWhetherSetmeal() {
                return whetherSetmeal;
            }

            public void setWhetherSetmeal(int whetherSetmeal) {
                this.whetherSetmeal = whetherSetmeal;
            }
        }
    }
}
