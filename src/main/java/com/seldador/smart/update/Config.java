package com.seldador.smart.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.seldador.smart.MyApp;

/**
 * The app's version and where updates are published (version.json and the APKs it names).
 */
public class Config {

	/**
	 * APK named by the server's version.json, and the file it is saved as.
	 */
	public static String UPDATE_APKNAME = "";
	public static String UPDATE_SAVENAME = "";

	public static int getVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getUpdateSvr() {
		return "http://" + MyApp.CLOUD_IP + ":8888/cloud/update/";
	}
}
