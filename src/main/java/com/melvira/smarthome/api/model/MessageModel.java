/*
 * Each field is a plain bean value, with ints starting at 0 and booleans at false until set. Only
 * some fields can be read back: msg_id, show and bypass have setters but no getters here. All
 * other fields have both.
 */
package com.melvira.smarthome.api.model;

/**
 * 异常消息: a warning message as the Message table keeps it. flag true = unread.
 */
public class MessageModel extends SHModel {

	private static final long serialVersionUID = 4490581163904627358L;

	private int id;
	private int msg_id;
	private int devId;
	private int areaId;
	private int type;
	private String desc;
	private String time;
	/**
	 * The Message table has no ext column.
	 */
	private String ext;
	private boolean flag;
	private boolean show;
	private boolean bypass;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The only accessor for msg_id; nothing in this class reads the value back.
	 */
	public void setMsg_id(int msg_id) {
		this.msg_id = msg_id;
	}

	public int getDevId() {
		return devId;
	}

	public void setDevId(int devId) {
		this.devId = devId;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public boolean getFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public void setBypass(boolean bypass) {
		this.bypass = bypass;
	}
}
