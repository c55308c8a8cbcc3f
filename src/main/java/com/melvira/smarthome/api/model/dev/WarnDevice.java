/*
 * OnOffDev subclass tagged model_0X0407 that adds no fields or methods.
 */
package com.melvira.smarthome.api.model.dev;

import com.melvira.smarthome.api.model.dev.abs.OnOffDev;

import f.a_2;

@a_2("model_0X0407")
public class WarnDevice extends OnOffDev{
	
	private static final long serialVersionUID = 689311154910502854L;
}
