/*
 * Builds on ZBDevInfo rather than OnOffDev, adding alarm and enable flags. Its tag suffix, 0X0302,
 * equals PERSONIR in the constant DeviceType class.
 */
package com.melvira.smarthome.api.model.dev;

import com.melvira.smarthome.api.model.dev.abs.ZBDevInfo;

import f.a_2;

@a_2("model_0X0302")
public class PersonIR extends ZBDevInfo{
	
	private static final long serialVersionUID = 6830282651948328106L;
	
	private boolean alarm;
	public boolean isAlarm() {
		return alarm;
	}
	public void setAlarm(boolean alarm) {
		this.alarm = alarm;
	}

	
	private boolean enable;
	public boolean isEnable() {
		return enable;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	
	
	
}
