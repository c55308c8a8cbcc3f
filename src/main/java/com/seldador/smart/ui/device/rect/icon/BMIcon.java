package com.seldador.smart.ui.device.rect.icon;

import android.content.Context;

import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.rect.icon.abs.NormalIcon;

public class BMIcon extends NormalIcon {

    public BMIcon(Context context, Device device) {
        super(context, device);
    }

    /**
     * Same drawable as TVIcon; BMIcon has no picture of its own.
     */
    @Override
    protected int getIcon() {
        return R.drawable.rect_dev_ic_tv;
    }

}
