package com.seldador.smart.ui.speek;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the text out of a dictation result:
 * {"sn":1,"ls":true,"ws":[{"cw":[{"w":"打开"}]},{"cw":[{"w":"客厅灯"}]}]} gives "打开客厅灯".
 */
public class JsonParser {

	/**
	 * Joins the first candidate word of each segment; "" when the result cannot be read.
	 */
	public static String parseIatResult(String json) {
		StringBuilder ret = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				ret.append(items.getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
		}
		return ret.toString();
	}
}
