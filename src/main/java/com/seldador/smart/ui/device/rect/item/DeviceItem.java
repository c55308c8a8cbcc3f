/*
 * Base row view for one device. It inflates a shared layout, places the device's icon, fills the
 * room and name texts, and registers itself as an API listener. Subclasses call setContentView
 * after super to put their controls into the content slot. destory releases the listener
 * registrations of both this item and its icon.
 */
package com.seldador.smart.ui.device.rect.item;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.event.IListener;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.melvira.smarthome.api.model.dev.abs.ZBDevInfo;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.rect.icon.abs.DeviceIcon;
import com.seldador.smart.ui.utils.DeviceUtils;

public abstract class DeviceItem extends LinearLayout implements IListener {

	protected LinearLayout lyIcon;
	private LinearLayout lyContent;
	private TextView tvText1, tvText2;
	private DeviceIcon deviceIcon;

    protected Device device;

	private LayoutInflater inflater;

	/**
	 * Order matters here: the layout must be inflated before the findViewById calls, and lyIcon
	 * must be found before loadIcon adds the icon to it.
	 */
	public DeviceItem(Context context, Device device) {
		super(context);

		this.device = device;

		LayoutInflater.from(context).inflate(
				R.layout.view_deivce_item_abstract, this, true);

		//通过改变这里 来改变item内部容器的位置
		setGravity(Gravity.CENTER);


		lyIcon = (LinearLayout) findViewById(R.id.icon);
		lyContent = (LinearLayout) findViewById(R.id.content);
		tvText1 = (TextView) findViewById(R.id.text1);
		tvText2 = (TextView) findViewById(R.id.text2);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		loadIcon();

		// top
		tvText1.setText(DeviceUtils.getRoomName(device));

		// middle: fall back to a default name by device type
		String name = device.getName();
		// A null or empty name is replaced by a fixed label chosen from the type code. An unlisted
		// type keeps the null or empty value, so the second line shows nothing.
		if (name == null || name.equals(""))
		{

			if (device.getType() == 9)
			{

				ZBDevInfo info = (ZBDevInfo) device.getInfo();
				// The label gets the endpoint from ZBDevInfo as a suffix, so endpoint 2 gives a
				// label ending in -2. The cast assumes that getInfo returns that class.
				name = "主控开关-" + info.getEp();
			} else if (device.getType() == 512)
			{
				name = "窗帘开关";
			} else if (device.getType() == 7)
			{

				ZBDevInfo info = (ZBDevInfo) device.getInfo();
				name = "协调器";
			} else if (device.getType() == 256)
			{

				name = "智能插座";

			} else if (device.getType() == 0)
			{

				name = "副控开关";

			} else if (device.getType() == 10)
			{
				name = "门锁";
			}
		}
		tvText2.setText(name);

		APIImpl.getInstance().addListener(this);
	}

	private void loadIcon() {

		deviceIcon = DeviceUtils.getRectDeviceIcon(getContext(), device);


		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		lyIcon.addView(deviceIcon, lp);
	}

	/**
	 * Each call replaces whatever the content slot held before, and the new view fills the slot.
	 */
	public void setContentView(int viewID) {
		View view = inflater.inflate(viewID, null);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lyContent.removeAllViews();
		lyContent.addView(view, lp);
	}

	public void setContentView(View view) {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lyContent.removeAllViews();
		lyContent.addView(view, lp);
	}

	public void destory() {
        deviceIcon.destory();
        APIImpl.getInstance().removeListener(this);
	}

    public Device getDevice(){

        return device;
    }

}
