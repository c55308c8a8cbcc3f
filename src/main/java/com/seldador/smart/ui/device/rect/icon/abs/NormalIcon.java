/*
 * Device icon with one fixed picture: the constructor replaces the base placeholder with the
 * resource that getIcon returns.
 */
package com.seldador.smart.ui.device.rect.icon.abs;

import android.content.Context;

import com.melvira.smarthome.api.model.dev.abs.Device;

public abstract class NormalIcon extends DeviceIcon {


    public NormalIcon(Context context,Device device){
        super(context,device);

        setImageResource(getIcon());

    }

    protected abstract int getIcon();

}
