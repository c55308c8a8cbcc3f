/*
 * Holds one work standard of an order. The planned title, text and picture sit beside realContent
 * and realPic, which record the work actually done. It is a serializable bean with getters and
 * setters only.
 */
package com.welleno.wawu.pojo;

import java.io.Serializable;

/**
 * The standard of a day's work and what was really done.
 */
public class OrderWorkStandard implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String content;
	/**
	 * The picture fields are plain strings; their format is not set here.
	 */
	private String pic;
	/**
	 * May stay null until the real work is filled in.
	 */
	private String realContent;
	private String realPic;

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

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getRealContent() {
		return realContent;
	}

	public void setRealContent(String realContent) {
		this.realContent = realContent;
	}

	public String getRealPic() {
		return realPic;
	}

	public void setRealPic(String realPic) {
		this.realPic = realPic;
	}
}
