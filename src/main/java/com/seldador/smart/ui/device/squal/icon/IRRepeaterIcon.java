/*
 * Single-image grid tile using the default drawable, which is set once at construction. A tap asks
 * the API singleton to toggle the device, and the picture stays the same whatever the device
 * state.
 */
package com.seldador.smart.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.squal.icon.abs.NormalIcon;

public class IRRepeaterIcon extends NormalIcon {

	public IRRepeaterIcon(Context context, Device dev) {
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
