package com.seldador.smart.ui.device.rect.icon;

import android.content.Context;

import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.rect.icon.abs.DeviceIcon;

/**
 * The image is set once in the constructor and not updated by this class.
 */
public class DefaultIcon extends DeviceIcon{
	public DefaultIcon(Context context, Device device) {
		super(context, device);
		setImageResource(R.drawable.rect_dev_ic_default_on);
	}
}
