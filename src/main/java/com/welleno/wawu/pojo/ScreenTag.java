package com.welleno.wawu.pojo;

import java.io.Serializable;

/**
 * A filter of the inspirations: a house type or a style.
 */
public class ScreenTag implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
