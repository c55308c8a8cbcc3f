/*
 * Callback tagged get_irlist that delivers the operation name and an array of integers to the
 * implementer.
 */
package com.melvira.smarthome.api.event.listener;

import com.melvira.smarthome.api.event.IListener;

import f.a_2;

@a_2("get_irlist")
public interface IRListListener extends IListener{
	public void onIRListBack(String op,int[] IRs);
}
