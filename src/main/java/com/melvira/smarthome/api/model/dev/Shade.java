package com.melvira.smarthome.api.model.dev;

import com.melvira.smarthome.api.model.dev.abs.LevelControlDev;

import f.a_2;

/**
 * This class is shade device class.
 */
@a_2("model_0X0200")
public class Shade extends LevelControlDev{
	
	/**
	 * The model_0X0200 suffix on this class equals SHADE; no added fields.
	 */
	private static final long serialVersionUID = -7261144457345412825L;
	
}
