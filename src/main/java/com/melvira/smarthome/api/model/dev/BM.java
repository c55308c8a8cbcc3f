package com.melvira.smarthome.api.model.dev;

import com.melvira.smarthome.api.model.dev.abs.DevInfo;

import f.a_2;

/**
 * 机顶盒: an infrared device, worked by the codes learned for it (ir_learn / ir_apply).
 */
@a_2("model_0X10001")
public class BM extends DevInfo {

	private static final long serialVersionUID = 233331184522023L;
}
