/*
 * Callback that applies a resolved TypedValue to a view.
 */
package com.melvira.skin.listener;

import android.util.TypedValue;
import android.view.View;

/***
 * 皮肤属性更新接口
 *
 */
public abstract interface IAttrUpdate {

	public abstract void apply(View view, TypedValue skinValueTypeValue);

}
