/*
 * Callback tagged get_time that passes the operation name and the time as a String.
 */
package com.melvira.smarthome.api.event.listener;

import com.melvira.smarthome.api.event.IListener;

import f.a_2;

@a_2("get_time")
public interface SystemTimeListener extends IListener{
	public void onSystemTimeBack(String op,String time);
}
