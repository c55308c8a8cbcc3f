/*
 * Observer notified through onThemeUpdate when the skin changes.
 */
package com.melvira.skin.listener;

/***
 * 更换皮肤的观察者
 */
public abstract interface ISkinUpdate {
	public abstract void onThemeUpdate(); 
}
