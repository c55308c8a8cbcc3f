/*
 * Holds a camera's uuid, username and password behind getters only; nothing here sets them, so
 * without an outside writer they stay null.
 */
package com.melvira.smarthome.api.model.dev;

import com.melvira.smarthome.api.model.dev.abs.DevInfo;

import f.a_2;

/**
 * 网络摄像头: the camera's id and login for the player.
 */
@a_2("model_0XFFFF")
public class IPCamera extends DevInfo {

	private static final long serialVersionUID = -4817022318864532761L;

	private String uuid;
	private String username;
	private String password;

	public String getUuid() {
		return uuid;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
