/*
 * Two-value enum whose constants each carry their own lowercase name as the string that getValue
 * returns.
 */
package com.melvira.smarthome.api.model;

public enum Direction {
	up("up"),
	down("down");
	private String value;
	private Direction(String value){
		this.value = value;
	}
	public final String getValue(){
		return this.value;
	}
}
