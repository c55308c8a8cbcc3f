package com.seldador.smart.ui.device.rect.icon;

import android.content.Context;

import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.rect.icon.abs.NormalIcon;

public class ACIcon extends NormalIcon {
	public ACIcon(Context context, Device device) {
		super(context, device);
	}

	/**
	 * One fixed drawable, whatever the device's state.
	 */
	@Override
	protected int getIcon() {
		return R.drawable.rect_dev_ic_ac;
	}

}
