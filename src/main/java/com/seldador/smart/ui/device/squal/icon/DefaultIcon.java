/*
 * Fallback grid tile with one fixed drawable that never changes with device state. A tap still
 * sends a toggle request for the device through the API singleton.
 */
package com.seldador.smart.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.squal.icon.abs.NormalIcon;

public class DefaultIcon extends NormalIcon {

	public DefaultIcon(Context context, Device dev) {
		super(context, dev);
	}

	@Override
	protected int getIcon() {
		return R.drawable.squal_dev_ic_default;
	}

	@Override
	protected void onClickAction(View v) {
		APIImpl.getInstance().toggle(device);
	}

}
