/*
 * Reply model holding an operation name, a sequence string, a success flag, a status code and a
 * message. MessageRes sets the code, message and success together from one integer code.
 */
package com.melvira.smarthome.api.model;

import f.a_2;

@a_2({"login",
		"on",
		"off",
		"toggle",
		"apply_mode",
		"move",
		"stop_move",
		"move_to_level",
		"step_move",
		"lock",
		"unlock",
		"ir_learn",
		"ir_apply",
		"ir_delete",
		"arm",
		"disarm",
		"dev_enable",
		"dev_rename",
		"update_pwd",
		"del_dev",
		"download_scene",
		"permit"})
public class Result extends SHModel{
	
	private String op;
	public String getOp(){
		return op;
	}
	public void setOp(String op){
		this.op = op;
	}
	
	private String seq;
	public String getSeq() {
		return seq;
	}
	public void setSeq(String seq) {
		this.seq = seq;
	}


	// Stored apart from status_code. MessageRes sets it to code >= 0, but calling setSuccess or
	// setCode directly can leave the two disagreeing.
	private boolean success;
	public boolean isSuccess(){
		return success;
	}
	public void setSuccess(boolean status){
		this.success = status;
	}

	private int status_code;
	public int getCode(){
		return status_code;
	}
	public void setCode(int code){
		this.status_code = code;
	}
	
	private String status_msg;
	public String getMessage(){
		return this.status_msg;
	}
	public void setMessage(String message){
		this.status_msg = message;
	}
}
