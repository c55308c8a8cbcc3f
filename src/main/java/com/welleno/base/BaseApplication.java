package com.welleno.base;

import android.app.Activity;
import android.app.AppGlobals;
import android.app.Application;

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
		if (instance == null || instance.getBaseContext() != AppGlobals.getInitialApplication()) {
			BaseApplication app = new BaseApplication();
			app.attach();
			instance = app;
		}
		return instance;
	}

	/**
	 * Works on the running application (the manifest's) and becomes the instance that
	 * getInstance() returns.
	 */
	protected void attach() {
		if (getBaseContext() == null) {
			attachBaseContext(AppGlobals.getInitialApplication());
		}
		instance = this;
	}

	public void setCurrentActivity(Activity activity) {
		currentActivity = new WeakReference<Activity>(activity);
	}

}
