package com.welleno.wawu.pojo;

import java.io.Serializable;

/**
 * A new message of the neighbourhood: someone praised or commented on a post of the user.
 */
public class newMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int referId;
	private String interactUserPic;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getReferId() {
		return referId;
	}

	public void setReferId(int referId) {
		this.referId = referId;
	}

	public String getInteractUserPic() {
		return interactUserPic;
	}

	public void setInteractUserPic(String interactUserPic) {
		this.interactUserPic = interactUserPic;
	}
}
