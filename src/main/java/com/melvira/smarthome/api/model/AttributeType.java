/*
 * Enum of attribute kinds, each bound to a lowercase string such as on_off, level or argb.
 * getValue returns that string.
 */
package com.melvira.smarthome.api.model;

public enum AttributeType {
	OnOff("on_off"),
	Level("level"),
	ARGB("argb"),
	Status("status"),
	Current("current"),
	Power("power"),
	Energy("energy"),
	Voltage("voltage"),
	Occupy("occupy");
	private String value;
	private AttributeType(String value){
		this.value = value;
	}
	public final String getValue(){
		return this.value;
	}
}
