/*
 * Holds one service order, with its id, contact name, contact phone and area name, as a
 * serializable bean with getters and setters only.
 */
package com.welleno.wawu.pojo;

import java.io.Serializable;

/**
 * A service ordered: measuring, soft decoration or decoration.
 */
public class ServiceOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String contact;
	private String contactPhone;
	/**
	 * A display name only; no area id is kept here.
	 */
	private String areaName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
