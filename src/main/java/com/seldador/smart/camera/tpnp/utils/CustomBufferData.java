/*
 * Pairs one frame header with its raw byte payload.
 */
package com.seldador.smart.camera.tpnp.utils;

public class CustomBufferData {
	public CustomBufferHead head;
	public byte[]           data;
}
