/*
 * Carries one page of the article list: the BeanBase envelope plus message, a list of
 * BaiKeItemBean entries. Each entry holds one article's id, type1Name, title, timeStr, three
 * counters, contentText and figure as plain get/set pairs. Nothing here is computed, sorted or
 * checked.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 百科列表: /article/list-article
 */
public class BaiKeListBean extends BeanBase {

    /**
     * Kept at 1 so Java serialization accepts a stored copy; reading a copy whose class carries
     * another value throws InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until setMessage runs; iterating it without a check then throws NullPointerException.
     */
    private List<BaiKeItemBean> message;

    public List<BaiKeItemBean> getMessage() {
        return message;
    }

    public void setMessage(List<BaiKeItemBean> message) {
        this.message = message;
    }

    /**
     * Serializable on its own because the outer bean is; writing the outer bean with items that
     * were not would throw NotSerializableException.
     */
    public static class BaiKeItemBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private String type1Name;
        private String title;
        private String timeStr;
        /**
         * The counters are ints, so an unset one reads 0, the same as a real zero.
         */
        private int commentNum;
        private int visitCount;
        private int thumb_up;
        private String contentText;
        private String figure;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType1Name() {
            return type1Name;
        }

        public void setType1Name(String type1Name) {
            this.type1Name = type1Name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getVisitCount() {
            return visitCount;
        }

        public void setVisitCount(int visitCount) {
            this.visitCount = visitCount;
        }

        public int getThumb_up() {
            return thumb_up;
        }

        public void setThumb_up(int thumb_up) {
            this.thumb_up = thumb_up;
        }

        public String getContentText() {
            return contentText;
        }

        public void setContentText(String contentText) {
            this.contentText = contentText;
        }

        public String getFigure() {
            return figure;
        }

        public void setFigure(String figure) {
            this.figure = figure;
        }
    }
}
