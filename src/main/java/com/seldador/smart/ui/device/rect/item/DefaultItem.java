/*
 * Device row with the base layout only: icon, room and name, with no extra controls.
 */
package com.seldador.smart.ui.device.rect.item;

import android.content.Context;

import com.melvira.smarthome.api.model.dev.abs.Device;

public class DefaultItem extends DeviceItem {
    public DefaultItem(Context context, Device device) {
        super(context, device);
    }
}
