/*
 * Grid tile for a scene that shows the scene on or off drawable from the device's on/off
 * attribute. Tapping sends a toggle request for the scene's device through the API singleton.
 */
package com.seldador.smart.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.squal.icon.abs.OnOffIcon;

public class SceneIcon extends OnOffIcon {

	public SceneIcon(Context context, Device dev) {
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
		APIImpl.getInstance().toggle(device);
	}
}
