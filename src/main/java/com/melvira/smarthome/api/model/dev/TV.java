package com.melvira.smarthome.api.model.dev;

import com.melvira.smarthome.api.model.dev.abs.DevInfo;

import f.a_2;

/**
 * 电视: an infrared device, worked by the codes learned for it (ir_learn / ir_apply).
 */
@a_2("model_0X10002")
public class TV extends DevInfo {

	private static final long serialVersionUID = 25159290417103L;
}
