/*
 * A serializable bean for one gateway device, with a getter and setter for each field. The fields
 * are its id, type, name, room id, display order, online state, picture, use count and a DevInfo
 * holding type-specific data. The Devices table has columns named after most of these fields and
 * stores info as JSON text, while its is_new column has no field here.
 */
package com.melvira.smarthome.api.model.dev.abs;

import java.io.Serializable;

/**
 * One device as the gateway lists it. info holds the type's own state, in the DevInfo subclass
 * that the type stands for.
 */
public class Device implements Serializable {

	private static final long serialVersionUID = 3127845219843721098L;

	private int id;
	private int type;
	private String name;
	private int room_id;
	private int order;
	/**
	 * Defaults to false, so a Device built without setOnline reads as offline.
	 */
	private boolean online;
	private String pic;
	private int use_count;
	/**
	 * Null until set; the concrete subclass differs by device, for example AC, TV or IPCamera.
	 */
	private DevInfo info;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRoom_id() {
		return room_id;
	}

	public void setRoom_id(int room_id) {
		this.room_id = room_id;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public int getUse_count() {
		return use_count;
	}

	public void setUse_count(int use_count) {
		this.use_count = use_count;
	}

	public DevInfo getInfo() {
		return info;
	}

	public void setInfo(DevInfo info) {
		this.info = info;
	}
}
