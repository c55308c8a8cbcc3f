/*
 * Callback for reporting a ScrollView's new and previous scroll offsets.
 */
package com.welleno.wawu.myinterface;

import android.widget.ScrollView;

/**
 * 滑动监听接口
 */
public interface ScrollViewListener {

	void onScrollChanged(ScrollView scrollView,
			 int x, int y, int oldx, int oldy);
	
}
