/*
 * Frame header holding a start marker and the frame's data length.
 */
package com.seldador.smart.camera.tpnp.utils;

public class CustomBufferHead {
	public int startcode;//标识位
	public int length;//数据中单帧长度
}
