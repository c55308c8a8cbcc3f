package com.melvira.smarthome.api.model;

/**
 * A message as the framework hands it to listeners: its seq, its message id (an op name or a
 * callback) and its payload.
 */
public class RawMsg extends SHModel {

	private static final long serialVersionUID = -8302217264718826043L;

	private String seq;
	private String msgId;
	private transient Object tag;

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
}
