package com.seldador.smart.ui.device.rect.icon;

import android.content.Context;

import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.rect.icon.abs.NormalIcon;

public class ZBCoordinatorIcon extends NormalIcon{
    public ZBCoordinatorIcon(Context context, Device device) {
        super(context, device);
    }

    /**
     * Uses the gateway drawable, one picture regardless of state.
     */
    @Override
    protected int getIcon() {
        return R.drawable.rect_dev_ic_gateway_on;
    }

}
