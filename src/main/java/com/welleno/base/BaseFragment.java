package com.welleno.base;

import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;

/**
 * Base of the older version's tab fragments.
 */
public class BaseFragment extends Fragment {

	//获取屏幕宽度
	public int getVmWidth() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return dm.widthPixels;
	}
}
