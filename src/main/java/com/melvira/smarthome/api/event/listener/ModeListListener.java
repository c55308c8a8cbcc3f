/*
 * Callback tagged get_modelist; the implementer receives the operation name together with an
 * ArrayList of Mode objects.
 */
package com.melvira.smarthome.api.event.listener;

import com.melvira.smarthome.api.event.IListener;
import com.melvira.smarthome.api.model.Mode;

import f.a_2;

import java.util.ArrayList;

@a_2("get_modelist")
public interface ModeListListener extends IListener{
	public void onModeListBack(String op,ArrayList<Mode> modes);
}
