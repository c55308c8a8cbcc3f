/*
 * Holds one evaluation, with its id, text and star count, as a serializable bean with getters and
 * setters only.
 */
package com.welleno.wawu.pojo;

import java.io.Serializable;

/**
 * A customer's evaluation of a step of an order.
 */
public class Evaluation implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String content;
	/**
	 * Stored as given; no range is checked here, and it is 0 when never set.
	 */
	private int star;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}
}
