/*
 * Mutable static defaults for the camera login name, login password and device ID.
 */
package com.seldador.smart.camera.tpnp.utils;

public class SystemValue {

	public static String deviceName = "admin";// 摄像头默认登陆用户名
	public static String devicePass = "YOUR_DEVICE_PASSWORD";// 摄像头默认登陆密码

	public static String deviceId = "YOUR_DEVICE_ID"; // 摄像头设备ID

}
