/*
 * Drives an air-conditioner remote screen. Touching the on/off and temperature add/subtract areas
 * swaps in a pressed background on ACTION_DOWN and starts a SendIRTask. Each task carries the
 * current MODE, the device whose id came from the "dev_id" extra, and an index: 0 for off, 1 for
 * on, or the temperature. The mode button flips MODE between apply (0) and learn (1), and this
 * decides whether the task applies or learns the code. onResultBack picks a toast from MODE and
 * the result code.
 */
package com.seldador.smart.ui.adv.ir;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvira.smarthome.api.event.listener.ResultListener;
import com.melvira.smarthome.api.model.Result;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.adv.AdvActivity;

public class ACActivity extends AdvActivity implements View.OnTouchListener,
		ResultListener {
	private LinearLayout llSwitchBg, llSwitchOn, llSwitchOff;
	private TextView tvTemp,tvTitle;
	private LinearLayout llTempBg, llTempSub, llTempAdd;
	private Button bt1, bt2, bt3, bt4, bt5, bt6, bt7, bt8;
	private Button btMode;
	//0 APPLY 1 LEARN
	private int MODE = 0;
	/**
	 * Holds the last temperature sent, starting at 24. The guards in onTouch and the clamp in
	 * refreshTemp keep it within 16..32.
	 */
	private int temp = 24;
	/**
	 * Only its id is set, taken from the "dev_id" extra or -1 when the extra is absent. The same
	 * instance goes to every SendIRTask this screen starts.
	 */
	private Device device = new Device();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		device.setId(getIntent().getIntExtra("dev_id", -1));
		setContentView(R.layout.ir_ac);
		initUI();
	}

	private void initUI() {
		llSwitchBg = (LinearLayout) findViewById(R.id.ll_remote_control_air_condition_switch_bg);
		llSwitchOn = (LinearLayout) findViewById(R.id.ll_remote_control_air_condition_switch_on);
		llSwitchOff = (LinearLayout) findViewById(R.id.ll_remote_control_air_condition_switch_off);
		tvTemp = (TextView) findViewById(R.id.tv_ac_temp);
		llTempBg = (LinearLayout) findViewById(R.id.ll_remote_control_air_condition_temp_bg);
		llTempSub = (LinearLayout) findViewById(R.id.ll_remote_control_air_condition_temp_sub);
		llTempAdd = (LinearLayout) findViewById(R.id.ll_remote_control_air_condition_temp_add);
		bt1 = (Button) findViewById(R.id.bt_remote_control_air_condition_1);
		bt2 = (Button) findViewById(R.id.bt_remote_control_air_condition_2);
		bt3 = (Button) findViewById(R.id.bt_remote_control_air_condition_3);
		bt4 = (Button) findViewById(R.id.bt_remote_control_air_condition_4);
		bt5 = (Button) findViewById(R.id.bt_remote_control_air_condition_5);
		bt6 = (Button) findViewById(R.id.bt_remote_control_air_condition_6);
		bt7 = (Button) findViewById(R.id.bt_remote_control_air_condition_7);
		bt8 = (Button) findViewById(R.id.bt_remote_control_air_condition_8);
		btMode = (Button) findViewById(R.id.ll_mode);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(R.string.ac);
		llSwitchOn.setOnTouchListener(this);
		llSwitchOff.setOnTouchListener(this);
		llTempSub.setOnTouchListener(this);
		llTempAdd.setOnTouchListener(this);
		btMode.setOnClickListener(this);
	}
	
	/**
	 * Only the mode button is handled here. Each press flips MODE and relabels the button, and
	 * every later send and result toast uses the new value.
	 */
	public void onClick(View v) {
		super.onClick(v);
		int id=v.getId();
		if(id==R.id.ll_mode){
			if (MODE == 0) {
				MODE = 1;
				btMode.setText(R.string.learn);
			} else {
				MODE = 0;
				btMode.setText(R.string.apply);
			}
		}
	}

	/**
	 * The parameter shadows the field, so the clamp works on the argument before it is stored. For
	 * example, 25 displays "25℃", stores 25 and sends index 25. Temperature indexes 16..32 never
	 * coincide with the switch indexes 0 and 1.
	 */
	private void refreshTemp(int temp) {
		if (temp > 32)
			temp = 32;
		if (temp < 16)
			temp = 16;
		tvTemp.setText(temp + "℃");
		this.temp=temp;
		SendIRTask task=new SendIRTask(MODE, device, temp);
		task.start();
	}

	/**
	 * Sending happens on ACTION_DOWN, so each press sends once, and ACTION_UP only restores the
	 * backgrounds. Returning false leaves the event unconsumed.
	 */
	public boolean onTouch(View view, MotionEvent event) {
		int id = view.getId();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (id == R.id.ll_remote_control_air_condition_switch_off) {
				llSwitchBg
						.setBackgroundResource(R.drawable.ir_btn_onoff_pre_1);
				SendIRTask task=new SendIRTask(MODE, device, 0);
				task.start();
			} else if (id == R.id.ll_remote_control_air_condition_switch_on) {
				llSwitchBg.setBackgroundResource(R.drawable.ir_btn_onoff_pre_2);
				SendIRTask task=new SendIRTask(MODE, device, 1);
				task.start();
			} else if (id == R.id.ll_remote_control_air_condition_temp_add) {
				llTempBg.setBackgroundResource(R.drawable.ir_btn_ac_add_subtract_pre_1);
				// At 32 the press only changes the background and sends nothing. From 24 the value
				// becomes 25, and refreshTemp shows it and sends it.
				if (temp < 32){
					temp++;
					refreshTemp(temp);
				}
			} else if (id == R.id.ll_remote_control_air_condition_temp_sub) {
				llTempBg.setBackgroundResource(R.drawable.ir_btn_ac_add_subtract_pre_2);
				if (temp > 16){
					temp--;
					refreshTemp(temp);
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (id == R.id.ll_remote_control_air_condition_switch_off
					|| id == R.id.ll_remote_control_air_condition_switch_on) {
				llSwitchBg.setBackgroundResource(R.drawable.ir_btn_onoff);
			} else if (id == R.id.ll_remote_control_air_condition_temp_add
					|| id == R.id.ll_remote_control_air_condition_temp_sub) {
				llTempBg.setBackgroundResource(R.drawable.ir_btn_ac_add_subtract);
			}
		}
		return false;
	}

	@Override
	public void onResultBack(String requestId, Result result) {
		// MODE is read when the result arrives, so toggling it after a send changes which message
		// appears. Codes other than 0 and 2 show nothing.
		if (MODE == 0) {
			if (result.getCode() == 0) {
				Toast.makeText(this, R.string.op_success, Toast.LENGTH_SHORT).show();
			} else if (result.getCode() == 2) {
				// not learn
				Toast.makeText(this, R.string.need_learn, Toast.LENGTH_SHORT).show();
			}
		} else {
			// learn result
			if (result.getCode() == 0) {
				// learn request success 
				Toast.makeText(this, R.string.learn_start, Toast.LENGTH_SHORT).show();
			} else if (result.getCode() == 2) {
				Toast.makeText(this, R.string.learn_failed, Toast.LENGTH_SHORT).show();
			}
		}
	}

}
