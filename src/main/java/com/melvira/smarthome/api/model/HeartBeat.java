/*
 * Heartbeat model holding a message type and a uuid. It shares the tag callback_0 with
 * HeartBeatListener, which receives it.
 */
package com.melvira.smarthome.api.model;

import f.a_2;

@a_2("callback_0")
public class HeartBeat extends SHModel{
	
	private int msg_type;
	public int getMsgType(){
		return msg_type;
	}
	public void setMsgType(int type){
	}
	
	private String uuid;
	public String getUuid(){
		return uuid;
	}
	public void setUuid(String uuid){
		this.uuid = uuid;
	}
}
