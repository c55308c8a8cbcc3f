package com.melvira.smarthome.api.model.dev;

import com.melvira.smarthome.api.model.dev.abs.DevInfo;

import f.a_2;

/**
 * 空调: an infrared device, worked by the codes learned for it (ir_learn / ir_apply).
 */
@a_2("model_0X10000")
public class AC extends DevInfo {

	private static final long serialVersionUID = 2974216716764L;
}
