/*
 * Callback tagged fw_connect that passes the operation name and an integer code to the
 * implementer.
 */
package com.melvira.smarthome.api.event.listener;

import com.melvira.smarthome.api.event.IListener;

import f.a_2;

@a_2("fw_connect")
public interface ConnectListener extends IListener{
	public void onConnectBack(String op,int code);
}
