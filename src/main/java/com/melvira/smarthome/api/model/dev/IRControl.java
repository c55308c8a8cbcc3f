package com.melvira.smarthome.api.model.dev;

import com.melvira.smarthome.api.model.dev.abs.ZBDevInfo;

import f.a_2;

/**
 * This class is the ir control device class.
 */
@a_2("model_0X0006")
public class IRControl extends ZBDevInfo{
	
	/**
	 * The model_0X0006 suffix on this class equals IRCONTROL (6); no added fields.
	 */
	private static final long serialVersionUID = 3354774518549769921L;
	
}
