/*
 * Fixed-image tile that shows the colour-light on drawable regardless of state. Its click action
 * is empty, so a tap only runs the base flip animation.
 */
package com.seldador.smart.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.squal.icon.abs.NormalIcon;

public class SubOnOffIcon extends NormalIcon {

	public SubOnOffIcon(Context context, Device dev) {
		super(context, dev);
	}

	@Override
	protected int getIcon() {
		return R.drawable.squal_dev_ic_colorlight_on;
	}

	@Override
	protected void onClickAction(View v) {

	}
}
