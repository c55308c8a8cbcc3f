package com.melvira.smarthome.api.model.dev;

import com.melvira.smarthome.api.model.dev.abs.LevelControlDev;

import f.a_2;

/**
 * A colour light, type COLORLIGHT (0X0102), level-controlled like DimmableLight; its icons are
 * ColorLightIcon.
 */
@a_2("model_0X0102")
public class ColorLight extends LevelControlDev {

	private static final long serialVersionUID = 1L;

}
