/*
 * Holds one entry of a post's praise list: the entry id, the praising user's id and that user's
 * name. NeighbourItemBean keeps these in its praiselist.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;

/**
 * 帖子点赞人
 */
public class PraiserBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private int userId;
    private String userName;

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
}
