/*
 * Callback contract that receives one RawMsg through onRecvRawMsg; unlike the other listeners it
 * has no operation string and no tag.
 */
package com.melvira.smarthome.api.event;

import com.melvira.smarthome.api.model.RawMsg;

public interface RawMsgListener extends IListener{
	public void onRecvRawMsg(RawMsg msg);
}
