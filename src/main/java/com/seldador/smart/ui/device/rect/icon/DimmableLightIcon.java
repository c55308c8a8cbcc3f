package com.seldador.smart.ui.device.rect.icon;

import android.content.Context;

import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.rect.icon.abs.OnOffIcon;

public class DimmableLightIcon extends OnOffIcon {
	public DimmableLightIcon(Context context, Device device) {
		super(context, device);
	}

	/**
	 * Same pair of drawables as ColorLightIcon, not a dimmable-specific one.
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
