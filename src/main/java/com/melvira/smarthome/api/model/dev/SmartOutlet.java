package com.melvira.smarthome.api.model.dev;

import com.melvira.smarthome.api.model.dev.abs.OnOffDev;

import f.a_2;

/**
 * This class is the SmartOutlet device class.
 */
@a_2("model_0X0002")
public class SmartOutlet extends OnOffDev{

	/**
	 * The model_0X0002 suffix on this class equals SMARTOUTLET (2); no added fields.
	 */
	private static final long serialVersionUID = 4236785247265894401L;

}
