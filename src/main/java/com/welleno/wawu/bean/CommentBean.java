/*
 * Flat serializable record of one comment: the commenter's id, name and picture, the text, the
 * time as a string, and the fields referId, replyUserId and referName. It does not extend BeanBase
 * and has no nested types. Setters store values as given and getters return them.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;

/**
 * 帖子评论
 */
public class CommentBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private int referId;
    private int userId;
    private String userName;
    private String userPic;
    private String content;
    /**
     * An unset value reads 0, the same as an explicit 0, so the class alone cannot show whether a
     * reply target was given.
     */
    private int replyUserId;
    private String referName;
    /**
     * Text, not a date, so ordering comments by it compares strings.
     */
    private String commentTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReferId() {
        return referId;
    }

    public void setReferId(int referId) {
        this.referId = referId;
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

    public int getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(int replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReferName() {
        return referName;
    }

    public void setReferName(String referName) {
        this.referName = referName;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }
}
