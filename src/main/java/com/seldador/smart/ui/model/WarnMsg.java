package com.seldador.smart.ui.model;

import com.melvira.smarthome.api.model.MessageModel;
import com.seldador.smart.ui.utils.WarnMsgUtils;

public class WarnMsg {
	private int msg_id;
	private int dev_id;
	private int warn_type;
	private String time_;
	private String shcid;
	/**
	 * Starts as an empty string, so a WarnMsg whose ext is never set still passes "" rather than
	 * null into getDBModel.
	 */
	private String ext="";
	public int getMsg_id() {
		return msg_id;
	}
	public void setMsg_id(int msg_id) {
		this.msg_id = msg_id;
	}
	public int getDev_id() {
		return dev_id;
	}
	public void setDev_id(int dev_id) {
		this.dev_id = dev_id;
	}
	public int getWarn_type() {
		return warn_type;
	}
	public void setWarn_type(int warn_type) {
		this.warn_type = warn_type;
	}
	public String getTime_() {
		return time_;
	}
	public void setTime_(String time_) {
		this.time_ = time_;
	}
	public String getShcid() {
		return shcid;
	}
	public void setShcid(String shcid) {
		this.shcid = shcid;
	}
	
	public String getExt() {
		return ext;
	}
	public void setExt(String ext) {
		this.ext = ext;
	}
	/**
	 * Builds a new MessageModel on each call. shcid is not carried over, and the description is
	 * worked out from warn_type and ext at call time.
	 */
	public MessageModel getDBModel(){
		MessageModel msg = new MessageModel();
		msg.setType(warn_type);
		msg.setDevId(dev_id);
		msg.setDesc(WarnMsgUtils.getWarnMsgDesc(warn_type, ext));
		msg.setTime(time_);
		msg.setMsg_id(msg_id);
		msg.setExt(ext);
		return msg;
	}
	
	
}
