/*
 * Lists cameras as rows with a fixed camera icon and the device's name. getView builds each row
 * once and keeps a ViewHolder in the row's tag. Every bind writes the row's current device into
 * the public info field, so whoever handles a row click can read the device from the row's tag.
 * destory empties the list.
 */
package com.seldador.smart.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.utils.UIUtils;

import java.util.ArrayList;

/**
 * One row per camera; each row's tag is a ViewHolder holding its device.
 */
public class VideoListAdapter extends BaseAdapter {

	/**
	 * Public so click handlers outside the adapter can cast a row's tag and read info.
	 */
	public static class ViewHolder {
		public Device info;
		TextView name;
	}

	private Context context;
	private ArrayList<Device> data;

	public VideoListAdapter(Context context, ArrayList<Device> data) {
		this.context = context;
		// The list is kept as given, not copied. getCount calls size() on it.
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			int pad = UIUtils.dip2px(context, 8);
			LinearLayout row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(pad, pad, pad, pad);
			row.setMinimumHeight(UIUtils.dip2px(context, 60));
			ImageView icon = new ImageView(context);
			icon.setImageResource(R.drawable.rect_dev_ic_camera_on);
			row.addView(icon, new LinearLayout.LayoutParams(UIUtils.dip2px(context, 44), UIUtils.dip2px(context, 44)));
			holder = new ViewHolder();
			holder.name = new TextView(context);
			holder.name.setTextSize(16);
			holder.name.setTextColor(0xFF263238);
			holder.name.setPadding(pad, 0, 0, 0);
			row.addView(holder.name);
			convertView = row;
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its ViewHolder. Only the device and the name text
			// change below.
			holder = (ViewHolder) convertView.getTag();
		}
		// Rebound on every call, so info always matches the position the row shows now.
		holder.info = data.get(position);
		holder.name.setText(holder.info.getName());
		return convertView;
	}

	/**
	 * Lets go of the devices; the list shows nothing after this.
	 */
	public void destory() {
		// A new empty list is swapped in rather than clearing the old one. The caller's list is
		// left untouched, and getCount returns 0 after notifyDataSetChanged.
		data = new ArrayList<Device>();
		notifyDataSetChanged();
	}
}
