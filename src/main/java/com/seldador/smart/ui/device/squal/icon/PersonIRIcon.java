/*
 * Grid tile for a presence sensor that reuses the scene drawables to show its on/off state. Its
 * click action is empty, so a tap only plays the base flip animation.
 */
package com.seldador.smart.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.squal.icon.abs.OnOffIcon;

public class PersonIRIcon extends OnOffIcon {

	public PersonIRIcon(Context context, Device dev) {
		super(context, dev);
	}

	@Override
	protected int getOnIcon() {
		return R.drawable.rect_dev_ic_scene_on;
	}

	@Override
	protected int getOffIcon() {
		return R.drawable.rect_dev_ic_scene_off;
	}

	@Override
	protected void onClickAction(View v) {
	}
}
