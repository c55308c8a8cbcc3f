package com.melvira.smarthome.api.model.dev.abs;

/**
 * 普通设备通用抽象
 */
public class NormalDev extends ZBDevInfo {

	/**	当前类的序列号 */
	private static final long serialVersionUID = -8579870388309444554L;
	
	

}
