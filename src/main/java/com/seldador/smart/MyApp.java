package com.seldador.smart;

import android.app.Application;
import android.content.Context;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.config.Config;
import com.seldador.smart.ui.utils.SPUtils;

/**
 * The smart-home module's application object. It is not the manifest's application: the host app
 * creates it by hand (setContext, then getInstance().onCreate()) before it opens LoginActivity.
 */
public class MyApp extends Application {

	/**
	 * The host application's context, handed over by setContext.
	 */
	public static Context context;

	/**
	 * Host of the module's cloud (crash upload, positions, weather, updates): the module's setting
	 * cloud_ip (preferences "config"), read in onCreate; this host when it is not set.
	 */
	private static final String DEFAULT_CLOUD_IP = "www.smarthome-cloud.example";
	public static String CLOUD_IP = DEFAULT_CLOUD_IP;

	/**
	 * How the gateway was reached, as fw_connect reports it (0 = local network); -1 until then.
	 */
	public static int CONN_TYPE = -1;

	private static MyApp instance;

	public static MyApp getInstance() {
		if (instance == null) {
			instance = new MyApp();
		}
		return instance;
	}

	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static Context getAppContext() {
		return context;
	}

	/**
	 * Restores the saved gateway id and address into Config and the cloud's host into CLOUD_IP, and
	 * starts the API (LoginActivity's sign-in begins with unInit, so it must be up). Speech
	 * recognition is set up by each screen (LatObject.init in BaseActivity.onStart).
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		Config config = Config.getConfig();
		config.setContext(context);
		config.setShcID(SPUtils.getApplicationStringValue(context, "config", "shc_id", ""));
		config.setShcIp(SPUtils.getApplicationStringValue(context, "config", "shc_ip", ""));
		CLOUD_IP = SPUtils.getApplicationStringValue(context, "config", "cloud_ip", DEFAULT_CLOUD_IP);
		APIImpl.getInstance().init();
	}
}
