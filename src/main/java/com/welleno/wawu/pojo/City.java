/*
 * Holds one city's id and name; the id reads 0 and the name null until set.
 */
package com.welleno.wawu.pojo;

import java.io.Serializable;

/**
 * A city the app serves.
 */
public class City implements Serializable {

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
