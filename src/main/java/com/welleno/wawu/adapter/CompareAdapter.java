/*
 * Binds each OrderWorkStandard to a comparison row: the real content and picture on one side, the
 * standard content and picture on the other, and the title above. Child views are cached in a
 * ViewHolder stored as the row's tag. Both images load by URL through ImageLoaderUtils, with
 * icon_wait passed for every fallback slot.
 */
package com.welleno.wawu.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.util.ImageLoaderUtils;
import com.welleno.util.StringUtils;
import com.welleno.wawu.R;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.OrderWorkStandard;

import java.util.List;

public class CompareAdapter extends BaseAdapter {

	private Context context;
	private List<OrderWorkStandard> mOWSs;

	public CompareAdapter(Context context, List<OrderWorkStandard> mOWSs) {
		super();
		this.context = context;
		this.mOWSs = mOWSs;
	}

	/**
	 * Replaces the list reference only; the caller must call notifyDataSetChanged afterwards.
	 */
	public void setData(List<OrderWorkStandard> mOWSs) {
		this.mOWSs = mOWSs;
	}

	@Override
	public int getCount() {
		return mOWSs.size();
	}

	@Override
	public Object getItem(int position) {
		return mOWSs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// On first inflation the holder is built and stored in the view's tag. Recycled views get
		// it back from the tag, which skips the findViewById calls.
		ViewHolder holder = null;
		OrderWorkStandard mOWS = mOWSs.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_compare, null);
			holder = new ViewHolder();
			holder.mLiveTv = (TextView) convertView.findViewById(R.id.LiveTv);
			holder.mStandardTv = (TextView) convertView
					.findViewById(R.id.StandardTv);
			holder.mProjectTv = (TextView) convertView
					.findViewById(R.id.ProjectTv);

			holder.mLiveIv = (ImageView) convertView.findViewById(R.id.LiveIv);
			holder.mStandardIv = (ImageView) convertView
					.findViewById(R.id.StandardIv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mLiveTv.setText(mOWS.getRealContent());
		holder.mStandardTv.setText(mOWS.getContent());
		holder.mProjectTv.setText(mOWS.getTitle());
		// LinkMovementMethod makes any link spans in the title tappable.
		holder.mProjectTv.setMovementMethod(LinkMovementMethod.getInstance());

		// A blank real picture shows the waiting icon at once, but the loader call below still
		// runs with a URL built from that blank path.
		if (!StringUtils.isNotBlank(mOWS.getRealPic())) {
			holder.mLiveIv.setImageResource(R.drawable.icon_wait);
		}

		// Each URL is the server base, then the stored picture path, then a fixed suffix.
		String mLiveIvUrl = Constants.ServerURL.IMG_ACCESS_URL + mOWS.getRealPic() + "@75Q.jpg";
		String mStandardIvUrl = Constants.ServerURL.IMG_ACCESS_URL+mOWS.getPic()+ "@75Q.jpg";

		// These URL tags live on the two image views themselves, separate from the holder kept in
		// convertView's tag.
		holder.mLiveIv.setTag(mLiveIvUrl);
		holder.mStandardIv.setTag(mStandardIvUrl);

		if (holder.mLiveIv.getTag() != null
				&& holder.mLiveIv.getTag().equals(mLiveIvUrl)) {
			ImageLoaderUtils.initImage(context, mLiveIvUrl, holder.mLiveIv,
					R.drawable.icon_wait, R.drawable.icon_wait,
					R.drawable.icon_wait);
		}

		if (holder.mStandardIv.getTag() != null
				&& holder.mStandardIv.getTag().equals(mStandardIvUrl)) {
			ImageLoaderUtils.initImage(context, mStandardIvUrl,
					holder.mStandardIv, R.drawable.icon_wait,
					R.drawable.icon_wait, R.drawable.icon_wait);
		}

		return convertView;
	}

	public final class ViewHolder {
		public ImageView mLiveIv;
		public TextView mLiveTv;
		public ImageView mStandardIv;
		public TextView mStandardTv;
		public TextView mProjectTv;
	}

}
