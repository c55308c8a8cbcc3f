/*
 * Grid tile for a mains switch that shows the on or off drawable as the device's on/off attribute
 * changes. A tap asks the API singleton to toggle the device, but the click itself does not change
 * the image.
 */
package com.seldador.smart.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.squal.icon.abs.OnOffIcon;

public class MainsOnOffIcon extends OnOffIcon {

	public MainsOnOffIcon(Context context, Device dev) {
		super(context, dev);
	}

	@Override
	protected int getOnIcon() {
		return R.drawable.rect_dev_ic_mainsonoff_on;
	}

	@Override
	protected int getOffIcon() {
		return R.drawable.rect_dev_ic_mainsonoff_off;
	}

	@Override
	protected void onClickAction(View v) {
		APIImpl.getInstance().toggle(device);
	}

}
