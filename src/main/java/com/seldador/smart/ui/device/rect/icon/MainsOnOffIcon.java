package com.seldador.smart.ui.device.rect.icon;

import android.content.Context;

import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.rect.icon.abs.OnOffIcon;

public class MainsOnOffIcon extends OnOffIcon {
    public MainsOnOffIcon(Context context, Device device) {
        super(context, device);
    }

    /**
     * Has both on and off drawables, unlike SubOnOffIcon, which shows only its on drawable.
     */
    @Override
    protected int getOnIcon() {
        return R.drawable.rect_dev_ic_mainsonoff_on;
    }

    @Override
    protected int getOffIcon() {
        return R.drawable.rect_dev_ic_mainsonoff_off;
    }
}
