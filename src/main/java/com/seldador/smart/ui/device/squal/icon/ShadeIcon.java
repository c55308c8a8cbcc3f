/*
 * Grid tile for a shade whose drawables follow the on/off attribute. Unlike the tiles that call
 * toggle, it sends an explicit on or off command chosen from the last known state.
 */
package com.seldador.smart.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.squal.icon.abs.OnOffIcon;

public class ShadeIcon extends OnOffIcon {

	public ShadeIcon(Context context, Device dev) {
		super(context, dev);
	}

	@Override
	protected int getOnIcon() {
		return R.drawable.squal_dev_ic_shade_on;
	}

	@Override
	protected int getOffIcon() {
		return R.drawable.squal_dev_ic_shade_off;
	}

	@Override
	protected void onClickAction(View v) {
		// onOff holds the constructor's reading or the value from the last attribute callback. For
		// example, with onOff true a tap sends off, and onOff stays true until a callback reports
		// the new value.
		if (onOff)
			APIImpl.getInstance().off(device);
		else
			APIImpl.getInstance().on(device);
	}
}
