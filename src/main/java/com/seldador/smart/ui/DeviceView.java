/*
 * Shows the device list for one room inside a pull-to-refresh list and opens a control screen for
 * the device tapped. changeRoom or a pull issues a request through APIImpl and keeps its Result.
 * The answer arrives later through onDeviceListBack, which accepts it only when its sequence
 * matches that stored Result. Matching lists are filtered for control display and wrapped in a
 * fresh adapter.
 */
package com.seldador.smart.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.event.listener.DeviceListListener;
import com.melvira.smarthome.api.model.Result;
import com.melvira.smarthome.api.model.dev.AC;
import com.melvira.smarthome.api.model.dev.BM;
import com.melvira.smarthome.api.model.dev.TV;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.adapter.DeviceListAdapter;
import com.seldador.smart.ui.adv.ir.ACActivity;
import com.seldador.smart.ui.adv.ir.BMActivity;
import com.seldador.smart.ui.adv.ir.TVActivity;
import com.seldador.smart.ui.component.RefreshListView;
import com.seldador.smart.ui.device.rect.item.DeviceItem;
import com.seldador.smart.ui.utils.DeviceUtils;

import java.util.ArrayList;

public class DeviceView extends LinearLayout implements DeviceListListener, RefreshListView.OnRefreshListener, AdapterView.OnItemClickListener {
	private Activity act;

	private RefreshListView deviceList;

	private DeviceListAdapter adapter;
	/**
	 * The last request issued; its sequence decides which device-list callback is current.
	 */
	private Result result;
	private int currRoomId;

	public DeviceView(Context context) {
		super(context);
		act = (Activity) context;
		LayoutInflater.from(act).inflate(R.layout.device_view, this);
		deviceList = (RefreshListView) findViewById(R.id.deviceList);
		deviceList.setonRefreshListener(this);
		deviceList.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh() {
		result = APIImpl.getInstance().getDevList(currRoomId);
		// On code -3 the spinner is stopped here with a message; for other codes it keeps running
		// until onDeviceListBack.
		if (result.getCode() == -3) {
			Toast.makeText(act, "通道不可用", Toast.LENGTH_SHORT).show();
			deviceList.onRefreshComplete();
		}
	}

	public void changeRoom(int roomId) {
		currRoomId = roomId;
		// Served from cache, but the stored Result still gives the sequence the matching callback
		// must carry.
		result = APIImpl.getInstance().getCacheDevList(currRoomId);
	}

	@Override
	public void onDeviceListBack(String seq, ArrayList<Device> devices) {
		// The spinner stops on every callback, even one that is then ignored as stale.
		deviceList.onRefreshComplete();
		if (result != null && result.getSeq().equals(seq) && devices != null) {
			if (adapter != null) {
				// The old adapter is torn down before the new one replaces it.
				adapter.destory();
			}

			ArrayList<Device> datas = new ArrayList<>();
			ArrayList<Device> devicess = new ArrayList<>();
			for (Device dev : devices) {
				if (DeviceUtils.isShowInControl(dev)) {
					devicess.add(dev);
				}
			}
			adapter = new DeviceListAdapter(act, devicess);
			deviceList.setAdapter(adapter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DeviceItem item = (DeviceItem) view;
		Device dev = item.getDevice();

		// Only TV, AC and BM infos open a screen, each passed dev_id; taps on any other device do
		// nothing.
		if (dev.getInfo() instanceof TV) {// 电视
			Intent intent = new Intent(act, TVActivity.class);
			intent.putExtra("dev_id", dev.getId());
			act.startActivity(intent);
		} else if (dev.getInfo() instanceof AC) {// 空调

			Intent intent = new Intent(act, ACActivity.class);
			intent.putExtra("dev_id", dev.getId());
			act.startActivity(intent);
		} else if (dev.getInfo() instanceof BM) {// 机顶盒
			Intent intent = new Intent(act, BMActivity.class);
			intent.putExtra("dev_id", dev.getId());
			act.startActivity(intent);
		}

	}

}
