package com.seldador.smart.ui.device.rect.icon;

import android.content.Context;

import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.rect.icon.abs.NormalIcon;

public class IRRepeaterIcon extends NormalIcon {
	public IRRepeaterIcon(Context context, Device device) {
		super(context, device);
	}

	/**
	 * Uses the generic default drawable, the same one as DefaultIcon.
	 */
	@Override
	protected int getIcon() {
		return R.drawable.rect_dev_ic_default_on;
	}

}
