/*
 * Serializable base class with no fields beyond serialVersionUID; Result, HeartBeat and the device
 * models build on it.
 */
package com.melvira.smarthome.api.model;

import java.io.Serializable;

public class SHModel implements Serializable{
	
	private static final long serialVersionUID = 1L;

}
