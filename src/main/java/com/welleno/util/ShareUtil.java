package com.welleno.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a link through the apps on the device that take text.
 */
public class ShareUtil {

	public static void share(Activity activity, String url, String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
		activity.startActivity(Intent.createChooser(intent, subject));
	}
}
