/*
 * Adds pull to refresh to a ListView, built from a text header whose height shows how far the list
 * is pulled. onTouchEvent moves through four states: DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and
 * REFRESHING. A pull counts only if it begins while the first item is visible. Letting go past one
 * header height calls the listener, and the header stays open until the caller calls
 * onRefreshComplete. Every touch event still reaches the ListView, so the list scrolls as usual.
 */
package com.seldador.smart.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldador.smart.ui.utils.Utils;

/**
 * ListView with pull to refresh: pulled down from its top far enough and let go, it shows a
 * "refreshing" header and calls onRefresh until onRefreshComplete. The header is not an item.
 */
public class RefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * State values. REFRESHING lasts from the release until onRefreshComplete.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	private TextView header;
	/**
	 * Full header height in pixels: 50dp, e.g. 100px at density 2.
	 */
	private int headerHeight;
	private int state = DONE;
	/**
	 * Y where the current pull began; -1 means no pull is being tracked.
	 */
	private float startY = -1;
	private OnRefreshListener refreshListener;

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headerHeight = Utils.dip2px(context, 50);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setTextColor(0xFF607D8B);
		// Height 0 hides the header. Passing false makes it non-selectable, so taps on it are not
		// item clicks.
		setHeaderHeight(0);
		addHeaderView(header, null, false);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void onRefreshComplete() {
		// Must be called after onRefresh has finished. Until then atTop is false and no new pull
		// can start.
		state = DONE;
		setHeaderHeight(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = atTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A gesture that began lower in the list may scroll to the top and turn into a pull
			// from that point.
			if (startY < 0 && atTop()) {
				startY = ev.getY();
			}
			if (startY >= 0 && state != REFRESHING) {
				// the header follows half the finger's travel
				int pulled = (int) ((ev.getY() - startY) / 2);
				if (pulled > 0) {
					// The header stops growing at twice its full height. With a 100px header, a
					// 250px drag gives pulled 125: height 125 and RELEASE_TO_REFRESH. A 150px drag
					// gives 75: PULL_TO_REFRESH.
					setHeaderHeight(Math.min(pulled, headerHeight * 2));
					state = pulled >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
					header.setText(state == RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
				} else if (state == PULL_TO_REFRESH) {
					state = DONE;
					setHeaderHeight(0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release past the threshold, the header is held at exactly one header height while
			// the listener runs.
			if (state == RELEASE_TO_REFRESH) {
				state = REFRESHING;
				setHeaderHeight(headerHeight);
				header.setText("正在刷新…");
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL_TO_REFRESH) {
				state = DONE;
				setHeaderHeight(0);
			}
			// Each new gesture must find its own start point again.
			startY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean atTop() {
		// Reported false while refreshing, so no pull can start during a refresh.
		return state != REFRESHING && getFirstVisiblePosition() == 0;
	}

	private void setHeaderHeight(int height) {
		// AbsListView.LayoutParams are used because the header is a child of the list.
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
	}
}
