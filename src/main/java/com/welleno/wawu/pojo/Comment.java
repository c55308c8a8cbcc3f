/*
 * Holds one comment: its boxed id, the referred record's id and name, the text, the author's boxed
 * id and name, and replyUserId. Values are set only through setters.
 */
package com.welleno.wawu.pojo;

import java.io.Serializable;

/**
 * A comment on a neighbourhood post, or a reply to another comment (replyUserId not 0).
 */
public class Comment implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed like userId, so both can be null, while referId and replyUserId always hold a number
	 * and read 0 when unset.
	 */
	private Integer id;
	private int referId;
	private String referName;
	private String content;
	private Integer userId;
	private String userName;
	/**
	 * Primitive, so an unset value reads 0 and the comment counts as a plain comment, not a reply.
	 */
	private int replyUserId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getReferId() {
		return referId;
	}

	public void setReferId(int referId) {
		this.referId = referId;
	}

	public String getReferName() {
		return referName;
	}

	public void setReferName(String referName) {
		this.referName = referName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getReplyUserId() {
		return replyUserId;
	}

	public void setReplyUserId(int replyUserId) {
		this.replyUserId = replyUserId;
	}
}
