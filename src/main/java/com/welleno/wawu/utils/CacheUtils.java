/*
 * Stores the server address in the private "cache" preferences file and reads it back. When
 * nothing has been saved yet, the read falls back to HttpApi.BaseUrl.
 */
package com.welleno.wawu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.welleno.wawu.http.HttpApi;

public class CacheUtils {
	private static final String C_F = "cache";
	private static final String SERVER = "SERVER";


	public static String getServerIp(Context activity) {
		SharedPreferences preferences = activity.getSharedPreferences(C_F,
				Activity.MODE_PRIVATE);
		// A saved address replaces the built-in base URL; until setServerIp runs, HttpApi.BaseUrl
		// is returned.
		String ip = preferences.getString(SERVER, HttpApi.BaseUrl);
		return ip;
	}

	public static void setServerIp(Context activity, String ip) {
		SharedPreferences preferences = activity.getSharedPreferences(C_F,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(SERVER, ip);
		// apply writes in the background, and reads made right after it in the same process
		// already see the new value.
		edit.apply();
	}
}
