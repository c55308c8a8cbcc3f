package com.seldador.smart.ui.device.rect.icon;

import android.content.Context;

import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.rect.icon.abs.OnOffIcon;

public class COSensorIcon extends OnOffIcon {
	public COSensorIcon(Context context, Device device) {
		super(context, device);
	}

	/**
	 * Drawables here use the dev_op_ prefix, not rect_dev_ic_ like most icons.
	 */
	@Override
	protected int getOnIcon() {
		return R.drawable.dev_op_co_on;
	}

	@Override
	protected int getOffIcon() {
		return R.drawable.dev_op_co_off;
	}
}
