/*
 * Base for a 60x60 dp device image view. It stores the device, sizes itself, shows a placeholder
 * picture and registers with the APIImpl singleton as a listener. Subclasses replace the picture
 * after this constructor returns, and destory must be called to drop the registration.
 */
package com.seldador.smart.ui.device.rect.icon.abs;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.event.IListener;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.utils.Utils;

/**
 *
 * 图标约定为60X60
 *
 */
public abstract class DeviceIcon extends ImageView implements IListener {

    protected Device device = null;

    private Context context;

    public DeviceIcon(Context context,Device device){
        super(context);
        this.device = device;
        this.context = context;

        setLayoutParams(new ViewGroup.LayoutParams(Utils.dip2px(context,60),Utils.dip2px(context,60)));

        APIImpl.getInstance().addListener(this);

        setImageResource(R.drawable.rect_dev_ic_personir_on);

    }

    public void destory(){
        APIImpl.getInstance().removeListener(this);

    }
}
