/*
 * Callback tagged fw_channel_status that hands the implementer an operation name and an integer
 * status.
 */
package com.melvira.smarthome.api.event.listener;

import com.melvira.smarthome.api.event.IListener;

import f.a_2;

@a_2("fw_channel_status")
public interface ChannelStatuslListener extends IListener {
	public void onChannelStatusBack(String op,int status);
}
