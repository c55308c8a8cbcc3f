/*
 * Holds the home page article teasers: the BeanBase envelope plus message. Each ArticleData entry
 * has only an id, a title and mobilePic, fewer fields than a BaiKeListBean item.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页百科: /article/index-list
 */
public class BeanArticle extends BeanBase {

    private static final long serialVersionUID = 1L;

    private List<ArticleData> message;

    public List<ArticleData> getMessage() {
        return message;
    }

    public void setMessage(List<ArticleData> message) {
        this.message = message;
    }

    /**
     * Serializable like its outer bean, so the whole answer can be serialized; id reads 0 and the
     * strings null until set.
     */
    public static class ArticleData implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private String title;
        private String mobilePic;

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

        public String getMobilePic() {
            return mobilePic;
        }

        public void setMobilePic(String mobilePic) {
            this.mobilePic = mobilePic;
        }
    }
}
