/*
 * Holds one neighbourhood post for display: the poster's id, name and avatar, the text and
 * pictures, time and place strings, counts, a praised flag and a recommend value, and a list of
 * comments. Two helpers turn the counts into bracketed labels for the praise and comment buttons.
 * The counts are stored apart from the list, so the labels follow commentCount and praiseCount,
 * not the size of commentlist.
 */
package com.welleno.wawu.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A neighbourhood post: its text, pictures (names separated by commas), praises and comments.
 */
public class Neighbours implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * An Integer, unlike id, so it can be null when the poster is unknown.
	 */
	private Integer userId;
	private String userName;
	private String userPic;
	private String content;
	/**
	 * Pictures come as one string; splitting it is left to the caller.
	 */
	private String pic;
	private String createtimeStr;
	private String cityAndAreaName;
	private int praiseCount;
	private int commentCount;
	/**
	 * Primitive, so it reads false until set.
	 */
	private boolean hasPraised;
	private int recommend;
	/**
	 * May be null when never set; nothing here creates an empty list.
	 */
	private List<Comment> commentlist;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getCreatetimeStr() {
		return createtimeStr;
	}

	public void setCreatetimeStr(String createtimeStr) {
		this.createtimeStr = createtimeStr;
	}

	public String getCityAndAreaName() {
		return cityAndAreaName;
	}

	public void setCityAndAreaName(String cityAndAreaName) {
		this.cityAndAreaName = cityAndAreaName;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public boolean getHasPraised() {
		return hasPraised;
	}

	public void setHasPraised(boolean hasPraised) {
		this.hasPraised = hasPraised;
	}

	public int getRecommend() {
		return recommend;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}

	public List<Comment> getCommentlist() {
		return commentlist;
	}

	public void setCommentlist(List<Comment> commentlist) {
		this.commentlist = commentlist;
	}

	/** The comment count for a label: "(3)", or "" for none. */
	public String getFormatCommentCount() {
		// Any nonzero value is bracketed, including a negative one: -1 gives "(-1)".
		return commentCount == 0 ? "" : "(" + commentCount + ")";
	}

	/** The praise count for a label: "(3)", or "" for none. */
	public String getFormatPraiseCount() {
		// Uses the same rule as the comment label, so 0 gives "" and 12 gives "(12)".
		return praiseCount == 0 ? "" : "(" + praiseCount + ")";
	}
}
