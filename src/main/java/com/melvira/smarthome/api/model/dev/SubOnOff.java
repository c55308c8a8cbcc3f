package com.melvira.smarthome.api.model.dev;

import com.melvira.smarthome.api.model.dev.abs.OnOffDev;

import f.a_2;

/**
 * A switch's second channel (sub-switch), type SUBONOFF (0); its icons are SubOnOffIcon.
 */
@a_2("model_0X0000")
public class SubOnOff extends OnOffDev {

	private static final long serialVersionUID = 1L;

}
