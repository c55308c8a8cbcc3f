package com.melvira.smarthome.api.model.dev;

import com.melvira.smarthome.api.model.dev.abs.OnOffDev;

import f.a_2;

/**
 * This class is the OnOffControl device.
 */
@a_2("model_0X0009")
public class MainsOnOff extends OnOffDev{
	
	/**
	 * The model_0X0009 suffix on this class equals MAINSONOFF (9); no added fields.
	 */
	private static final long serialVersionUID = -3314408738845440264L;
	
}
