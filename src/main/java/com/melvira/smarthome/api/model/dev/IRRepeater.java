package com.melvira.smarthome.api.model.dev;

import com.melvira.smarthome.api.model.dev.abs.ZBDevInfo;

import f.a_2;

/**
 * This class is the ir repeater device class.
 */
@a_2("model_0X0008")
public class IRRepeater extends ZBDevInfo{
	
	/**
	 * The model_0X0008 suffix on this class equals IRREPEATER (8); no added fields.
	 */
	private static final long serialVersionUID = -2681487450547618171L;

	

}
