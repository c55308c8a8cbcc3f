/*
 * Holds one reply under a site problem: its text, picture, writer name and time string, and the
 * ids of the writer, the writer type and the person answered. The no-argument constructor leaves
 * everything null. The six-argument constructor builds a local copy of a freshly sent reply, which
 * has no id, problemId or name yet.
 */
package com.welleno.wawu.pojo;

import java.io.Serializable;

/**
 * A reply to a problem of a building site; objId is who wrote it, replyObjId whom it answers.
 */
public class ProblemReply implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All ids are Integers, so any of them can be null; compare them with equals, not ==.
	 */
	private Integer id;
	private Integer problemId;
	private String content;
	private String pic;
	private String name;
	private String createtimeStr;
	private Integer objId;
	/**
	 * Stored as given; nothing here checks which values are allowed.
	 */
	private Integer objType;
	private Integer replyObjId;

	public ProblemReply() {
	}

	/** A reply just sent by the user, shown before the list is loaded again. */
	public ProblemReply(String content, String pic, String createtimeStr, Integer objId, Integer objType, Integer replyObjId) {
		// The id, problemId and name fields are not set by this constructor and stay null.
		this.content = content;
		this.pic = pic;
		this.createtimeStr = createtimeStr;
		this.objId = objId;
		this.objType = objType;
		this.replyObjId = replyObjId;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getProblemId() {
		return problemId;
	}

	public void setProblemId(Integer problemId) {
		this.problemId = problemId;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreatetimeStr() {
		return createtimeStr;
	}

	public void setCreatetimeStr(String createtimeStr) {
		this.createtimeStr = createtimeStr;
	}

	public Integer getObjId() {
		return objId;
	}

	public void setObjId(Integer objId) {
		this.objId = objId;
	}

	public Integer getObjType() {
		return objType;
	}

	public void setObjType(Integer objType) {
		this.objType = objType;
	}

	public Integer getReplyObjId() {
		return replyObjId;
	}

	public void setReplyObjId(Integer replyObjId) {
		this.replyObjId = replyObjId;
	}
}
