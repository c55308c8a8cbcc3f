package com.melvira.smarthome.api.model;

import f.a_2;

/**
 * A warning from a device (warn types in constant.WarnType); time is "yyyy-MM-dd HH:mm:ss".
 */
@a_2("callback_2")
public class WarnMsg extends SHModel {

	private static final long serialVersionUID = -1538760264019476553L;

	private int warn_type;
	private int dev_id;
	private String time;
	private String ext;

	public int getWarn_type() {
		return warn_type;
	}

	public int getDev_id() {
		return dev_id;
	}

	public String getTime() {
		return time;
	}

	public String getExt() {
		return ext;
	}
}
