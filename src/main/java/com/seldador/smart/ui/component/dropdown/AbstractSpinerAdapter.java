/*
 * Base adapter for drop-down lists. refreshData swaps in the items and the selected index. getView
 * draws each item as its String.valueOf text in a padded TextView, with a light blue background on
 * the selected row and white on the others.
 */
package com.seldador.smart.ui.component.dropdown;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldador.smart.ui.utils.Utils;

import java.util.ArrayList;

/**
 * Rows of a drop-down list: each item as its toString(), the selected one highlighted.
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected ArrayList<T> mObjects = new ArrayList<T>();
	/**
	 * Index of the highlighted row. It is not range-checked, so a value outside the list
	 * highlights no row.
	 */
	protected int mSelectItem = 0;

	public AbstractSpinerAdapter(Context context) {
		mContext = context;
	}

	public void refreshData(ArrayList<T> objects, int selIndex) {
		// null becomes an empty list. The given list is used as is, not copied.
		mObjects = objects != null ? objects : new ArrayList<T>();
		mSelectItem = selIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		return mObjects.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// Every view this adapter makes is a TextView, so a recycled convertView can be cast.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(mContext);
			int pad = Utils.dip2px(mContext, 10);
			tv.setPadding(pad, pad, pad, pad);
			tv.setTextColor(0xFF263238);
		}
		tv.setText(String.valueOf(mObjects.get(pos)));
		// Set on every bind, because a recycled row keeps its old background otherwise.
		tv.setBackgroundColor(pos == mSelectItem ? 0xFFE1F5FE : 0xFFFFFFFF);
		return tv;
	}
}
