/*
 * Holds one picture of an inspiration, with its id and description, as a serializable bean with
 * getters and setters only.
 */
package com.welleno.wawu.pojo;

import java.io.Serializable;

/**
 * A picture of an inspiration, with its description.
 */
public class InspirationItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String pic;
	/**
	 * Shown as given; it may be null when never set.
	 */
	private String description;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
