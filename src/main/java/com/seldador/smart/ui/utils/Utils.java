package com.seldador.smart.ui.utils;

import android.content.Context;
import android.provider.Settings;

import com.seldador.smart.MyApp;

public class Utils {

	/**
	 * dp to pixels, rounded: 60 dp at density 2.0 gives 120 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * The phone's id, under which its position is reported.
	 */
	public static String getPhoneID() {
		return Settings.Secure.getString(MyApp.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
