/*
 * Holds one mode's id, name, picture, description, room id and use count, each with a getter and a
 * setter. The Modes table keys its rows by mode_id and has a column for each of the other fields.
 */
package com.melvira.smarthome.api.model;

/**
 * 情景模式: one mode (scene) of the gateway, kept in a room.
 */
public class Mode extends SHModel {

	private static final long serialVersionUID = -2095637442018722591L;

	private int id;
	private String name;
	private String pic;
	private String desc;
	private int room_id;
	/**
	 * Starts at 0, like the Modes table's use_count default.
	 */
	private int use_count;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getRoom_id() {
		return room_id;
	}

	public void setRoom_id(int room_id) {
		this.room_id = room_id;
	}

	public int getUse_count() {
		return use_count;
	}

	public void setUse_count(int use_count) {
		this.use_count = use_count;
	}
}
