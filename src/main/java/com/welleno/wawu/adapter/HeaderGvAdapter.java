/*
 * Fills a grid of round avatars. Each stored file name becomes a full URL made from
 * IMG_ACCESS_URL, the name and HEAD_PARAM, and the image is loaded with the same default drawable
 * passed for all three placeholder arguments. Rows are reused when the grid recycles them.
 */
package com.welleno.wawu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welleno.custom.CircleImageView;
import com.welleno.util.ImageLoaderUtils;
import com.welleno.wawu.R;
import com.welleno.wawu.constant.Constants;

import java.util.List;

/**
 * The round avatars of the users who praised a post. Each entry is an avatar's file name.
 */
public class HeaderGvAdapter extends BaseAdapter {
	private Context context;
	private List<String> mUrls;

	public HeaderGvAdapter(Context context, List<String> urls) {
		this.context = context;
		this.mUrls = urls;
	}

	/**
	 * Only the list reference is replaced; notifyDataSetChanged is still needed before the grid
	 * redraws.
	 */
	public void setUrls(List<String> mUrls) {
		this.mUrls = mUrls;
	}

	@Override
	public int getCount() {
		return mUrls.size();
	}

	@Override
	public Object getItem(int i) {
		return mUrls.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_square_circleimageview, null);
		}
		// No holder is kept, so the image view is looked up again on every call, even for a reused
		// row.
		CircleImageView mHeaderIv = (CircleImageView) view.findViewById(R.id.HeaderIv);
		String imageUrl = Constants.ServerURL.IMG_ACCESS_URL + mUrls.get(i) + Constants.HEAD_PARAM;
		ImageLoaderUtils.initImage(context, imageUrl, mHeaderIv, R.drawable.user2_icon_15, R.drawable.user2_icon_15, R.drawable.user2_icon_15);
		return view;
	}
}
