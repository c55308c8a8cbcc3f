package com.seldador.smart.ui.model;

import com.melvira.smarthome.api.model.MessageModel;

/**
 * Pairs a type and a text with the message model it belongs to; the no-argument constructor leaves
 * type 0 and both references null.
 */
public class MessageItemModel {
	private int type;
	private String data;
	private MessageModel msgModel; 
	
	public MessageItemModel() {
		super();
	}
	public MessageItemModel(int type, String data, MessageModel msgModel) {
		super();
		this.type = type;
		this.data = data;
		this.msgModel = msgModel;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	public MessageModel getMsgModel() {
		return msgModel;
	}
	public void setMsgModel(MessageModel msgModel) {
		this.msgModel = msgModel;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	
	
	

}
