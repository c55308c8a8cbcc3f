package com.seldador.smart.ui.device.rect.icon;

import android.content.Context;

import com.melvira.smarthome.api.event.listener.cb.AttributeChangeListener;
import com.melvira.smarthome.api.model.Attribute;
import com.melvira.smarthome.api.model.AttributeType;
import com.melvira.smarthome.api.model.dev.PersonIR;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.rect.icon.abs.DeviceIcon;

/**
 * The image starts from isAlarm, then follows Occupy attribute callbacks for this device.
 */
public class PersonIRIcon extends DeviceIcon implements AttributeChangeListener {

    public PersonIRIcon(Context context, Device device) {
        super(context, device);
        // The device's info must be a PersonIR, or this cast throws.
        PersonIR info = (PersonIR) device.getInfo();
        if (info.isAlarm()) {
            setImageResource(getOnIcon());
        } else {
            setImageResource(getOffIcon());
        }
    }

    protected int getOnIcon() {
        return R.drawable.rect_dev_ic_personir_on;
    }

    protected int getOffIcon() {
        return R.drawable.rect_dev_ic_personir_off;
    }

    @Override
    public void onAttributeCB(String seq, Attribute att) {
        // Attributes from other devices are ignored.
        if (att.getDevId() == device.getId()) {
            if (att.getAttr().equals(AttributeType.Occupy.getValue())) {
                // Only the exact string "true" shows on; any other value, "TRUE" included, shows
                // off.
                if (att.getValue().equals("true"))
                    setImageResource(getOnIcon());
                else setImageResource(getOffIcon());
            }
        }

    }
}
