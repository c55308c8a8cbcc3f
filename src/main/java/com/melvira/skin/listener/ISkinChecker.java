/*
 * Checks whether a named skin package is valid for a context.
 */
package com.melvira.skin.listener;

import android.content.Context;

/***
 * 皮肤包检测接口
 *
 */
public interface ISkinChecker {	
	public boolean isSkinPackageLegality(Context context, String skinPackageName);
}
