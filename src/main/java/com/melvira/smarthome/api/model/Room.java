package com.melvira.smarthome.api.model;

import android.view.View;

/**
 * 房间: a room with the ids of its modes. tag is the view the UI shows it in, never stored or
 * sent.
 */
public class Room extends SHModel {

	private static final long serialVersionUID = 6280741950329611854L;

	private int id;
	private String name;
	private String pic;
	private int[] mode_id;
	private transient View tag;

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

	public int[] getMode_id() {
		return mode_id;
	}

	public void setMode_id(int[] mode_id) {
		this.mode_id = mode_id;
	}

	public View getTag() {
		return tag;
	}

	public void setTag(View tag) {
		this.tag = tag;
	}
}
