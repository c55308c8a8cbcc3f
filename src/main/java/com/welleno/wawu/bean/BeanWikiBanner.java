/*
 * Wraps a BannerMessage under message, which holds the list of BeanBannerItem entries. Reaching an
 * item means getMessage().getList().get(i), with a null check at each step, since nothing is
 * initialised. BeanBannerItem is declared beside BannerMessage, not inside it, so it is named
 * directly as BeanWikiBanner.BeanBannerItem.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 百科视频Banner: /video/getAllVideo, message holds the page's list
 */
public class BeanWikiBanner extends BeanBase {

    private static final long serialVersionUID = 1L;

    private BannerMessage message;

    public BannerMessage getMessage() {
        return message;
    }

    public void setMessage(BannerMessage message) {
        this.message = message;
    }

    public static class BannerMessage implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<BeanBannerItem> list;

        public List<BeanBannerItem> getList() {
            return list;
        }

        public void setList(List<BeanBannerItem> list) {
            this.list = list;
        }
    }

    public static class BeanBannerItem implements Serializable {

        private static final long serialVersionUID = 1L;

        private String title;
        private String coverPhoto;
        /**
         * coverPhoto and linkAddress are plain strings, and the class does not check that they are
         * well-formed addresses.
         */
        private String linkAddress;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverPhoto() {
            return coverPhoto;
        }

        public void setCoverPhoto(String coverPhoto) {
            this.coverPhoto = coverPhoto;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public void setLinkAddress(String linkAddress) {
            this.linkAddress = linkAddress;
        }
    }
}
