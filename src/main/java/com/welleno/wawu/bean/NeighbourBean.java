/*
 * Holds a page of neighbourhood posts: the outer object carries only the list, and each
 * NeighbourItemBean carries one post with its author, text, media, place, dates, counters,
 * praisers and comments. Every value arrives through a setter, so a field never set keeps its Java
 * default (0, false or null), except praiseCount, which starts at 0. The isPraise flag sits beside
 * the received fields and changes only through its own setter.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 邻居帖子: /neighbours/neighbourslist, my-neighbours, mycomd-neighbours
 */
public class NeighbourBean extends BeanBase {

    /**
     * Fixed version id: Java serialization accepts a stored instance only while this value
     * matches, so it stays at 1 and field changes rely on the default compatibility rules.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until setList is called, so readers must handle null as well as an empty list.
     */
    private List<NeighbourItemBean> list;

    /**
     * Returns the held reference itself, so changes made to the returned list change this bean's
     * contents.
     */
    public List<NeighbourItemBean> getList() {
        return list;
    }

    public void setList(List<NeighbourItemBean> list) {
        this.list = list;
    }

    /**
     * One post; a static nested class, so it can be created and serialized without an outer
     * NeighbourBean, and it declares Serializable itself because it gets nothing from the outer
     * class's supertypes.
     */
    public static class NeighbourItemBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private int userId;
        private String userName;
        private String userPic;
        private String content;
        private String pic;
        private String videoUrl;
        private String areaName;
        /**
         * The three time values are kept as ready-made text; nothing here parses them or keeps
         * them consistent with each other.
         */
        private String createtimeStr;
        private String dayStr;
        private String monthStr;
        private int pv;
        /**
         * Boxed and preset to 0 so a bean that never had setPraiseCount called returns 0, not
         * null; setPraiseCount(null) still stores null, and unboxing that into an int throws
         * NullPointerException.
         */
        private Integer praiseCount = 0;
        private int orderId;
        /**
         * Read through isHasPraised; false when never set, so a missing value reads as not
         * praised.
         */
        private boolean hasPraised;
        /**
         * Null until set, and not tied to praiseCount: nothing here keeps the count equal to this
         * list's size.
         */
        private List<PraiserBean> praiselist;
        /**
         * Serializing an item also serializes the elements of both lists, so their element types
         * must be serializable too.
         */
        private List<CommentBean> commentlist;
        private int currentPosition;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getCreatetimeStr() {
            return createtimeStr;
        }

        public void setCreatetimeStr(String createtimeStr) {
            this.createtimeStr = createtimeStr;
        }

        public String getDayStr() {
            return dayStr;
        }

        public void setDayStr(String dayStr) {
            this.dayStr = dayStr;
        }

        public String getMonthStr() {
            return monthStr;
        }

        public void setMonthStr(String monthStr) {
            this.monthStr = monthStr;
        }

        public int getPv() {
            return pv;
        }

        public void setPv(int pv) {
            this.pv = pv;
        }

        public Integer getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(Integer praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public boolean isHasPraised() {
            return hasPraised;
        }

        public void setHasPraised(boolean hasPraised) {
            this.hasPraised = hasPraised;
        }

        public List<PraiserBean> getPraiselist() {
            return praiselist;
        }

        public void setPraiselist(List<PraiserBean> praiselist) {
            this.praiselist = praiselist;
        }

        public List<CommentBean> getCommentlist() {
            return commentlist;
        }

        public void setCommentlist(List<CommentBean> commentlist) {
            this.commentlist = commentlist;
        }

        public int getCurrentPosition() {
            return currentPosition;
        }

        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }

        // 本地状态: 点赞请求的方向, 不从服务器读
        private boolean isPraise;
        
        /**
         * Returns the local flag written by setIsPraise; it is separate from hasPraised, and
         * neither setter updates the other flag or praiseCount.
         */
        public boolean isPraise() {
            return isPraise;
        }
        
        public void setIsPraise(boolean isPraise) {
            this.isPraise = isPraise;
        }
    }
}
