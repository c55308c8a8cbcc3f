package com.seldador.smart.ui.device.rect.icon;

import android.content.Context;

import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.rect.icon.abs.NormalIcon;

public class TVIcon extends NormalIcon {
	public TVIcon(Context context, Device device) {
		super(context, device);
	}

	/**
	 * Same drawable as BMIcon.
	 */
	@Override
	protected int getIcon() {
		return R.drawable.rect_dev_ic_tv;
	}
}
