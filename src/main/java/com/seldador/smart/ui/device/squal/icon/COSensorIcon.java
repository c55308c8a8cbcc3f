/*
 * Grid tile for a CO sensor whose drawable follows the device's on/off state through the shared
 * base. A tap first plays the base flip animation, then asks the API singleton to toggle the
 * device.
 */
package com.seldador.smart.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.squal.icon.abs.OnOffIcon;

public class COSensorIcon extends OnOffIcon {

	public COSensorIcon(Context context, Device dev) {
		super(context, dev);
	}

	@Override
	protected int getOnIcon() {
		return R.drawable.dev_op_co_on;
	}

	@Override
	protected int getOffIcon() {
		return R.drawable.dev_op_co_off;
	}

	@Override
	protected void onClickAction(View v) {
		APIImpl.getInstance().toggle(device);
	}
}
