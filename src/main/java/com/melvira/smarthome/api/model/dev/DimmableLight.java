/*
 * Dimmable light model adding nothing to LevelControlDev; its tag suffix, 0X0101, equals
 * DIMMABLELIGHT in the constant DeviceType class.
 */
package com.melvira.smarthome.api.model.dev;

import com.melvira.smarthome.api.model.dev.abs.LevelControlDev;

import f.a_2;

@a_2("model_0X0101")
public class DimmableLight extends LevelControlDev{

	private static final long serialVersionUID = -791702275770384756L;
	
}
