/*
 * Integer device-type codes held as public static final constants, with no state or methods.
 */
package com.melvira.smarthome.api.constant;

public class DeviceType {
	public static final int BM			= 0X00010001;		//主机
	public static final int TV = 0X00010002;
	public static final int AC = 0X00010000;
	public static final int IPCAMERA = 0XFFFF;
	
	
	public static final int SUBONOFF = 0;
	public static final int SMARTOUTLET = 2;
	public static final int DOORLOOK = 0x000A;
	public static final int SCENE = 4;

	public static final int IRCONTROL = 6;
	public static final int ZBCOORDINATOR = 7;
	public static final int IRREPEATER = 8;
	public static final int MAINSONOFF = 9;

	/**
	 * Several device model classes carry a tag whose hex suffix equals one of these values. For
	 * example, COSensor uses model_0X0404, which equals CO, and DoorSensor uses model_0X0402,
	 * which equals DOORSENSOR.
	 */
	public static final int SHADE = 0X0200;				//窗帘
	public static final int DIMMABLELIGHT = 0X0101;		//调光设备
	public static final int COLORLIGHT = 0X0102;		//彩灯
	public static final int PERSONIR = 0X0302;	
	
	
	public static final int CO = 0X0404;
	public static final int DOORSENSOR =  0X0402;
	public static final int WATER = 0X0406;
	
}
