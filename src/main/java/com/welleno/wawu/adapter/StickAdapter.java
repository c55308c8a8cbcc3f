/*
 * Lists the pinned neighbourhood posts, showing each post's content in one TextView per row. A row
 * is inflated only when the list has none to recycle.
 */
package com.welleno.wawu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.pojo.Neighbours;

import java.util.List;

/**
 * The posts pinned at the top of the neighbourhood list (置顶): one line of text each.
 */
public class StickAdapter extends BaseAdapter {
	private Context context;
	private List<Neighbours> mSticks;

	public StickAdapter(Context context, List<Neighbours> sticks) {
		this.context = context;
		this.mSticks = sticks;
	}

	/**
	 * Only the list reference is swapped; notifyDataSetChanged is still needed to refresh the
	 * rows.
	 */
	public void setData(List<Neighbours> sticks) {
		this.mSticks = sticks;
	}

	@Override
	public int getCount() {
		return mSticks.size();
	}

	@Override
	public Object getItem(int i) {
		return mSticks.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_stick, null);
		}
		// The text view is looked up on every call, because no holder is kept on the row.
		TextView mStickTv = (TextView) view.findViewById(R.id.StickTv);
		mStickTv.setText(mSticks.get(i).getContent());
		return view;
	}
}
