/*
 * Lists ScreenTag names and marks the row whose position equals selectId as selected. selectId is
 * a list position, not a tag id. It starts at 0, so the first row is selected until setSelectId is
 * called, and neither setter refreshes the list by itself.
 */
package com.welleno.wawu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.pojo.ScreenTag;

import java.util.List;

public class ScreenTagAdapter extends BaseAdapter {

	private Context context;
	private List<ScreenTag> mTags;
	private int selectId = 0;

	public ScreenTagAdapter(Context context, List<ScreenTag> mTags) {
		super();
		this.context = context;
		this.mTags = mTags;
	}

	public void setSelectId(int selectId) {
		this.selectId = selectId;
	}

	public void setData(List<ScreenTag> mTags) {
		this.mTags = mTags;
	}

	@Override
	public int getCount() {
		return mTags.size();
	}

	@Override
	public Object getItem(int i) {
		return mTags.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_screen_tag, null);
			holder = new ViewHolder();
			holder.mTagTv = (TextView) convertView.findViewById(R.id.TagTv);//标签按钮
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches are needed because a recycled row keeps the selected state from its
		// previous position.
		if(i == selectId){
			holder.mTagTv.setSelected(true);//标签按钮
		}else{
			holder.mTagTv.setSelected(false);//标签按钮
		}
		
		holder.mTagTv.setText(mTags.get(i).getName());//标签按钮

		return convertView;
	}

	public final class ViewHolder {
		public TextView mTagTv;// 标签按钮
	}
}
