/*
 * Callback tagged get_scenelist whose tag also names int[] as its type, matching the integer array
 * it delivers.
 */
package com.melvira.smarthome.api.event.listener;

import com.melvira.smarthome.api.event.IListener;

import f.a_2;

@a_2(value = "get_scenelist",type = int[].class)
public interface SceneListListener extends IListener{
	public void onSceneListBack(String op,int[] IRs);
}
