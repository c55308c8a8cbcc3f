/*
 * Static logging helpers shared across the app. Each of d, e, i, w and v passes its tag and
 * message to the same error call on the object in log, which c_2.I() supplies once when the class
 * loads. The enable flag is only set and read through its accessors; none of the log methods check
 * it.
 */
package com.melvira.smarthome.debug;

import o.b_2;
import o.c_2;

/**
 * It provides log debugging tool
 *
 */
public class Debug {
	private static boolean enable = false;
	private static b_2 log = c_2.I();

	/**
	 * Tag strings callers can pass as the first argument to the log methods.
	 */
	public final static String TAG_LEVEL_CACHE = "cache";
	public final static String TAG_LEVEL_CHANNEL = "channel";
	public final static String TAG_LEVEL_EVENT = "event";
	public final static String TAG_LEVEL_PROTOCOL = "protocol";
	public final static String TAG_LEVEL_FRAMEWORK = "framework";
	public final static String TAG_LEVEL_API = "api";
	public final static String TAG_LEVEL_UI = "ui";

	public static boolean isEnable() {
		return enable;
	}

	public static void setEnable(boolean enable) {
		Debug.enable = enable;
	}

	public static void d(String tag, String msg) {
		log.error(tag, msg);
	}

	public static void e(String tag, String msg) {
		log.error(tag, msg);
	}

	public static void i(String tag, String msg) {
		log.error(tag, msg);
	}

	public static void w(String tag, String msg) {
		log.error(tag, msg);
	}
	

	public static void v(String tag, String msg) {
		log.error(tag, msg);
	}

}
