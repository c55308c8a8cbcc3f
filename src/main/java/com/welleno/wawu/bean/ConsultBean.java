/*
 * Holds a list of ConsultItemBean entries under list. Each is a flat record of one consultation:
 * the asker's id, name and picture, the content and its time string, a reply author and reply
 * text, and two int fields, top and mine. Setters store values unchanged and getters return them,
 * so the list object is shared with the caller that set it.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 咨询列表: /consult/list-myconsult
 */
public class ConsultBean extends BeanBase {

    private static final long serialVersionUID = 1L;

    private List<ConsultItemBean> list;

    public List<ConsultItemBean> getList() {
        return list;
    }

    public void setList(List<ConsultItemBean> list) {
        this.list = list;
    }

    public static class ConsultItemBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private int userId;
        private String userName;
        private String userPic;
        private String content;
        /**
         * Already-formatted text that the class never parses, so any date logic must parse it
         * first.
         */
        private String createtimeStr;
        /**
         * replyAdmin and replyContent are independent strings, and either can be null without the
         * other, so a view must check each before showing a reply.
         */
        private String replyAdmin;
        private String replyContent;
        /**
         * top and mine are ints, not booleans, and nothing limits them to 0 or 1; unset values
         * read 0.
         */
        private int top;
        private int mine;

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

        public String getCreatetimeStr() {
            return createtimeStr;
        }

        public void setCreatetimeStr(String createtimeStr) {
            this.createtimeStr = createtimeStr;
        }

        public String getReplyAdmin() {
            return replyAdmin;
        }

        public void setReplyAdmin(String replyAdmin) {
            this.replyAdmin = replyAdmin;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getMine() {
            return mine;
        }

        public void setMine(int mine) {
            this.mine = mine;
        }
    }
}
