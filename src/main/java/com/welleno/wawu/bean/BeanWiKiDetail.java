/*
 * Wraps one BaiKeDetail under message. That nested holder carries an id, a type1Name label, a
 * title, a time string, an issure string and the content. Nothing is parsed or checked: every
 * field but id is a string stored and returned as given, so content arrives in whatever markup it
 * was set with.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;

/**
 * 百科详情: /article/article-detail
 */
public class BeanWiKiDetail extends BeanBase {

    private static final long serialVersionUID = 1L;

    private BaiKeDetail message;

    public BaiKeDetail getMessage() {
        return message;
    }

    public void setMessage(BaiKeDetail message) {
        this.message = message;
    }

    public static class BaiKeDetail implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private String type1Name;
        private String title;
        /**
         * Stays text and no date is derived from it, so it cannot be compared as a time without
         * parsing.
         */
        private String timeStr;
        private String issure;
        /**
         * One string of any length; nothing here trims, escapes or truncates it.
         */
        private String content;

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

        public String getIssure() {
            return issure;
        }

        public void setIssure(String issure) {
            this.issure = issure;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
