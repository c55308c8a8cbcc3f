/*
 * Integer warning-type codes kept as constants: three in the 100 range, plus WT_CO at 401.
 */
package com.melvira.smarthome.api.constant;

public class WarnType {
	public static final int WT_OCCUPY = 101;
	public static final int WT_DOORSENSOR = 102;
	public static final int WT_DOORLOCK = 103;
	
	public static final int WT_CO = 401;
}
