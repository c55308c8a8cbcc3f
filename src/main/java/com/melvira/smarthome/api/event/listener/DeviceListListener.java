/*
 * Callback tagged get_devlist that receives the operation name and an ArrayList of Device; entries
 * may be instances of any Device subclass, such as the models in the dev package.
 */
package com.melvira.smarthome.api.event.listener;

import com.melvira.smarthome.api.event.IListener;
import com.melvira.smarthome.api.model.dev.abs.Device;

import f.a_2;

import java.util.ArrayList;

@a_2(value = "get_devlist")
public interface DeviceListListener extends IListener{
	
	public void onDeviceListBack(String op,ArrayList<Device> devices);
	
}
