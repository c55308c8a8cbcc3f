/*
 * Device model extending ZBDevInfo with one string field for on/off state.
 */
package com.melvira.smarthome.api.model.dev.abs;

/**
 * 支持等级控制的设备通用抽象
 */
public class LevelControlDev extends ZBDevInfo {

	/**	当前类的序列号 */
	private static final long serialVersionUID = -1676259242011679306L;
	
	private String		on_off;		//	打开或关闭

	

}
