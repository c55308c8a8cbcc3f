/*
 * Holds one acceptance item of an order step, with its text and three int flags for whether it is
 * an admin item and who has passed it. It has getters and setters only, so the flags' values are
 * not checked here.
 */
package com.welleno.wawu.pojo;

import java.io.Serializable;

/**
 * An item to accept in a step of an order, with who has passed it.
 */
public class OrderReceipt implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String content;
	/**
	 * These are ints, not booleans; any value is stored, and an unset flag is 0.
	 */
	private int isAdmin;
	private int isAdminOk;
	private int isUserOk;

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

	public int getIsAdmin() {
		return isAdmin;
	}

	public void setIsAdmin(int isAdmin) {
		this.isAdmin = isAdmin;
	}

	public int getIsAdminOk() {
		return isAdminOk;
	}

	public void setIsAdminOk(int isAdminOk) {
		this.isAdminOk = isAdminOk;
	}

	public int getIsUserOk() {
		return isUserOk;
	}

	public void setIsUserOk(int isUserOk) {
		this.isUserOk = isUserOk;
	}
}
