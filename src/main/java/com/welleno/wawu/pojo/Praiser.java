/*
 * Holds one praiser: what was praised, and the praising user's id, name and avatar. It is a
 * serializable bean with getters and setters only.
 */
package com.welleno.wawu.pojo;

import java.io.Serializable;

/**
 * A user who praised a post.
 */
public class Praiser implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the id of the praised item; it defaults to 0 when never set.
	 */
	private int referId;
	private int userId;
	private String userName;
	private String userPic;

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
}
