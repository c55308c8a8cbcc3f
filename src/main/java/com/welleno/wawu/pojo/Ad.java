/*
 * Holds one banner advertisement: id, title, picture and target url, each set through its setter.
 */
package com.welleno.wawu.pojo;

import java.io.Serializable;

/**
 * An advertisement of the home page's banner.
 */
public class Ad implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String pic;
	/**
	 * Kept as text; nothing here checks that it is a valid address, and it is null until set.
	 */
	private String url;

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

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
