/*
 * Device row with three buttons for a shade, each mapped to one API call: up sends off, down sends
 * on, and stop sends stopMove.
 */
package com.seldador.smart.ui.device.rect.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;

public class ShadeItem extends DeviceItem implements View.OnClickListener {

	private ImageView ivDown, ivUp, ivStop;

	public ShadeItem(Context context, Device device) {
		super(context, device);

		setContentView(R.layout.view_device_item_shade);
		ivDown = (ImageView) findViewById(R.id.ivDown);
		ivUp = (ImageView) findViewById(R.id.ivUp);
		ivStop = (ImageView) findViewById(R.id.ivStop);
		ivDown.setOnClickListener(this);
		ivUp.setOnClickListener(this);
		ivStop.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Buttons are told apart by view id, and a click from any other view does nothing. No
		// state is kept, so repeated clicks send the same command again.
		int id = v.getId();
		if (id == R.id.ivUp) {
			APIImpl.getInstance().off(device);

		}
		else if (id == R.id.ivDown) {
            APIImpl.getInstance().on(device);
		}
		else if (id == R.id.ivStop) {
			APIImpl.getInstance().stopMove(device);
		}
	}

}
