/*
 * Extends OnOffDev with alarm and enable flags. Its tag suffix, 0X000A, equals DOORLOOK in the
 * constant DeviceType class and DoorLock in the model DeviceType enum.
 */
package com.melvira.smarthome.api.model.dev;

import com.melvira.smarthome.api.model.dev.abs.OnOffDev;

import f.a_2;

/**
 * This class is the Door Lock device class.
 */
@a_2("model_0X000A")
public class DoorLock extends OnOffDev{
	
	private static final long serialVersionUID = 689311154910502854L;


	private boolean enable;
	
	public boolean isAlarm() {
		return alarm;
	}

	public void setAlarm(boolean alarm) {
		this.alarm = alarm;
	}

	private boolean alarm;
	
	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	
	
}
