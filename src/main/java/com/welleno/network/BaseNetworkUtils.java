package com.welleno.network;

/**
 * Network state of the older screens.
 */
public class BaseNetworkUtils {

	/** The kind of network a screen is told it is connected over. */
	public enum NetType {
		WIFI, CMNET, CMWAP, NONE
	}
}
