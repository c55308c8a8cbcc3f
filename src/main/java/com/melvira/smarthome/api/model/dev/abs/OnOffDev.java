package com.melvira.smarthome.api.model.dev.abs;

/**
 * 支持开关控制的设备通用抽象
 */
public class OnOffDev extends ZBDevInfo {

	/**	当前类的序列号 */
	private static final long serialVersionUID = -2384958027143617263L;

	/**
	 * "on" or "off", as a String like LevelControlDev's.
	 */
	private String on_off;		//	打开或关闭
}
