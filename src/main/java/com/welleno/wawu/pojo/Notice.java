/*
 * Holds one notice, with its id, title, text and time string, as a serializable bean with getters
 * and setters only.
 */
package com.welleno.wawu.pojo;

import java.io.Serializable;

/**
 * A message to the user, or a system message.
 */
public class Notice implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String content;
	/**
	 * This is display text; no date is parsed from it here.
	 */
	private String createtimeStr;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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
}
