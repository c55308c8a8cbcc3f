/*
 * Fills a grid of order cards, each with a cover image and two text lines, reusing child views
 * through a ViewHolder stored on the cell. The LayoutInflater is fetched once in the constructor
 * and reused for every new cell.
 */
package com.welleno.wawu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.util.ImageLoaderUtils;
import com.welleno.wawu.R;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.Order;

import java.util.List;

public class MainGvAdapter extends BaseAdapter {
	private Context context;
	private List<Order> mOrders;
	private LayoutInflater mInflater;

	public MainGvAdapter(Context context, List<Order> mOrders) {
		this.context = context;
		this.mOrders = mOrders;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * Swaps the list reference; the grid redraws only after notifyDataSetChanged.
	 */
	public void setOrders(List<Order> mOrders) {
		this.mOrders = mOrders;
	}

	@Override
	public int getCount() {
		return mOrders.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_decorate_show, null);
			holder = new ViewHolder();
			holder.mShowIv = (ImageView) convertView.findViewById(R.id.ShowIv);
			holder.mDistrictTv = (TextView) convertView.findViewById(R.id.DistrictTv);
			holder.mNameTv = (TextView) convertView.findViewById(R.id.NameTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both text lines start from getProjectName. The second appends the user name with no
		// separator, so project "A" and user "B" show as "AB".
		holder.mDistrictTv.setText(mOrders.get(position).getProjectName());
		holder.mNameTv.setText(mOrders.get(position).getProjectName()+mOrders.get(position).getUserName());

		// The cover URL is the server base, the order's picIndex path and a fixed suffix;
		// photo_icon_03 fills all three fallback slots.
		String imageUrl = Constants.ServerURL.IMG_ACCESS_URL+mOrders.get(position).getPicIndex()+"@75Q.jpg";
		ImageLoaderUtils.initImage(context, imageUrl, holder.mShowIv,R.drawable.photo_icon_03,R.drawable.photo_icon_03,R.drawable.photo_icon_03);
		return convertView;
	}

	public final class ViewHolder {
		public ImageView mShowIv;
		public TextView mDistrictTv;
		public TextView mNameTv;

	}

}
