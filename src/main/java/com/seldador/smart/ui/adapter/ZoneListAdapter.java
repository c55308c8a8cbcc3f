/*
 * Lists zone devices in ascending id order, each row showing the device's icon, room name, name
 * and an enable toggle. Rows are recycled through a view holder, and getView rebinds the icon,
 * texts and toggle state for the device at that position on every call. Tapping the toggle sends
 * the flipped enable value to the API and writes it into the device's info. It then redraws the
 * list so the row reads the new value.
 */
package com.seldador.smart.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.component.ToggleView;
import com.seldador.smart.ui.device.rect.icon.abs.DeviceIcon;
import com.seldador.smart.ui.utils.DeviceUtils;
import com.seldador.smart.ui.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ZoneListAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<Device> data = null;

	public ZoneListAdapter(Context context, ArrayList<Device> data) {
		this.context = context;
		this.data = data;

		// Sorts the caller's list in place, so later reads by position see the sorted order.
		Collections.sort(data, new Comparator<Device>() {
			public int compare(Device o1, Device o2) {
				return Integer.compare(o1.getId(), o2.getId());
			}
		});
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

	class Holder {
		public LinearLayout icon;
		public ToggleView toggle;
		public TextView text1;
		public TextView text2;
		public Device dev;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Device dev = data.get(position);
		Holder holder = null;

		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.zone_list_item, null);

			holder.icon = (LinearLayout) convertView.findViewById(R.id.icon);
			holder.text1 = (TextView) convertView.findViewById(R.id.text1);
			holder.text2 = (TextView) convertView.findViewById(R.id.text2);
			holder.toggle = (ToggleView) convertView.findViewById(R.id.enable);

			// Toggle styling is set only when a row is first inflated, since it is the same for
			// every device.
			holder.toggle.setYesBackground(R.drawable.dev_op_on);
			holder.toggle.setNoBackground(R.drawable.dev_op_off);
			holder.toggle.setTextSize(20);
			holder.toggle.setNotTextColor(Color.parseColor("#90000000"));
			
			holder.dev = dev;
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		Boolean enable = DeviceUtils.getDevInfoValue(dev, "enable", false);

		DeviceIcon di = DeviceUtils.getRectDeviceIcon(context, dev);
		// a recycled row still holds the icon of its previous device
		holder.icon.removeAllViews();
		holder.icon.addView(di, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		holder.text1.setText(DeviceUtils.getRoomName(dev));
		holder.text2.setText(dev.getName());
		// The toggle is reset on every bind, so a recycled row never keeps the previous device's
		// toggle state.
		holder.toggle.setYes(enable);

		convertView.setMinimumHeight(UIUtils.dip2px(context, 70));
		
		// The device goes on the toggle's tag, so the listener acts on whatever device the row is
		// bound to now, not the one it was first created for.
		holder.toggle.setTag(dev);
		

		holder.toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Device dev = (Device) v.getTag();
				// A device without an "enable" entry counts as off here, as the row shows it,
				// so the first tap sends an enable.
				Boolean enable = DeviceUtils.getDevInfoValue(dev, "enable", false);

				APIImpl.getInstance().devEnable(dev, !enable);
				// The local info value is flipped along with the request, so notifyDataSetChanged
				// redraws the toggle from it.
				DeviceUtils.setDevInfoValue(dev, "enable", !enable);
				notifyDataSetChanged();
			}

		});

		return convertView;
	}

	public void destory() {
		
	}
}
