/*
 * A focusable popup holding a ListView whose rows come from an AbstractSpinerAdapter. A tap
 * outside closes it. A tap on a row closes it first and then reports the row's position to the
 * listener. The position is the adapter index, since the list has no header views.
 */
package com.seldador.smart.ui.component.dropdown;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.seldador.smart.R;

/**
 * Drop-down list under a view; picking a row closes it and reports the row's position.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
	private ListView mListView;
	private AbstractSpinerAdapter mAdapter;
	private IOnItemSelectListener mItemSelectListener;

	public SpinerPopWindow(Context context) {
		super(context);
		mListView = new ListView(context);
		mListView.setBackgroundResource(R.drawable.smart_panel_bg);
		mListView.setOnItemClickListener(this);
		setContentView(mListView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable, outside-touchable and given a background: together these let a touch outside
		// the popup close it. The background is fully transparent, so the panel's own look shows.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	public void setItemListener(IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	public void setAdatper(AbstractSpinerAdapter adapter) {
		mAdapter = adapter;
		// The popup shows nothing until an adapter is set here.
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The popup is dismissed before the listener runs, so the listener may open another popup
		// or dialog.
		dismiss();
		if (mItemSelectListener != null) {
			mItemSelectListener.onItemClick(pos);
		}
	}
}
