/*
 * A BeanBase subclass whose only member is an inner class of private fields. That inner class has
 * no accessors, so nothing shown reads or writes its fields.
 */
package com.welleno.wawu.bean;

/**
 *
 * 我的问答/留言
 * <p>
 */
public class BeanMyCousult extends BeanBase {


    /**
     * Non-static inner class: creating a CousultData needs an enclosing BeanMyCousult instance.
     */
    public class CousultData {

        private String content;
        private String createtime;
        private String createtimeStr;
        private int id;
        private int isDel;
        private int mine;
        private String replyAdmin;
        private String replyContent;
        private int replyId;
        private String replyTimeStr;
        private int top;
        private int userId;
        private String userName;
        private String userPic;
    }

}
