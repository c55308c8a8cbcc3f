package com.seldador.smart.ui.device.rect.icon;

import android.content.Context;

import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.rect.icon.abs.OnOffIcon;

public class ShadeIcon extends OnOffIcon {
	public ShadeIcon(Context context, Device device) {
		super(context, device);
	}

	/**
	 * Own on and off pair of drawables for the shade.
	 */
	@Override
	protected int getOnIcon() {
		return R.drawable.rect_dev_ic_shade_on;
	}

	@Override
	protected int getOffIcon() {
		return R.drawable.rect_dev_ic_shade_off;
	}

}
