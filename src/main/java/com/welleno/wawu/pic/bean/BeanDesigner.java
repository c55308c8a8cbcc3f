/*
 * Holds the detail of one inspiration: a collected flag, a block of descriptive detail and a list
 * of picture entries. InspirationDetail carries the title, city, house type, style, the foreman's
 * picture, name, city and signature, and three counters. Itemlist carries one picture with its
 * description. Every value arrives through a setter, so unset ints read 0, the flag false and
 * references null.
 */
package com.welleno.wawu.pic.bean;

import com.welleno.wawu.bean.BeanBase;
import java.io.Serializable;
import java.util.List;

/**
 * 灵感详情: /inspiration/detail
 */
public class BeanDesigner extends BeanBase {

    private static final long serialVersionUID = 1L;

    /**
     * Read through isHasCollected; false when never set, so a missing value reads as not
     * collected.
     */
    private boolean hasCollected;
    /**
     * Null until set; readers must check it before reaching into the detail fields.
     */
    private InspirationDetail inspirationDetail;
    /**
     * Null until set; entries keep the order in which the list was handed to setItemlist.
     */
    private List<Itemlist> itemlist;

    public boolean isHasCollected() {
        return hasCollected;
    }

    public void setHasCollected(boolean hasCollected) {
        this.hasCollected = hasCollected;
    }

    public InspirationDetail getInspirationDetail() {
        return inspirationDetail;
    }

    public void setInspirationDetail(InspirationDetail inspirationDetail) {
        this.inspirationDetail = inspirationDetail;
    }

    public List<Itemlist> getItemlist() {
        return itemlist;
    }

    public void setItemlist(List<Itemlist> itemlist) {
        this.itemlist = itemlist;
    }

    /**
     * A static nested class that declares Serializable itself, so it can be serialized along with
     * the outer bean or on its own.
     */
    public static class InspirationDetail implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private String title;
        /**
         * Two city fields: cityName describes the inspiration, foremanCityName the foreman;
         * nothing keeps them in step.
         */
        private String cityName;
        private String houseType;
        private String style;
        /**
         * Kept as a plain string; this class builds no image address from it.
         */
        private String foremanPic;
        private String foremanName;
        private String foremanCityName;
        private String autograph;
        /**
         * The three counters are plain ints with no null state, so a missing count reads as 0;
         * nothing here keeps them from going negative.
         */
        private int visitCount;
        private int collectCount;
        private int orderCount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getHouseType() {
            return houseType;
        }

        public void setHouseType(String houseType) {
            this.houseType = houseType;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getForemanPic() {
            return foremanPic;
        }

        public void setForemanPic(String foremanPic) {
            this.foremanPic = foremanPic;
        }

        public String getForemanName() {
            return foremanName;
        }

        public void setForemanName(String foremanName) {
            this.foremanName = foremanName;
        }

        public String getForemanCityName() {
            return foremanCityName;
        }

        public void setForemanCityName(String foremanCityName) {
            this.foremanCityName = foremanCityName;
        }

        public String getAutograph() {
            return autograph;
        }

        public void setAutograph(String autograph) {
            this.autograph = autograph;
        }

        public int getVisitCount() {
            return visitCount;
        }

        public void setVisitCount(int visitCount) {
            this.visitCount = visitCount;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }
    }

    /**
     * One picture entry; id, pic and description are independent, and nothing checks that pic is
     * present.
     */
    public static class Itemlist implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private String pic;
        private String description;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
