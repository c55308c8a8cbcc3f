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
 * 邻居列表顶部的置顶帖（recommend == 1），每行一条帖子内容
 */
public class StickAdapter extends BaseAdapter {
	private Context context;
	private List<Neighbours> mSticks;

	public StickAdapter(Context context, List<Neighbours> sticks) {
		this.context = context;
		this.mSticks = sticks;
	}

	public void setData(List<Neighbours> sticks) {
		this.mSticks = sticks;
	}

	@Override
	public int getCount() {
		return mSticks == null ? 0 : mSticks.size();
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
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_stick, viewGroup, false);
		} else {
			view = convertView;
		}
		TextView stickTv = (TextView) view.findViewById(R.id.StickTv);
		stickTv.setText(mSticks.get(i).getContent());
		return view;
	}
}
