/*
 * Untagged subclass that adds nothing to ZBDevInfo beyond its serialVersionUID.
 */
package com.melvira.smarthome.api.model.dev;

import com.melvira.smarthome.api.model.dev.abs.ZBDevInfo;

public class IASZone extends ZBDevInfo{
	
	private static final long serialVersionUID = 689311154910502854L;
}
