/*
 * Lists only the devices that DeviceUtils.isCIEDevice accepts, with an arm/disarm toggle and a
 * toggle that enables or disables all of them at once. The list is requested with getDevList(-2)
 * on start and on pull-to-refresh. onDeviceListBack filters the reply, rebuilds the adapter and
 * reloads the arm state. Arm state is read from DeviceUtils, and onResultBack changes it only when
 * an arm or disarm reply has code 0. The enable state is a local flag flipped on each tap.
 */
package com.seldador.smart.ui.adv;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.event.listener.DeviceListListener;
import com.melvira.smarthome.api.event.listener.ResultListener;
import com.melvira.smarthome.api.model.Result;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.adapter.ZoneListAdapter;
import com.seldador.smart.ui.component.RefreshListView;
import com.seldador.smart.ui.utils.DeviceUtils;

import java.util.ArrayList;

/**
 * CIE信息
 * 
 */

public class CIEActivity extends AdvActivity implements DeviceListListener, RefreshListView.OnRefreshListener, ResultListener {
	private RefreshListView	deviceList;
	private ZoneListAdapter	adapter;
	private ArrayList<Device> cieDevice;
	private TextView tvArmStatus;
	private ImageView ivArm;
	private ImageView ivEnable;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.cielist);
		setTitle(R.string.menu_cie);
		deviceList = (RefreshListView) findViewById(R.id.list);
		deviceList.setonRefreshListener(this);
		ivArm = (ImageView) findViewById(R.id.ivArm);
		ivEnable = (ImageView) findViewById(R.id.ivEnable);
		ivArm.setOnClickListener(this);
		ivEnable.setOnClickListener(this);
		tvArmStatus = (TextView) findViewById(R.id.tvArmStatus);
		// This must follow the findViewById calls, because setArmStatus writes to ivArm and
		// tvArmStatus.
		setArmStatus();
	}

	/**
	 * Copies the stored arm flag into the field that onClick uses to choose between arm and
	 * disarm, then redraws the icon and label.
	 */
	public void setArmStatus(){
		arm = DeviceUtils.getArmStatus();
		ivArm.setImageResource(arm ?R.drawable.adv_cie_arm: R.drawable.adv_cie_disarm);
		tvArmStatus.setText(arm?R.string.cie_arm:R.string.cie_disarm);
	}
	private boolean	arm;
	/**
	 * This starts false, so the first tap on ivEnable takes the else branch and sends an enable
	 * request for each device not yet enabled, and then the flag becomes true.
	 */
	private boolean	enable;
	
	@Override
	public void onRefresh() {
		Result result = APIImpl.getInstance().getDevList(-2);
		// Code -3 is the only code handled at once, with a toast and a closed refresh indicator.
		// For any other code the indicator stays open until onDeviceListBack calls
		// onRefreshComplete.
		if (result.getCode() == -3) {
			Toast.makeText(this, "通道不可用", Toast.LENGTH_SHORT).show();
			deviceList.onRefreshComplete();
		}
	}

	@Override
	protected void onStart() {
		APIImpl.getInstance().getDevList(-2);
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		// Only the request is sent here, and the icon and label change later in onResultBack when
		// the reply succeeds.
		if (id == R.id.ivArm) {
			if (arm) {
				APIImpl.getInstance().disArm();
			} else {
				APIImpl.getInstance().arm();
			}
		} else if ( id == R.id.ivEnable && cieDevice != null) {
			if (enable) {
				ivEnable.setImageResource(R.drawable.adv_cie_enable);
				for(Device dev:cieDevice){
					// With a default of true, a device that has no stored enable value is treated
					// as enabled and gets a disable request.
					boolean enable = DeviceUtils.getDevInfoValue(dev, "enable", true); 
					if(enable){
						APIImpl.getInstance().devEnable(dev, false);
					}
					// The stored value is written even when no request was sent, so the rows show
					// the new state before any reply.
					DeviceUtils.setDevInfoValue(dev, "enable", false);
				}
			} else {
				ivEnable.setImageResource(R.drawable.adv_cie_disable);
				for(Device dev:cieDevice){
					// With a default of false, a device that has no stored value is treated as
					// disabled and gets an enable request.
					boolean enable = DeviceUtils.getDevInfoValue(dev, "enable", false); 
					if(!enable){
						APIImpl.getInstance().devEnable(dev, true);
					}
					DeviceUtils.setDevInfoValue(dev, "enable", true);
				}
			}
			enable=!enable;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDeviceListBack(String seq, ArrayList<Device> devices) {
		if (adapter != null) {
			adapter.destory();
		}
		// Each reply builds a fresh filtered list, so the enable loop always works on the latest
		// devices.
		cieDevice = new ArrayList<Device>();
		for(Device d:devices){
			if( DeviceUtils.isCIEDevice(d)){
				cieDevice.add(d);
			}
		}
		adapter = new ZoneListAdapter(this, cieDevice);
		deviceList.setAdapter(adapter);
		deviceList.onRefreshComplete();
		setArmStatus();
	}

	@Override
	public void onResultBack(String uuid, Result result) {
		// Arm state changes here when the op succeeds, and is stored for setArmStatus to read.
		if (result.getOp().equals("arm") && result.getCode() == 0) {
			arm = true;
			ivArm.setImageResource(R.drawable.adv_cie_arm);
			DeviceUtils.setArmStatus(arm);
			tvArmStatus.setText(arm?R.string.cie_arm:R.string.cie_disarm);
		}
		if (result.getOp().equals("disarm") && result.getCode() == 0) {
			arm = false;
			ivArm.setImageResource(R.drawable.adv_cie_disarm);
			DeviceUtils.setArmStatus(arm);
			tvArmStatus.setText(arm?R.string.cie_arm:R.string.cie_disarm);
		}
		// A toast is shown for every dev_enable result, with success meaning code 0.
		if(result.getOp().equals("dev_enable")){
			if(result.getCode()==0){
				Toast.makeText(this, "操作成功!", Toast.LENGTH_LONG).show();
			}else {
				Toast.makeText(this, "操作失败!", Toast.LENGTH_LONG).show();
			}
		}
	}

}
