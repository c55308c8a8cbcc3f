/*
 * Holds one place suggestion, with an id, title and address, as a serializable bean with getters
 * and setters only.
 */
package com.welleno.wawu.pojo;

import java.io.Serializable;

/**
 * A place suggested by the map search.
 */
public class Pois implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A String, unlike the int ids of the other beans, so it can be null.
	 */
	private String id;
	private String title;
	private String address;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
