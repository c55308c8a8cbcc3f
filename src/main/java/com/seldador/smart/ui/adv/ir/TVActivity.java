/*
 * Drives a TV remote screen. Each key field carries an IRIndex value. The five direction/OK pad
 * areas use touch listeners, which set a pressed background on the shared center layout on
 * ACTION_DOWN and call onClick directly. The digit, channel, menu, switch, back, mute and
 * remaining buttons use click listeners. onClick toggles MODE for the mode button, or else finds
 * the field holding the view by reflection and starts a SendIRTask with its index. onResultBack
 * picks a toast from MODE and the result code.
 */
package com.seldador.smart.ui.adv.ir;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvira.smarthome.api.event.listener.ResultListener;
import com.melvira.smarthome.api.model.Result;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.adv.AdvActivity;

import java.lang.reflect.Field;

public class TVActivity extends AdvActivity implements View.OnTouchListener,ResultListener {

	/**
	 * Holds the single background shared by the OK and four direction areas, so only one pressed
	 * image can show at a time.
	 */
	private RelativeLayout rlCenterBg;
	private TextView tvTitle;
	private Button btMode;
	//0 APPLY 1 LEARN
	private int MODE=0;
	/**
	 * Only its id is set, taken from the "dev_id" extra or -1 when the extra is absent. The same
	 * instance goes to every SendIRTask.
	 */
	private Device device=new Device();
	/**
	 * Digits map to 1010 plus the digit, so btnNum7 sends 1017. The index values don't follow
	 * field order: for example, llSwitch is 1003 and llBack 1004.
	 */
	@IRIndex(1010)
	private Button btnNum0;
	@IRIndex(1011)
	private Button btnNum1;
	@IRIndex(1012)
	private Button btnNum2;
	@IRIndex(1013)
	private Button btnNum3;
	@IRIndex(1014)
	private Button btnNum4;
	@IRIndex(1015)
	private Button btnNum5;
	@IRIndex(1016)
	private Button btnNum6;
	@IRIndex(1017)
	private Button btnNum7;
	@IRIndex(1018)
	private Button btnNum8;
	@IRIndex(1019)
	private Button btnNum9;
	@IRIndex(1001)
	private LinearLayout llChannel;
	@IRIndex(1002)
	private LinearLayout llMenu;
	@IRIndex(1005)
	private LinearLayout llUp;
	@IRIndex(1006)
	private LinearLayout llDown;
	@IRIndex(1007)
	private LinearLayout llLeft;
	@IRIndex(1008)
	private LinearLayout llRight;
	@IRIndex(1009)
	private LinearLayout llOK;
	@IRIndex(1003)
	private LinearLayout llSwitch;
	@IRIndex(1004)
	private LinearLayout llBack;
	@IRIndex(1021)
	private Button btnGang;
	@IRIndex(1020)
	private Button btnMute;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		device.setId(getIntent().getIntExtra("dev_id", -1));
		setContentView(R.layout.ir_tv);
		initUI();
	}
	
	private void initUI(){
		llChannel=(LinearLayout) findViewById(R.id.ll_remote_control_tv_center_channel);
		llMenu=(LinearLayout) findViewById(R.id.ll_remote_control_tv_center_menu);
		llSwitch=(LinearLayout) findViewById(R.id.ll_remote_control_tv_center_switch);
		llBack=(LinearLayout) findViewById(R.id.ll_remote_control_tv_center_back);
		llUp=(LinearLayout) findViewById(R.id.ll_remote_control_direction_up);
		llDown=(LinearLayout) findViewById(R.id.ll_remote_control_direction_down);
		llLeft=(LinearLayout) findViewById(R.id.ll_remote_control_direction_left);
		llRight=(LinearLayout) findViewById(R.id.ll_remote_control_direction_right);
		llOK=(LinearLayout) findViewById(R.id.ll_remote_control_tv_ok);
		rlCenterBg=(RelativeLayout) findViewById(R.id.rl_remote_control_tv_center);
		
		tvTitle=(TextView) findViewById(R.id.tv_title);
		tvTitle.setText(R.string.tv);
		
		btnNum0 = (Button) findViewById(R.id.bt_remote_control_tv_0);
		btnNum1 = (Button) findViewById(R.id.bt_remote_control_tv_1);
		btnNum2 = (Button) findViewById(R.id.bt_remote_control_tv_2);
		btnNum3 = (Button) findViewById(R.id.bt_remote_control_tv_3);
		btnNum4 = (Button) findViewById(R.id.bt_remote_control_tv_4);
		btnNum5 = (Button) findViewById(R.id.bt_remote_control_tv_5);
		btnNum6 = (Button) findViewById(R.id.bt_remote_control_tv_6);
		btnNum7 = (Button) findViewById(R.id.bt_remote_control_tv_7);
		btnNum8 = (Button) findViewById(R.id.bt_remote_control_tv_8);
		btnNum9 = (Button) findViewById(R.id.bt_remote_control_tv_9);
		btnGang= (Button) findViewById(R.id.bt_remote_control_tv_gang);
		btnMute = (Button) findViewById(R.id.bt_remote_control_tv_novoice);
		
		btMode=(Button) findViewById(R.id.ll_mode);
		
		// Only the pad areas get touch listeners, so only they show a pressed state. The other
		// keys get click listeners and send through onClick directly.
		llOK.setOnTouchListener(this);
		llUp.setOnTouchListener(this);
		llDown.setOnTouchListener(this);
		llLeft.setOnTouchListener(this);
		llRight.setOnTouchListener(this);
		
		llChannel.setOnClickListener(this);
		llMenu.setOnClickListener(this);
		llSwitch.setOnClickListener(this);
		llBack.setOnClickListener(this);
		btMode.setOnClickListener(this);
		
		btnNum0.setOnClickListener(this);
		btnNum1.setOnClickListener(this);
		btnNum2.setOnClickListener(this);
		btnNum3.setOnClickListener(this);
		btnNum4.setOnClickListener(this);
		btnNum5.setOnClickListener(this);
		btnNum6.setOnClickListener(this);
		btnNum7.setOnClickListener(this);
		btnNum8.setOnClickListener(this);
		btnNum9.setOnClickListener(this);
		btnGang.setOnClickListener(this);
		btnMute.setOnClickListener(this);
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		int id=arg0.getId();
		if(arg1.getAction()==MotionEvent.ACTION_DOWN){
			if(id==R.id.ll_remote_control_tv_ok){
				rlCenterBg.setBackgroundResource(R.drawable.ir_tv_btn_pre_1);
				onClick(arg0);
			}else if(id==R.id.ll_remote_control_direction_up){
				rlCenterBg.setBackgroundResource(R.drawable.ir_tv_btn_pre_5);
				onClick(arg0);
			}else if(id==R.id.ll_remote_control_direction_down){
				rlCenterBg.setBackgroundResource(R.drawable.ir_tv_btn_pre_2);	
				onClick(arg0);
			}else if(id==R.id.ll_remote_control_direction_left){
				rlCenterBg.setBackgroundResource(R.drawable.ir_tv_btn_pre_4);
				onClick(arg0);
			}else if(id==R.id.ll_remote_control_direction_right){
				rlCenterBg.setBackgroundResource(R.drawable.ir_tv_btn_pre_3);
				onClick(arg0);
			}
		}else if(arg1.getAction()==MotionEvent.ACTION_UP){
			if(id==R.id.ll_remote_control_tv_ok||id==R.id.ll_remote_control_direction_up||
					id==R.id.ll_remote_control_direction_down||id==R.id.ll_remote_control_direction_left||
					id==R.id.ll_remote_control_direction_right){
				rlCenterBg.setBackgroundResource(R.drawable.ir_tv_btn);
			}
		}
		return false;
	}
	
	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		// The mode button only toggles MODE and its label. Each later send and each result toast
		// uses the new value.
		if(arg0.getId()==R.id.ll_mode){
			if (MODE == 0) {
				MODE = 1;
				btMode.setText(R.string.learn);
			} else {
				MODE = 0;
				btMode.setText(R.string.apply);
			}
		}else{
			// Scans this class's declared fields for the one whose value is the same object as the
			// clicked view. For example, tapping btnNum3 finds IRIndex 1013 and starts
			// SendIRTask(MODE, device, 1013). Fields without the annotation, such as rlCenterBg,
			// tvTitle and device, send nothing. An exception reading one field is dropped so the
			// scan continues.
			Field[] fields=this.getClass().getDeclaredFields();
			for(int i=0;i<fields.length;i++){
				try {
					Object obj=fields[i].get(this);
					if(obj==arg0){
						IRIndex index=fields[i].getAnnotation(IRIndex.class);
						if(index!=null){
							int num[]=index.value();
							SendIRTask task=new SendIRTask(MODE, device, num[0]);
							task.start();
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void onResultBack(String requestId, Result result) {
		// MODE is read when the result arrives, not when the request was sent. Codes other than 0
		// and 2 produce no toast.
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
