package com.melvira.smarthome.api.model.dev;

import com.melvira.smarthome.api.model.dev.abs.ZBDevInfo;

import f.a_2;

/**
 * This class is the Scene class.
 */
@a_2("model_0X0004")
public class Scene extends ZBDevInfo{
	
	/**
	 * The model_0X0004 suffix on this class equals SCENE (4); no added fields.
	 */
	private static final long serialVersionUID = 4589756101180423737L;

}
