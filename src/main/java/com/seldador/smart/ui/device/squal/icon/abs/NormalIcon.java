/*
 * Base for single-picture tiles: once the parent constructor has built the view, it sets the
 * subclass's drawable one time and never changes it.
 */
package com.seldador.smart.ui.device.squal.icon.abs;

import android.content.Context;

import com.melvira.smarthome.api.model.dev.abs.Device;

public abstract class NormalIcon extends DeviceIcon {

	public NormalIcon(Context context, Device dev) {
		super(context, dev);
		this.setImageResource(getIcon());
	}

	protected abstract int getIcon();

}
