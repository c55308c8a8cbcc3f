/*
 * Callback tagged callback_3 that delivers a SceneExe together with the operation name.
 */
package com.melvira.smarthome.api.event.listener.cb;

import com.melvira.smarthome.api.event.IListener;
import com.melvira.smarthome.api.model.SceneExe;

import f.a_2;

@a_2("callback_3")
public interface SceneListener extends IListener {
	public void onSceneExe(String op,SceneExe exe);
}
