/*
 * Callback tagged get_version that passes the operation name and the version as a String.
 */
package com.melvira.smarthome.api.event.listener;

import com.melvira.smarthome.api.event.IListener;

import f.a_2;

@a_2("get_version")
public interface SystemVersionListener extends IListener{
	public void onSystemVersionBack(String op,String version);
}
