/*
 * Grid tile for a smart outlet that shows the on or off drawable from the device's on/off
 * attribute. A tap asks the API singleton to toggle the device.
 */
package com.seldador.smart.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.squal.icon.abs.OnOffIcon;

public class SmartOutletIcon extends OnOffIcon {

	public SmartOutletIcon(Context context, Device dev) {
		super(context, dev);
	}

	@Override
	protected int getOnIcon() {
		return R.drawable.rect_dev_ic_smartoutlet_on;
	}

	@Override
	protected int getOffIcon() {
		return R.drawable.rect_dev_ic_smartoutlet_off;
	}

	@Override
	protected void onClickAction(View v) {
		APIImpl.getInstance().toggle(device);
	}

}
