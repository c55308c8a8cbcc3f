/*
 * Lists video devices in a pull-to-refresh list and opens PlayActivity for a tapped one. Each
 * onStart and each pull ask the API for the device list. onDeviceListBack filters that list,
 * replaces the adapter and ends the refresh. Tapping a row copies the camera's identity into
 * static SystemValue fields before playback starts.
 */
package com.seldador.smart.ui.adv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.event.listener.DeviceListListener;
import com.melvira.smarthome.api.model.Result;
import com.melvira.smarthome.api.model.dev.IPCamera;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.camera.tpnp.PlayActivity;
import com.seldador.smart.camera.tpnp.utils.SystemValue;
import com.seldador.smart.ui.adapter.VideoListAdapter;
import com.seldador.smart.ui.component.RefreshListView;

import java.util.ArrayList;

/**
 * description 视频设备列表
 */
public class VideoListActivity extends AdvActivity implements DeviceListListener, RefreshListView.OnRefreshListener, AdapterView.OnItemClickListener {
	private RefreshListView videoList;
	private VideoListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.list);
		setTitle(R.string.menu_video);
		videoList = (RefreshListView) findViewById(R.id.list);
		videoList.setonRefreshListener(this);
		videoList.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh() {
		// Only code -3 ends the refresh here; otherwise onDeviceListBack ends it.
		Result result = APIImpl.getInstance().getDevList(-2);
		if (result.getCode()==-3) {
			Toast.makeText(this, "通道不可用", Toast.LENGTH_SHORT).show();
			videoList.onRefreshComplete();
		}
	}

	@Override
	protected void onStart() {
		// Requests the list every time the activity becomes visible, so coming back from
		// PlayActivity reloads it.
		APIImpl.getInstance().getDevList(-2);
		super.onStart();
	}

	@Override
	public void onDeviceListBack(String seq, ArrayList<Device> devices) {
		if (adapter != null) {
			// The previous adapter is torn down before a new one replaces it, on every callback.
			adapter.destory();
		}
		// Keeps only devices whose type is 65535. An empty result gives an empty list instead of
		// keeping the old rows.
		ArrayList<Device> devs = new ArrayList<Device>();
		for (Device d : devices) {
			// only video devices
			if (d.getType() == 65535) {
				devs.add(d);
			}
		}
		adapter = new VideoListAdapter(this, devs);
		videoList.setAdapter(adapter);
		videoList.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The device is read from the row's ViewHolder tag, not looked up by position. The Intent
		// carries no extras, so the uuid, username and password travel only through the static
		// SystemValue fields set below.
		Device dev = ((VideoListAdapter.ViewHolder)view.getTag()).info;
		Intent intent = new Intent(this, PlayActivity.class);
		SystemValue.deviceId = ((IPCamera)dev.getInfo()).getUuid();
		SystemValue.deviceName = ((IPCamera)dev.getInfo()).getUsername();
		SystemValue.devicePass = ((IPCamera)dev.getInfo()).getPassword();
		startActivity(intent);
	}
}
