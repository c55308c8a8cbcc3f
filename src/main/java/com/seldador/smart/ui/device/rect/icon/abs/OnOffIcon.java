/*
 * Device icon that swaps between two pictures by on/off state. It takes its starting state from
 * DeviceUtils.isDevOnOff, then follows OnOff attribute callbacks that carry its own device id.
 */
package com.seldador.smart.ui.device.rect.icon.abs;

import android.content.Context;

import com.melvira.smarthome.api.event.listener.cb.AttributeChangeListener;
import com.melvira.smarthome.api.model.Attribute;
import com.melvira.smarthome.api.model.AttributeType;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.ui.utils.DeviceUtils;

public abstract class OnOffIcon extends DeviceIcon implements AttributeChangeListener {

    public OnOffIcon(Context context, Device device){
        super(context, device);

        boolean on = DeviceUtils.isDevOnOff(device);
        setOnOff(on);
    }

    private void setOnOff(boolean b){
        if(b){
            on();
        } else {
            off();
        }
    }

    /**
     * Callbacks for other devices or other attributes are ignored, and any value other than
     * exactly "on" shows the off picture.
     */
    @Override
    public void onAttributeCB(String seq, Attribute att) {
        if(att.getDevId()==device.getId()){
            if(att.getAttr().equals(AttributeType.OnOff.getValue())){
                boolean on = att.getValue().equals("on");
                setOnOff(on);
            }
        }
    }

    public void on(){
        setImageResource(getOnIcon());
    }

    public void off(){
        setImageResource(getOffIcon());
    }

    /**
     * These are first called from this class's constructor, so they run before any subclass field
     * initialisers.
     */
    protected abstract int getOnIcon();
    protected abstract int getOffIcon();
}
