package com.melvira.smarthome.api.config;

import android.content.Context;

/**
 * The API's settings: the application context (for the database) and the gateway to reach: its
 * id (16 characters) and its LAN address.
 */
public class Config {
	private static final Config config = new Config();

	private Context context;
	private String shcID = "";
	private String shcIp = "";

	public static Config getConfig() {
		return config;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getShcID() {
		return shcID;
	}

	public void setShcID(String shcID) {
		this.shcID = shcID;
	}

	public String getShcIp() {
		return shcIp;
	}

	public void setShcIp(String shcIp) {
		this.shcIp = shcIp;
	}
}
