package com.seldador.smart.ui.utils;

import com.melvira.smarthome.api.constant.WarnType;

/**
 * Titles and texts of warning messages, by warn type.
 */
public class WarnMsgUtils {

	public static String getWarnMsgTitle(int type) {
		switch (type) {
		case WarnType.WT_OCCUPY:
			return "人体感应报警";
		case WarnType.WT_DOORSENSOR:
			return "门磁报警";
		case WarnType.WT_DOORLOCK:
			return "门锁报警";
		case WarnType.WT_CO:
			return "一氧化碳报警";
		default:
			return "报警消息";
		}
	}

	/**
	 * The warning's text, followed by its extra information when there is any.
	 */
	public static String getWarnMsgDesc(int type, String ext) {
		String desc;
		switch (type) {
		case WarnType.WT_OCCUPY:
			desc = "检测到有人活动";
			break;
		case WarnType.WT_DOORSENSOR:
			desc = "门窗被打开";
			break;
		case WarnType.WT_DOORLOCK:
			desc = "门锁异常";
			break;
		case WarnType.WT_CO:
			desc = "一氧化碳浓度超标";
			break;
		default:
			desc = "设备报警（类型" + type + "）";
			break;
		}
		if (ext != null && !ext.equals("")) {
			desc += "：" + ext;
		}
		return desc;
	}
}
