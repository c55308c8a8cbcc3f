package com.seldador.smart.ui.device.rect.icon;

import android.content.Context;

import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.rect.icon.abs.NormalIcon;

public class IPCameraIcon extends NormalIcon {

	public IPCameraIcon(Context context, Device device) {
		super(context, device);
	}

	/**
	 * Shows only the "on" camera drawable; there is no off picture.
	 */
	@Override
	protected int getIcon() {
		return R.drawable.rect_dev_ic_camera_on;
	}

}
