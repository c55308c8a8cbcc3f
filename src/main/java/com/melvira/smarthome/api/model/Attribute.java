package com.melvira.smarthome.api.model;

import f.a_2;

/**
 * A device attribute that changed (see AttributeType), its new value as a String.
 */
@a_2("callback_1")
public class Attribute extends SHModel {

	private static final long serialVersionUID = 7713360925810462215L;

	private int dev_id;
	private String attr;
	private String value;

	public int getDevId() {
		return dev_id;
	}

	public String getAttr() {
		return attr;
	}

	public String getValue() {
		return value;
	}
}
