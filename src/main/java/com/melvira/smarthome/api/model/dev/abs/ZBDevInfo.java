package com.melvira.smarthome.api.model.dev.abs;

/**
 * ZigBee 设备通用抽象: address fields as the gateway reports them, all Strings.
 */
public class ZBDevInfo extends DevInfo {

	/**	当前类的序列号 */
	private static final long serialVersionUID = 5402169958733183457L;

	private String ieee;		//	IEEE 地址
	private String ep;			//	端点
	private String nwk_addr;	//	网络地址
	private String model_id;	//	型号

	public String getEp() {
		return ep;
	}
}
