/*
 * Serializable base type with no fields beyond its serialization version.
 */
package com.melvira.smarthome.api.model.dev.abs;

import java.io.Serializable;

public class DevInfo implements Serializable{

	/**	当前类的序列号 */
	private static final long serialVersionUID = -6445296910794658158L;
	
	
	
}
