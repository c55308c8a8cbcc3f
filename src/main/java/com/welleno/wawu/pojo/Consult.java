/*
 * Holds one consultation question and its answer as a serializable bean: the asker's id and
 * avatar, the question text and a ready-made time string, plus the reply id, replying admin and
 * reply text. It has no logic beyond getters and setters, so whoever fills it decides every value.
 */
package com.welleno.wawu.pojo;

import java.io.Serializable;

/**
 * A question asked to the decoration company, with its answer.
 */
public class Consult implements Serializable {

	/**
	 * Serialized copies stay readable only while this value and the field layout stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive ints default to 0 when never set, so 0 cannot be told apart from an absent id,
	 * userId, top or replyId.
	 */
	private int id;
	private String content;
	private int userId;
	private String userPic;
	/**
	 * Kept as a display string; nothing here parses or formats a date.
	 */
	private String createtimeStr;
	private int top;
	private int replyId;
	private String replyAdmin;
	private String replyContent;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserPic() {
		return userPic;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}

	public String getCreatetimeStr() {
		return createtimeStr;
	}

	public void setCreatetimeStr(String createtimeStr) {
		this.createtimeStr = createtimeStr;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getReplyId() {
		return replyId;
	}

	public void setReplyId(int replyId) {
		this.replyId = replyId;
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
}
