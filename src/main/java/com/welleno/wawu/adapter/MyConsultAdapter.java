/*
 * Lists one user's consultations using the same row layout and the same text, marker and reply
 * rules as the general consultation list. The difference is that every avatar comes from the User
 * passed to the constructor, not from each consult. Child views are reused through a ViewHolder
 * kept in the row's tag.
 */
package com.welleno.wawu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welleno.custom.CircleImageView;
import com.welleno.util.ImageLoaderUtils;
import com.welleno.wawu.R;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.Consult;
import com.welleno.wawu.pojo.User;

import java.util.List;

public class MyConsultAdapter extends BaseAdapter {

	private Context context;
	private List<Consult> mConsults;
	/**
	 * Supplies the avatar for every row. It must be non-null, because getView calls user.getPic()
	 * on each bind.
	 */
	private User user;

	public MyConsultAdapter(Context context, List<Consult> mConsults, User user) {
		super();
		this.context = context;
		this.mConsults = mConsults;
		this.user = user;
	}

	/**
	 * Identical to setData: both only replace the list reference, so the caller must call
	 * notifyDataSetChanged.
	 */
	public void setUrls(List<Consult> mConsults) {
		this.mConsults = mConsults;
	}

	public void setData(List<Consult> mConsults) {
		this.mConsults = mConsults;
	}

	@Override
	public int getCount() {
		return mConsults.size();
	}

	@Override
	public Object getItem(int position) {
		return mConsults.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Consult mConsult = mConsults.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_consult_four_process, null);
			holder = new ViewHolder();
			holder.HeaderIv = (CircleImageView) convertView
					.findViewById(R.id.HeaderIv);
			holder.MyConsultTv = (TextView) convertView
					.findViewById(R.id.MyConsultTv);
			holder.TimeTv = (TextView) convertView.findViewById(R.id.TimeTv);
			holder.replyTv = (TextView) convertView.findViewById(R.id.replyTv);
			holder.hottv = (TextView) convertView.findViewById(R.id.hottv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every row builds the same avatar URL from the one user's picture path plus a sizing
		// suffix, so all rows show the same image.
		ImageLoaderUtils.initImage(context, Constants.ServerURL.IMG_ACCESS_URL
				+ user.getPic() + "@200w_200h_1e_1c_75Q.jpg", holder.HeaderIv,
				R.drawable.user2_icon_15, R.drawable.user2_icon_15,
				R.drawable.user2_icon_15);

		holder.MyConsultTv.setText(mConsult.getContent());

		holder.TimeTv.setText(mConsult.getCreatetimeStr());
		// Both branches set visibility, so a recycled row doesn't keep the marker from the consult
		// it showed before.
		if (mConsult.getTop() == 1) {
			holder.hottv.setVisibility(View.VISIBLE);
		} else
			holder.hottv.setVisibility(View.GONE);

		// A reply id of 0 hides the reply line; any other value shows it as "admin:reply content".
		if (mConsult.getReplyId() == 0) {
			holder.replyTv.setVisibility(View.GONE);
		} else {
			holder.replyTv.setVisibility(View.VISIBLE);
			holder.replyTv.setText(mConsult.getReplyAdmin() + ":"
					+ mConsult.getReplyContent());
		}

		return convertView;
	}

	public final class ViewHolder {
		public CircleImageView HeaderIv;
		public TextView MyConsultTv;
		public TextView TimeTv;
		public TextView replyTv;
		public TextView hottv;
	}

}
