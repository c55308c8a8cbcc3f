/*
 * On/off grid tile for a lock whose drawable follows the device's on/off attribute. A tap ignores
 * the current state and sends only an unlock request through the API singleton.
 */
package com.seldador.smart.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.squal.icon.abs.OnOffIcon;

public class DoorLockIcon extends OnOffIcon {

	public DoorLockIcon(Context context, Device dev) {
		super(context, dev);
	}

	@Override
	protected int getOnIcon() {
		return R.drawable.rect_dev_ic_doorlock_on;
	}

	@Override
	protected int getOffIcon() {
		return R.drawable.rect_dev_ic_doorlock_off;
	}

	@Override
	protected void onClickAction(View v) {
		APIImpl.getInstance().unLock(device);
	}

}
