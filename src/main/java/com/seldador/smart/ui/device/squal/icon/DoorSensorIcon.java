/*
 * Grid tile for a door sensor whose drawable tracks the device's on/off attribute. A tap sends a
 * toggle request for that device through the API singleton.
 */
package com.seldador.smart.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.squal.icon.abs.OnOffIcon;

public class DoorSensorIcon extends OnOffIcon {

	public DoorSensorIcon(Context context, Device dev) {
		super(context, dev);
	}

	@Override
	protected int getOnIcon() {
		return R.drawable.dev_op_doorsensor_on;
	}

	@Override
	protected int getOffIcon() {
		return R.drawable.dev_op_doorsensor_off;
	}

	@Override
	protected void onClickAction(View v) {
		APIImpl.getInstance().toggle(device);
	}
}
