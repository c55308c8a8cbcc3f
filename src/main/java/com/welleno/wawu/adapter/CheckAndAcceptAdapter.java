/*
 * Binds a list of OrderReceipt acceptance items to rows that show the item content, the foreman
 * check state and the user's own pass state. When isClickable is on, tapping a row's user icon
 * flips isUserOk on the shared list item itself, recounts the items that have passed and
 * broadcasts the tally as "passed/total". getIsCanSure then reads the same list to decide whether
 * every item has passed. setData and setIsClickable do not call notifyDataSetChanged, so the
 * caller has to do that before rows redraw.
 */
package com.welleno.wawu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.pojo.OrderReceipt;

import java.util.List;

public class CheckAndAcceptAdapter extends BaseAdapter {

	private Context context;
	private List<OrderReceipt> mOrderReceipts;
	/**
	 * Read at bind time for setClickable and again inside each click listener, so a change takes
	 * effect on the next tap even for rows not yet rebound.
	 */
	private boolean isClickable = false;

	public CheckAndAcceptAdapter(Context context,
			List<OrderReceipt> mOrderReceipts) {
		super();
		this.context = context;
		this.mOrderReceipts = mOrderReceipts;
	}

	public void setIsClickable(boolean flag) {
		this.isClickable = flag;
	}

	public void setData(List<OrderReceipt> mOrderReceipts) {
		this.mOrderReceipts = mOrderReceipts;
	}

	@Override
	public int getCount() {
		return mOrderReceipts.size();
	}

	@Override
	public Object getItem(int i) {
		return mOrderReceipts.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup viewGroup) {

		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_check_accept, null);
			holder = new ViewHolder();
			holder.mContentTv = (TextView) convertView
					.findViewById(R.id.ContentTv);//内容
			holder.mIsNeedCheckTv = (TextView) convertView
					.findViewById(R.id.IsNeedCheckTv);//是否需要验收
			holder.mIsPassWorkIv = (ImageView) convertView
					.findViewById(R.id.IsPassWorkIv);//工长是否通过
			holder.mIsPassUserIv = (ImageView) convertView
					.findViewById(R.id.IsPassUserIv);//用户是否通过
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mContentTv.setText(mOrderReceipts.get(i).getContent());
		// An isAdmin of 0 means no foreman check, so the text is shown and the foreman icon
		// hidden. Any other value hides the text and shows the icon.
		if (mOrderReceipts.get(i).getIsAdmin() == 0) {
			holder.mIsNeedCheckTv.setText("无需验收");
			holder.mIsNeedCheckTv.setVisibility(View.VISIBLE);
			holder.mIsPassWorkIv.setVisibility(View.GONE);
		} else {
			holder.mIsNeedCheckTv.setVisibility(View.GONE);
			holder.mIsPassWorkIv.setVisibility(View.VISIBLE);
		}

		// Only isAdmin 1 with isAdminOk 1 gets the pass icon. For example, isAdmin 1 with
		// isAdminOk 0 gets nopass, and isAdmin 2 gets nopass whatever isAdminOk is. Rows with
		// isAdmin 0 are left as set above.
		if (mOrderReceipts.get(i).getIsAdmin() == 1 && mOrderReceipts.get(i).getIsAdminOk() == 1) {
			holder.mIsPassWorkIv.setImageResource(R.drawable.pass_ic);
			holder.mIsNeedCheckTv.setVisibility(View.GONE);
			holder.mIsPassWorkIv.setVisibility(View.VISIBLE);
		} else if (mOrderReceipts.get(i).getIsAdmin() != 0) {
			holder.mIsPassWorkIv.setImageResource(R.drawable.nopass_ic);
			holder.mIsNeedCheckTv.setVisibility(View.GONE);
			holder.mIsPassWorkIv.setVisibility(View.VISIBLE);
		}

		// Any non-zero isUserOk counts as passed for the icon. The counting loop below, however,
		// counts only the value 1.
		if (mOrderReceipts.get(i).getIsUserOk() == 0) {
			holder.mIsPassUserIv.setImageResource(R.drawable.nopass_ic);
		} else {
			holder.mIsPassUserIv.setImageResource(R.drawable.pass_ic);
		}
                final ViewHolder holder1 = holder;
		// A fresh listener is attached on every bind, replacing the one left on a recycled row, so
		// the captured position i always matches the item shown.
		holder.mIsPassUserIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isClickable) {
					if (mOrderReceipts.get(i).getIsUserOk() == 0) {
						mOrderReceipts.get(i).setIsUserOk(1);
						holder1.mIsPassUserIv
								.setImageResource(R.drawable.pass_ic);
					} else {
						mOrderReceipts.get(i).setIsUserOk(0);
						holder1.mIsPassUserIv
								.setImageResource(R.drawable.nopass_ic);
					}
					// Recounts the whole list on every tap. For example, 3 of 5 items at 1 gives
					// the extra "3/5".
					int count = 0;
					for (int j = 0; j < mOrderReceipts.size(); j++) {
						if (mOrderReceipts.get(j).getIsUserOk() == 1) {
							count++;
						}
					}
					Intent ingintent = new Intent();
					ingintent.setAction("验收计数");
					ingintent.putExtra("count", count + "/"
							+ mOrderReceipts.size());
					// Receivers must register for this exact action string to get the tally.
					context.sendBroadcast(ingintent);
				}

			}
		});
		if (isClickable) {
			holder.mIsPassUserIv.setClickable(true);
		} else {
			holder.mIsPassUserIv.setClickable(false);
		}

		return convertView;
	}

	/**
	 * Returns true for an empty list, because the loop never runs.
	 */
	public boolean getIsCanSure() {
		for (int i = 0; i < mOrderReceipts.size(); i++) {
			if (mOrderReceipts.get(i).getIsUserOk() == 0) {
				return false;
			}
		}
		return true;
	}

	public final class ViewHolder {
		public TextView mIsNeedCheckTv;// 是否需要验收
		public TextView mContentTv;// 内容
		public ImageView mIsPassWorkIv;// 工长是否通过
		public ImageView mIsPassUserIv;// 用户是否通过
	}

}
