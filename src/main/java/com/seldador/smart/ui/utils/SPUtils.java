package com.seldador.smart.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values in a named SharedPreferences file of the application.
 */
public class SPUtils {

	private static SharedPreferences sp(Context ctx, String file) {
		return ctx.getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static String getApplicationStringValue(Context ctx, String file, String key, String defValue) {
		return sp(ctx, file).getString(key, defValue);
	}

	public static void setApplicationStringValue(Context ctx, String file, String key, String value) {
		sp(ctx, file).edit().putString(key, value).commit();
	}

	public static boolean getApplicationBooleanValue(Context ctx, String file, String key, boolean defValue) {
		return sp(ctx, file).getBoolean(key, defValue);
	}

	public static void setApplicationBooleanValue(Context ctx, String file, String key, boolean value) {
		sp(ctx, file).edit().putBoolean(key, value).commit();
	}
}
