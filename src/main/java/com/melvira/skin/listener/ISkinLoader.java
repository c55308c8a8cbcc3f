package com.melvira.skin.listener;

/***
 * 皮肤加载接口
 *
 */
public abstract interface ISkinLoader {
	
	// 添加新的换肤观察者
	public abstract void attach(ISkinUpdate observer);

	// 删除指定的换肤观察者
	public abstract void detach(ISkinUpdate observer);

	/**
	 * 通知观察者进行换肤
	 */
	public abstract void notifySkinUpdate();

}
