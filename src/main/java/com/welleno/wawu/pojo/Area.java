/*
 * Holds one area with a boxed id, a title and a boxed city id; the boxed ids let null mean unset,
 * where an int would read 0.
 */
package com.welleno.wawu.pojo;

import java.io.Serializable;

/**
 * The district (小区) a user lives in.
 */
public class Area implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String title;
	private Integer cityId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getCityId() {
		return cityId;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}
}
