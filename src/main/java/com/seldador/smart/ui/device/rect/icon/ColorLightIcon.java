package com.seldador.smart.ui.device.rect.icon;

import android.content.Context;

import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.rect.icon.abs.OnOffIcon;

public class ColorLightIcon extends OnOffIcon {
	public ColorLightIcon(Context context, Device device) {
		super(context, device);
	}

	/**
	 * On and off drawables are also reused by DimmableLightIcon.
	 */
	@Override
	protected int getOnIcon() {
		return R.drawable.rect_dev_ic_colorlight_on;
	}

	@Override
	protected int getOffIcon() {
		return R.drawable.rect_dev_ic_colorlight_off;
	}

}
