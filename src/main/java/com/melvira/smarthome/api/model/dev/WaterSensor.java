/*
 * Device model on OnOffDev that adds alarm and enable flags with plain accessors. Its tag suffix,
 * 0X0406, equals WATER in the constant DeviceType class.
 */
package com.melvira.smarthome.api.model.dev;

import com.melvira.smarthome.api.model.dev.abs.OnOffDev;

import f.a_2;

@a_2("model_0X0406")
public class WaterSensor extends OnOffDev{
	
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
