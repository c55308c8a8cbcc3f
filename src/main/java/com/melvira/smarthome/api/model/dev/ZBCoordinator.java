/*
 * Adds a single arm flag to ZBDevInfo. Its tag suffix, 0X0007, equals ZBCoordinator in the model
 * DeviceType enum and ZBCOORDINATOR, 7, in the constant class.
 */
package com.melvira.smarthome.api.model.dev;

import com.melvira.smarthome.api.model.dev.abs.ZBDevInfo;

import f.a_2;

/**
 * This class is the zigbee coordinator device class.
 */
@a_2("model_0X0007")
public class ZBCoordinator extends ZBDevInfo{
	
	private static final long serialVersionUID = -3000677376834231016L;
	
	private boolean arm;

	public boolean isArm() {
		return arm;
	}
	public void setArm(boolean arm) {
		this.arm = arm;
	}
	
}
