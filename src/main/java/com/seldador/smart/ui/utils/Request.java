package com.seldador.smart.ui.utils;

import com.seldador.smart.MyApp;

import java.net.URLEncoder;

/**
 * Reports to the module's cloud.
 */
public class Request {

	/**
	 * Reports a position (longitude, latitude) under an id, on a worker thread.
	 */
	public static void sendPosition(final String id, final double lng, final double lat) {
		new Thread() {
			public void run() {
				try {
					String url = "http://" + MyApp.CLOUD_IP + ":8888/cloud/position/add_position.do?id="
							+ URLEncoder.encode(id == null ? "" : id, "utf-8") + "&lng=" + lng + "&lat=" + lat;
					HttpUtils.requestUrl(url, false, -1);
				} catch (Exception e) {
				}
			}
		}.start();
	}
}
