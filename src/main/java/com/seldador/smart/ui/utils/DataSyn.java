/*
 * Requests the device, mode and room lists from the smart-home API and waits for their replies,
 * optionally behind a cancelable progress dialog. start registers this object as listener, resets
 * the bookkeeping, then sends each enabled request from a background thread 200 ms apart, keeping
 * the sequence id each returns. Each list callback passes its id to listBack, which counts
 * matching replies off; when all are in, the listener is removed and the dialog dismissed.
 * synFlags also serves as the lock for the id list and the pending count, and the syn and dialog
 * flags must be set before start.
 */
package com.seldador.smart.ui.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.event.listener.DeviceListListener;
import com.melvira.smarthome.api.event.listener.ModeListListener;
import com.melvira.smarthome.api.event.listener.RoomListListener;
import com.melvira.smarthome.api.model.Mode;
import com.melvira.smarthome.api.model.Room;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;

import java.util.ArrayList;

public class DataSyn implements DeviceListListener,ModeListListener,RoomListListener{
	/**
	 * Sequence ids of requests sent and not yet answered.
	 */
	private ArrayList<String> synFlags = new ArrayList<String>();
	/**
	 * Number of enabled lists still awaited, e.g. 3 when all three are on.
	 */
	private int pending;
	private Activity act; 
	private ProgressDialog dataSynWaitDialog;
	
	private boolean synDevice=true;
	private boolean synMode=true;
	private boolean synRoom=true;
	private boolean showWaitDialog=true;
	
	public DataSyn(Activity act){
		this.act=act;
	}
	
	public boolean isSynDevice() {
		return synDevice;
	}

	public void setSynDevice(boolean synDevice) {
		this.synDevice = synDevice;
	}

	public boolean isSynMode() {
		return synMode;
	}

	public void setSynMode(boolean synMode) {
		this.synMode = synMode;
	}

	public boolean isSynRoom() {
		return synRoom;
	}

	public void setSynRoom(boolean synRoom) {
		this.synRoom = synRoom;
	}
	
	public void setShowWaitDialog(boolean b){
		showWaitDialog=b;
	}
	
	public void start(){
		// Registered before any request goes out so that no reply arrives unheard.
		APIImpl.getInstance().addListener(this);
		synchronized(synFlags){
			synFlags.clear();
			// Counts enabled lists, e.g. device and room only gives 2.
			pending = (synDevice?1:0)+(synMode?1:0)+(synRoom?1:0);
		}
		new Thread(){
			public void run() { 
				if(synDevice){
					synchronized(synFlags){
						synFlags.add(APIImpl.getInstance().getDevList(-2).getSeq());
					}
					try{
						Thread.sleep(200);
					}
					catch(Exception eee){
					}
				}

				if(synMode){
					synchronized(synFlags){
						synFlags.add(APIImpl.getInstance().getModeList().getSeq());
					}
					try{
						Thread.sleep(200);
					}
					catch(Exception eee){
					}
				}

				if(synRoom){
					synchronized(synFlags){
						synFlags.add(APIImpl.getInstance().getRoomList().getSeq());
					}
				}
			}
		}.start();	
		
		if(showWaitDialog){
			dataSynWaitDialog = new ProgressDialog(act);
			dataSynWaitDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dataSynWaitDialog.setTitle(R.string.data_syn);
			dataSynWaitDialog.setMax(100);
			dataSynWaitDialog.setCanceledOnTouchOutside(false);
			dataSynWaitDialog.setCancelable(true);
			// Cancelling only closes the dialog; the listener stays registered until every reply
			// is in.
			dataSynWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {			
				@Override
				public void onCancel(DialogInterface dialog) {
					dataSynWaitDialog.dismiss();
				}
			});
			dataSynWaitDialog.show();
		}			
	}
	
	/**
	 * One requested list has come back: counts it off; after the last one, stops listening and
	 * closes the dialog.
	 */
	private void listBack(String seq){
		synchronized(synFlags){
			// A reply whose id is not in the list, such as one for another caller, changes
			// nothing.
			if(synFlags.remove(seq)){
				pending--;
			}
			if(pending == 0){
				APIImpl.getInstance().removeListener(this);
				if(showWaitDialog){
					dataSynWaitDialog.dismiss();
				}
			}
			setProgress();
		}
	}

	@Override
	public void onRoomListBack(String seq, ArrayList<Room> arrayList) {
		listBack(seq);
	}

	@Override
	public void onModeListBack(String seq, ArrayList<Mode> arrayList) {
		listBack(seq);
	}

	@Override
	public void onDeviceListBack(String seq, ArrayList<Device> arrayList) {
		listBack(seq);
	}
	
	public void setProgress(){
		if(showWaitDialog){
			// Progress rises as ids leave the list, e.g. 2 ids left gives 33 and none gives 99.
			dataSynWaitDialog.setProgress((3-synFlags.size())*33);
		}
	}
}
