package com.seldador.smart.ui.device.rect.icon;

import android.content.Context;

import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.rect.icon.abs.OnOffIcon;

public class SceneIcon extends OnOffIcon {

    public SceneIcon(Context context, Device device) {
        super(context, device);
    }

    /**
     * Own on and off drawables, kept apart from the device icons.
     */
    @Override
    protected int getOnIcon() {
        return R.drawable.rect_dev_ic_scene_on;
    }

    @Override
    protected int getOffIcon() {
        return R.drawable.rect_dev_ic_scene_off;
    }

}
