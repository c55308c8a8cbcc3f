package com.seldador.smart.ui.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.SeekBar;

public class UIUtils {

	private static final String CHANNEL_ID = "smart_warn";

	private static int notificationId = 0;

	public static int dip2px(Context context, float dpValue) {
		return Utils.dip2px(context, dpValue);
	}

	/**
	 * Redraws the seek bar's thumb at size x size pixels.
	 */
	public static void setThumb(Context context, SeekBar seekBar, int size) {
		Drawable thumb = seekBar.getThumb();
		if (thumb == null) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		thumb.setBounds(0, 0, size, size);
		thumb.draw(canvas);
		seekBar.setThumb(new BitmapDrawable(context.getResources(), bitmap));
	}

	/**
	 * Posts a notification; each call shows a new one.
	 */
	public static void showNotification(Context context, int icon, String title, String text) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "报警消息", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(icon).setContentTitle(title).setContentText(text).setAutoCancel(true)
				.setWhen(System.currentTimeMillis());
		nm.notify(++notificationId, builder.build());
	}
}
