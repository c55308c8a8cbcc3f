package com.seldador.smart.ui.device.rect.icon;

import android.content.Context;

import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.rect.icon.abs.NormalIcon;

public class SubOnOffIcon extends NormalIcon {
    public SubOnOffIcon(Context context, Device device) {
        super(context, device);
    }

    /**
     * Only the on drawable, so it looks the same in every state.
     */
    @Override
    protected int getIcon() {
        return R.drawable.rect_dev_ic_subonoff_on;
    }
}
