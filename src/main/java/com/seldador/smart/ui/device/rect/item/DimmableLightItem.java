/*
 * Device row with a level slider. Releasing the slider sends its position to the device through
 * moveToLevel, and Level attribute callbacks for this device move the slider to the reported
 * value.
 */
package com.seldador.smart.ui.device.rect.item;

import android.content.Context;
import android.widget.SeekBar;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.event.listener.cb.AttributeChangeListener;
import com.melvira.smarthome.api.model.Attribute;
import com.melvira.smarthome.api.model.AttributeType;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.utils.UIUtils;

public class DimmableLightItem extends DeviceItem implements SeekBar.OnSeekBarChangeListener,AttributeChangeListener{

	SeekBar sbSetLevel = null;

	public DimmableLightItem(Context context, Device device) {
		super(context, device);
		setContentView(R.layout.view_device_item_dimmablelight);
		sbSetLevel = (SeekBar) findViewById(R.id.sbSetLevel);
		sbSetLevel.setOnSeekBarChangeListener(this);
		
		UIUtils.setThumb(context,sbSetLevel,70);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Only the end of a drag sends a command, so positions passed during the drag send nothing.
	 * Changes made by setProgress in onAttributeCB never reach this method, so reported levels are
	 * not sent back to the device.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int sbId = seekBar.getId();
		int progress = seekBar.getProgress();
		if(sbId == R.id.sbSetLevel){
			// 开始调用调光相关接口
			APIImpl.getInstance().moveToLevel(device, progress, 1, true);
		}
	}
	@Override
	public void onAttributeCB(String seq, Attribute att) {
		if(att.getDevId()==device.getId()){
			if(att.getAttr().equals(AttributeType.Level.getValue())){
				// A value that is not numeric makes parseInt throw NumberFormatException.
				int j = Integer.parseInt(att.getValue());
				sbSetLevel.setProgress(j);
			}
		}
	}
}
