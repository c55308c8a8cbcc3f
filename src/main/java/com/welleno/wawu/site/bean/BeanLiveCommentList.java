/*
 * Holds the reply of the live-room comment request: a list of comments, each with its id, author
 * name, the name of the person answered, a time string, a picture and the text. It has getters and
 * setters only; no ordering or formatting is applied here.
 */
package com.welleno.wawu.site.bean;

import com.welleno.wawu.bean.BeanBase;
import java.io.Serializable;
import java.util.List;

/**
 * 直播间意见列表: /orderWorkStandard/live-comment
 */
public class BeanLiveCommentList extends BeanBase {

    private static final long serialVersionUID = 1L;

    /**
     * May be null when never set; nothing here replaces it with an empty list.
     */
    private List<LiveComment> message;

    public List<LiveComment> getMessage() {
        return message;
    }

    public void setMessage(List<LiveComment> message) {
        this.message = message;
    }

    /**
     * Each entry is one comment; its name and text fields are null when not set.
     */
    public static class LiveComment implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private String userName;
        /**
         * replyUserName may be null or empty when the comment answers no one.
         */
        private String replyUserName;
        /**
         * Named createtime, unlike createtimeStr in the other beans; it is kept as a string and
         * nothing parses it here.
         */
        private String createtime;
        /**
         * A plain string; its format is not set here.
         */
        private String pic;
        private String content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        public void setReplyUserName(String replyUserName) {
            this.replyUserName = replyUserName;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
