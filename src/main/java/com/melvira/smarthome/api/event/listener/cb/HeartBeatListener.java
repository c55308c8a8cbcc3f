/*
 * Callback tagged callback_0 that receives a HeartBeat, whose class carries the same tag, along
 * with the operation name.
 */
package com.melvira.smarthome.api.event.listener.cb;

import com.melvira.smarthome.api.event.IListener;
import com.melvira.smarthome.api.model.HeartBeat;

import f.a_2;

@a_2("callback_0")
public interface HeartBeatListener extends IListener{
	public void onHeartBeatCB(String op,HeartBeat heartbeat);
}
