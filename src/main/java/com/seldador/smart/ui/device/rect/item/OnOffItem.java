/*
 * Device row with an on/off toggle. The initial state comes from DeviceUtils.isDevOnOff. A click
 * flips the toggle at once and sends a command, and OnOff attribute callbacks for this device set
 * the toggle to the reported state.
 */
package com.seldador.smart.ui.device.rect.item;

import android.content.Context;
import android.view.View;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.event.listener.cb.AttributeChangeListener;
import com.melvira.smarthome.api.model.Attribute;
import com.melvira.smarthome.api.model.AttributeType;
import com.melvira.smarthome.api.model.dev.DoorLock;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.component.ToggleView;
import com.seldador.smart.ui.utils.DeviceUtils;

public class OnOffItem extends DeviceItem implements View.OnClickListener, AttributeChangeListener{

	private ToggleView btnToggle;

	public OnOffItem(Context context, Device device) {
		super(context, device);

		setContentView(R.layout.view_device_item_onoff);
		btnToggle = (ToggleView) findViewById(R.id.tgvOnOff);
		btnToggle.setYesBackground(R.drawable.dev_op_on);
		btnToggle.setNoBackground(R.drawable.dev_op_off);
		btnToggle.setOnClickListener(this);

		boolean on = DeviceUtils.isDevOnOff(device);
		btnToggle.setYes(on);

	}


	@Override
	public void onClick(View v) {

		int vid = v.getId();


		if (vid == R.id.tgvOnOff) {
			// The toggle changes before any reply arrives, and a later OnOff callback overwrites
			// it with the state the device reports.
			if (btnToggle.isYes == false) {
				btnToggle.setYes(true);
                // When the device info is a DoorLock, the command sent is unLock instead of on or
                // off.
                if(device.getInfo() instanceof DoorLock){
                        APIImpl.getInstance().unLock(device);
                } else {
                    APIImpl.getInstance().on(device);
                }
			} else {
				btnToggle.setYes(false);
                if(device.getInfo() instanceof DoorLock){
                    APIImpl.getInstance().unLock(device);
                } else {
                    APIImpl.getInstance().off(device);
                }
			}
		}

	}

	@Override
	public void onAttributeCB(String seq, Attribute att) {
		if(att.getDevId()==device.getId()){
			if(att.getAttr().equals(AttributeType.OnOff.getValue())){
				// Only the exact value "on" shows the toggle as on, and any other value shows it
				// off.
				boolean on = att.getValue().equals("on");
				btnToggle.setYes(on);
			}
		}
	}
}
