package com.seldador.smart.ui.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The phone's position from the Baidu location client, every five minutes once started. Only
 * successful fixes reach the listener.
 */
public class BaiduLocation implements BDLocationListener {

	public interface LocationFackBackListener {
		void onLocation(BDLocation location);
	}

	private static final int SCAN_SPAN = 5 * 60 * 1000;

	private static BaiduLocation instance;

	private LocationClient client;

	private LocationFackBackListener listener;

	public static BaiduLocation getInstance(Context context) {
		if (instance == null) {
			instance = new BaiduLocation(context);
		}
		return instance;
	}

	public BaiduLocation(Context context) {
		client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setScanSpan(SCAN_SPAN);
		client.setLocOption(option);
		client.registerLocationListener(this);
	}

	public void setLocationFackBackListener(LocationFackBackListener listener) {
		this.listener = listener;
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.unRegisterLocationListener(this);
		client.stop();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null && listener != null && isFix(location)) {
			listener.onLocation(location);
		}
	}

	/** Whether the location holds a position: a GPS, network, offline or cached fix. */
	public static boolean isFix(BDLocation location) {
		int type = location.getLocType();
		return type == BDLocation.TypeGpsLocation
				|| type == BDLocation.TypeNetWorkLocation
				|| type == BDLocation.TypeOffLineLocation
				|| type == BDLocation.TypeOffLineLocationNetworkFail
				|| type == BDLocation.TypeCacheLocation;
	}
}
