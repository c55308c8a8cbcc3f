/*
 * Lists notices with a fixed poster label and each notice's content and creation time. It uses a
 * ViewHolder so a recycled row needs no new view lookups.
 */
package com.welleno.wawu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.pojo.Notice;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {

	Context context;
	LayoutInflater mInflater;
	List<Notice> mNotices;

	public NoticeAdapter(Context context, List<Notice> mNotices) {
		this.context = context;
		// The inflater is created once from the constructor's context and reused for every new
		// row.
		mInflater = LayoutInflater.from(context);
		this.mNotices = mNotices;
	}

	/**
	 * Replaces the list reference only; notifyDataSetChanged is still needed to redraw.
	 */
	public void setData(List<Notice> mNotices) {
		this.mNotices = mNotices;
	}

	public int getCount() {
		return mNotices.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Notice at that position, so callers can read the clicked item from an
		// item-click position.
		return mNotices.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled convertView already carries its ViewHolder as its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_notice, null);
			holder = new ViewHolder();
			holder.mPosterTv = (TextView) convertView.findViewById(R.id.PosterTv);
			holder.mTimeTv = (TextView) convertView.findViewById(R.id.TimeTv);
			holder.mContentTv = (TextView) convertView.findViewById(R.id.ContentTv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every row shows the same fixed poster text, whatever the notice.
		holder.mPosterTv.setText("哇屋");
		holder.mContentTv.setText(mNotices.get(position).getContent());
		holder.mTimeTv.setText(mNotices.get(position).getCreatetimeStr());
		return convertView;
	}

	public final class ViewHolder {
		public TextView mPosterTv;
		public TextView mContentTv;
		public TextView mTimeTv;
	}

}
