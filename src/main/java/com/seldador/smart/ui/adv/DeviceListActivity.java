/*
 * Shows every device in a pull-to-refresh list, with a permit button in the header. A tap opens a
 * screen chosen by the type of the device info. TV, AC and BM controllers get only "dev_id", and
 * other devices are passed whole as "dev" to DeviceDetailActivity. A long press asks before
 * deleting. The delete request's seq is kept in uuid, and onResultBack reloads the list only when
 * the reply with that seq has code 0.
 */
package com.seldador.smart.ui.adv;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.event.listener.DeviceListListener;
import com.melvira.smarthome.api.event.listener.ResultListener;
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

import java.util.ArrayList;

/**
 * 设备列表
 * 
 * 
 */

public class DeviceListActivity extends AdvActivity implements DeviceListListener, RefreshListView.OnRefreshListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ResultListener {
	private RefreshListView	deviceList;
	private DeviceListAdapter	adapter;
	private ImageView btnPermit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.list);
		setTitle(R.string.menu_devicelist);
		deviceList = (RefreshListView) findViewById(R.id.list);
		deviceList.setonRefreshListener(this);
		deviceList.setOnItemClickListener(this);
		deviceList.setOnItemLongClickListener(this);
		// The button is built in code and placed in the header slot from AdvActivity.
		btnPermit = new ImageView(this);
		btnPermit.setImageResource(R.drawable.permit_btn_bg);
		btnPermit.setScaleType(ImageView.ScaleType.FIT_XY);
		addHeadRightView(btnPermit);
		btnPermit.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The button is matched by reference because it is created in code and has no layout id.
		if(v== btnPermit){
			APIImpl.getInstance().permit(60);
		}
	}
	
	
	
	@Override
	public void onRefresh() {
		Result result = APIImpl.getInstance().getDevList(-2);
		// As in the CIE list, code -3 closes the indicator at once, and otherwise onDeviceListBack
		// closes it.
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
	public void onDeviceListBack(String seq, ArrayList<Device> devices) {
		if (adapter != null) {
			// The old adapter's destory is called before a new one replaces it.
			adapter.destory();
		}
		adapter = new DeviceListAdapter(this, devices);
		deviceList.setAdapter(adapter);
		deviceList.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row view is cast to DeviceItem, which holds that row's device.
		DeviceItem item = (DeviceItem) view;
		Device dev = item.getDevice();
		// The instanceof checks run in the order TV, AC, BM. Any other info type, including null,
		// falls through to the detail screen.
		if(dev.getInfo() instanceof TV){
			Intent intent = new Intent(this,TVActivity.class);
			intent.putExtra("dev_id", dev.getId());
			startActivity(intent);
		}else if(dev.getInfo() instanceof AC){
			Intent intent = new Intent(this,ACActivity.class);
			intent.putExtra("dev_id", dev.getId());
			startActivity(intent);
		}else if (dev.getInfo() instanceof BM){
			Intent intent = new Intent(this,BMActivity.class);
			intent.putExtra("dev_id", dev.getId());
			startActivity(intent);
		}else {
			Intent intent = new Intent(this,DeviceDetailActivity.class);
			intent.putExtra("dev", dev);
			startActivity(intent);
		}
	}
	
	/**
	 * Holds the seq of the last confirmed delete. A later delete overwrites it, so only the latest
	 * reply can trigger a reload.
	 */
	private String uuid = "";
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		DeviceItem item = (DeviceItem) view;
		final Device dev = item.getDevice();
		// For a null device or type 0xffff, false is returned, so the long press is not consumed
		// and no dialog appears.
		if(dev==null||dev.getType()==0xffff)return false;
		new AlertDialog.Builder(this).setTitle(R.string.sure_to_del).setIcon(android.R.drawable.ic_dialog_info).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The seq is recorded only when the user confirms.
				uuid = APIImpl.getInstance().devDel(dev).getSeq();
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
		// Returning true consumes the long press, so the item click handler does not also open a
		// screen.
		return true;
	}

	@Override
	public void onResultBack(String uuid, Result result) {
		// Replies whose seq differs, and deletes that fail, leave the list as it is.
		if(this.uuid.equals(uuid)){
			if (result.getCode() == 0) {
				APIImpl.getInstance().getDevList(-2);
			}
		}
	}

}
