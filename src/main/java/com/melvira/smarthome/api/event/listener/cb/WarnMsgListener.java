/*
 * Callback tagged callback_2 that delivers a WarnMsg together with the operation name.
 */
package com.melvira.smarthome.api.event.listener.cb;

import com.melvira.smarthome.api.event.IListener;
import com.melvira.smarthome.api.model.WarnMsg;

import f.a_2;

@a_2("callback_2")
public interface WarnMsgListener extends IListener{
	public void onWarnMsgRecv(String op, WarnMsg msg);
}
