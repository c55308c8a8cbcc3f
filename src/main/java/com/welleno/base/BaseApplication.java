package com.welleno.base;

import android.app.Activity;
import android.app.AppGlobals;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Base of the older version's application object. The manifest's application is the newer
 * version's, so this object is made on first use and works on that application's context. It keeps
 * the screen that was created last.
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;

	private WeakReference<Activity> currentActivity;

	public static BaseApplication getInstance() {
		if (instance == null) {
			BaseApplication app = new BaseApplication();
			app.attach(null);
			instance = app;
		}
		return instance;
	}

	/**
	 * Attaches the running application's context (or the given one) and remembers this object as
	 * the instance that getInstance() returns.
	 */
	protected void attach(Context context) {
		if (getBaseContext() == null) {
			Context app = context != null ? context.getApplicationContext() : AppGlobals.getInitialApplication();
			attachBaseContext(app != null ? app : context);
		}
		instance = this;
	}

	public void setCurrentActivity(Activity activity) {
		currentActivity = new WeakReference<Activity>(activity);
	}

	public Activity getCurrentActivity() {
		return currentActivity == null ? null : currentActivity.get();
	}
}
