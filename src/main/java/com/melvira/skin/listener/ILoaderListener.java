/*
 * Callbacks reporting the start, success or failure of a load.
 */
package com.melvira.skin.listener;

public interface ILoaderListener {
	// 成功回调
	public void onSuccess();
	
	// 失败回调
	public void onFailed();
	
	// 开始加载
	public void onStart();
}
