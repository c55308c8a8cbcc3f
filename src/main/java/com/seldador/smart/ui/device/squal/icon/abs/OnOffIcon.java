/*
 * Base for two-state tiles: it reads the device's initial on/off state and shows the matching
 * drawable. It then updates the picture, the toggle selection and the cached flag from on/off
 * attribute callbacks for its own device.
 */
package com.seldador.smart.ui.device.squal.icon.abs;

import android.content.Context;

import com.melvira.smarthome.api.event.listener.cb.AttributeChangeListener;
import com.melvira.smarthome.api.model.Attribute;
import com.melvira.smarthome.api.model.AttributeType;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.ui.component.ToggleView;
import com.seldador.smart.ui.utils.DeviceUtils;

public abstract class OnOffIcon extends DeviceIcon implements
		AttributeChangeListener {
	protected boolean onOff = false;
	ToggleView toggleView;

	public OnOffIcon(Context context, Device dev) {
		super(context, dev);
		toggleView = new ToggleView(context);
		setControlView(toggleView);
		onOff = DeviceUtils.isDevOnOff(dev);
		setOnOff(onOff);
	}

	private void setOnOff(boolean onOff) {
		if (onOff)
			on();
		else
			off();
	}

	@Override
	public void onAttributeCB(String action, Attribute a) {
		// Callbacks for other devices or other attributes are ignored. Any value other than "on"
		// counts as off, so "off" selects getOffIcon and leaves onOff false.
		if (a.getDevId() == device.getId()) {
			if (a.getAttr().equals(AttributeType.OnOff.getValue())) {
				boolean b = a.getValue().equals("on");
				setOnOff(b);
				toggleView.setSelected(b);
				onOff = b;
			}
		}
	}

	public void on() {
		setImageResource(getOnIcon());
	}

	public void off() {
		setImageResource(getOffIcon());
	}

	protected abstract int getOnIcon();

	protected abstract int getOffIcon();

}
