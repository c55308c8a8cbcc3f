/*
 * Shows a list of devices in ascending id order. One prebuilt row view is made per device in the
 * constructor, and getView hands it back as is. The data list and the row list share indices, so
 * they must keep the same order and length.
 */
package com.seldador.smart.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.ui.device.rect.item.DeviceItem;
import com.seldador.smart.ui.utils.DeviceUtils;
import com.seldador.smart.ui.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DeviceListAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<Device> data = null;
	private ArrayList<DeviceItem> items = new ArrayList<DeviceItem>();

	Dialog dialog = null;

	public DeviceListAdapter(Context context, ArrayList<Device> data) {
		this.context = context;
		this.data = data;

		items.clear();

		// Sorts the caller's list in place before the rows are built, so row i matches
		// data.get(i). Equal ids keep their order because Collections.sort is stable.
		Collections.sort(data, new Comparator<Device>() {
			public int compare(Device o1, Device o2) {
				return Integer.compare(o1.getId(), o2.getId());
			}
		});

		for (Device dev : data) {
			items.add(DeviceUtils.getDeviceItem(context, dev));
		}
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
		View view = items.get(position);
		view.setMinimumHeight(UIUtils.dip2px(context, 70));
		return view;
	}

	public void destory() {
		for (DeviceItem item : items) {
			item.destory();
		}
		items.clear();
	}
}
