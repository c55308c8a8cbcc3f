package com.welleno.wawu.pojo;

import java.io.Serializable;

/**
 * A step of an order; state 2 = waiting for the customer's acceptance, 3 = accepted, 4 = evaluated.
 */
public class OrderItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int state;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
