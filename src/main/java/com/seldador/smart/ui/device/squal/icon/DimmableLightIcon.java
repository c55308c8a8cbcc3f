/*
 * On/off grid tile that reuses the colour-light drawables for both states, so it looks the same as
 * the colour-light tile. Tapping asks the API singleton to toggle the device.
 */
package com.seldador.smart.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.squal.icon.abs.OnOffIcon;

public class DimmableLightIcon extends OnOffIcon {

	public DimmableLightIcon(Context context, Device dev) {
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
