package com.seldador.smart.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.melvira.smarthome.api.config.Config;
import com.melvira.smarthome.debug.Debug;
import com.seldador.smart.MyApp;
import com.seldador.smart.ui.utils.BaiduLocation;
import com.seldador.smart.ui.utils.Request;
import com.seldador.smart.ui.utils.Utils;

/**
 * 监听坐标服务
 * 每次上报数据给服务器
 */
public class LocationService extends Service implements BaiduLocation.LocationFackBackListener{

	private BaiduLocation instance = null;
	/**
	 * Returning null means the service can only be started, not bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Debug.e("msg", "location service start...");
		// The location client is created and started once per service instance, and this service
		// is its callback target until onDestroy stops it.
		instance = new BaiduLocation(getApplicationContext());
		instance.setLocationFackBackListener(this);
		instance.start();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		instance.stop();
		Debug.e("msg", "location service stop...");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onLocation(BDLocation location) {
		double lat = location.getLatitude();
		double lng = location.getLongitude();
		Debug.e("location_svr", "lng="+lng + ",lat="+lat);
		//发送自己的坐标
		if(MyApp.CONN_TYPE == 0)Request.sendPosition(Config.getConfig().getShcID(), lng, lat);
		//发送手机坐标
		Request.sendPosition(Utils.getPhoneID(), lng, lat);
	}

	

	
	

}
