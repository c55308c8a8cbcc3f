/*
 * Grid tile for a colour light that shows the on or off drawable according to the device's on/off
 * attribute. After the base flip animation, a tap asks the API singleton to toggle the device.
 */
package com.seldador.smart.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.squal.icon.abs.OnOffIcon;

public class ColorLightIcon extends OnOffIcon {

	public ColorLightIcon(Context context, Device dev) {
		super(context, dev);
	}

	@Override
	protected int getOnIcon() {
		return R.drawable.squal_dev_ic_colorlight_on;
	}

	@Override
	protected int getOffIcon() {
		return R.drawable.squal_dev_ic_colorlight_off;
	}

	@Override
	protected void onClickAction(View v) {
		APIImpl.getInstance().toggle(device);

	}
}
