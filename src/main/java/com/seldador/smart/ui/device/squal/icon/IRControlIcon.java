/*
 * Grid tile that uses the default drawable and so looks the same as the fallback tile. Because it
 * extends the single-image base, state changes never alter the picture, and a tap requests a
 * toggle.
 */
package com.seldador.smart.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.squal.icon.abs.NormalIcon;

public class IRControlIcon extends NormalIcon {

	public IRControlIcon(Context context, Device dev) {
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
