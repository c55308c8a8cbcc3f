/*
 * Lays out a grid of shortcut tiles in which each entry is either a device or a mode. setData
 * builds one tile view per entry up front, sized from the screen width and the grid height, and
 * getView returns those tiles by position. The tile list stays index-aligned with the shortcut
 * list, which supplies counts and view types. destory releases every tile and empties the tile
 * list.
 */
package com.seldador.smart.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.melvira.smarthome.api.model.Mode;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.ui.MainActivity;
import com.seldador.smart.ui.device.squal.ModeIcon;
import com.seldador.smart.ui.device.squal.icon.abs.DeviceIcon;
import com.seldador.smart.ui.utils.DeviceUtils;
import com.seldador.smart.ui.utils.Utils;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {

	private static final int TYPE_MODE = 0;
	private static final int TYPE_DEVICE = 1;
	private Activity act;
	private ArrayList<Object> items = new ArrayList<Object>();
	private ArrayList<Object> shortcuts;
	private int sceneGridHeight;

	public GridAdapter(Context ctx, ArrayList<Object> shortcuts, int sceneGridHeight) {
		act = (Activity) ctx;
		setData(shortcuts, sceneGridHeight);
	}

	public void setData(ArrayList<Object> shortcuts, int sceneGridHeight) {
		items.clear();
		this.sceneGridHeight = sceneGridHeight;
		this.shortcuts = shortcuts;
		// Any entry that is not a Device is cast to Mode, so the list must hold only these two
		// kinds.
		for (int i = 0; i < shortcuts.size(); i++) {
			Object obj = shortcuts.get(i);
			if (obj instanceof Device) {
				DeviceIcon item = DeviceUtils.getSqualDeviceIcon(act, (Device) obj);
				items.add(item);
				// The grid is four tiles across and four down. For example, with a screen width of
				// 1080 px, a grid height of 1000 px and 60 dp equal to 180 px, each tile is 270 by
				// 205 px (820 / 4 with integer division).
				item.setLayoutParams(new AbsListView.LayoutParams(MainActivity.SCREEN_WIDTH / 4,
						(this.sceneGridHeight - Utils.dip2px(act, 60)) / 4));
			} else {
				ModeIcon item = new ModeIcon(act, (Mode) obj);
				items.add(item);
				item.setLayoutParams(new AbsListView.LayoutParams(MainActivity.SCREEN_WIDTH / 4,
						(this.sceneGridHeight - Utils.dip2px(act, 60)) / 4));
			}
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		Object obj = shortcuts.get(position);

		if (obj instanceof Mode) {
			return TYPE_MODE;
		} else {
			return TYPE_DEVICE;
		}
	}

	@Override
	public int getCount() {
		return shortcuts.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View itemView = (View) items.get(position);
		itemView.setTag(itemView);

		return itemView;
	}

	public void destory() {
		for (Object item : items) {
			if (item instanceof DeviceIcon) {
				((DeviceIcon) item).destory();
			} else {
				((ModeIcon) item).destory();
			}
		}
		items.clear();
	}
}
