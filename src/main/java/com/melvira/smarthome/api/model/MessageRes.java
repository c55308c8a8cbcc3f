/*
 * Maps integer status codes to text and builds Result objects from them. getErrorMessage has a
 * fixed message for the four negative error codes and falls back to unknow error. getResult and
 * setResult both fill code, message and success from one code.
 */
package com.melvira.smarthome.api.model;

public class MessageRes {
	public static final int STATUS_SCUCESS = 1;
	public static final int ERROR_SYSTEM = -1;
	public static final int ERROR_NET = -2;
	public static final int ERROR_CHANNEL_INVALIDATE = -3;
	public static final int ERROR_TIMEOUT = -4;
		
	public static String getErrorMessage(int code){
		String message = "unknow error";
		switch (code) {
		case ERROR_SYSTEM:
			message = "system error";
			break;
		case ERROR_NET:
			message = "network error";
			break;

		case ERROR_TIMEOUT:
			message = "time out.";
			break;
		case ERROR_CHANNEL_INVALIDATE:
			message = "channel is invalidate.";
			break;
		}
		return message;
	}
	
	public static Result getResult(int code){
		Result r = new Result();
		r.setCode(code);
		r.setMessage(getErrorMessage(code));
		// Success means any code at or above zero. So getResult(-4) gives success false with the
		// message time out., while getResult(1) gives success true with the message unknow error,
		// since STATUS_SCUCESS has no case in the switch.
		r.setSuccess(code>=0);
		return r;
	}
	
	public static void setResult(Result r,int code){
		r.setCode(code);
		r.setMessage(getErrorMessage(code));
		r.setSuccess(code>=0);
	}
}
