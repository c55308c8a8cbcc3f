/*
 * Drives a media-box remote screen whose keys are image views. Each key field is tagged with an
 * IRIndex value. A touch-down swaps in the pressed image and calls onClick directly, which finds
 * the field holding the touched view by reflection. It then starts a SendIRTask with that field's
 * index, the current MODE and the device from the "dev_id" extra. The mode button toggles MODE
 * between apply (0) and learn (1). onResultBack picks a toast from MODE and the result code.
 */
package com.seldador.smart.ui.adv.ir;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvira.smarthome.api.event.listener.ResultListener;
import com.melvira.smarthome.api.model.Result;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.adv.AdvActivity;

import java.lang.reflect.Field;

public class BMActivity extends AdvActivity implements View.OnTouchListener,ResultListener{
	private Device device=new Device();
	private Button btMode;
	//0 APPLY 1 LEARN
	private int MODE=0;
	
	/**
	 * Each value is the index sent for that key. onClick matches a view to its field and uses the
	 * first element of the array.
	 */
	@IRIndex(2001)
	private ImageView btnPower;
	@IRIndex(2002)
	private ImageView btnVolUp;
	@IRIndex(2003)
	private ImageView btnVolDown;
	@IRIndex(2004)
	private ImageView btnPre;
	@IRIndex(2005)
	private ImageView btnNext;
	@IRIndex(2006)
	private ImageView btnPlay;
	@IRIndex(2007)
	private ImageView btnHome;
	@IRIndex(2008)
	private ImageView btnBack;
	@IRIndex(2009)
	private ImageView btnMute;
	@IRIndex(2010)
	private ImageView btnChange;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		device.setId(getIntent().getIntExtra("dev_id", -1));
		setContentView(R.layout.ir_bm);
		initUI();
	}
	
	private void initUI() {
		tvTitle=(TextView) findViewById(R.id.tv_title);
		tvTitle.setText(R.string.bm);
		btnPower = (ImageView) findViewById(R.id.btnPower);
		btnVolUp = (ImageView) findViewById(R.id.btnVolUp);
		btnVolDown = (ImageView) findViewById(R.id.btnVolDown);
		btnPre = (ImageView) findViewById(R.id.btnPre);
		btnPlay = (ImageView) findViewById(R.id.btnPlay);
		btnNext = (ImageView) findViewById(R.id.btnNext);
		btnMute = (ImageView) findViewById(R.id.btnMute);
		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnChange = (ImageView) findViewById(R.id.btnChange);
		btnHome = (ImageView) findViewById(R.id.btnHome);
		btMode=(Button) findViewById(R.id.ll_mode);
		
		btnPower.setOnTouchListener(this);
		btnVolUp.setOnTouchListener(this);
		btnVolDown.setOnTouchListener(this);
		btnPre.setOnTouchListener(this);
		btnPlay.setOnTouchListener(this);
		btnNext.setOnTouchListener(this);
		btnMute.setOnTouchListener(this);
		btnBack.setOnTouchListener(this);
		btnChange.setOnTouchListener(this);
		btnHome.setOnTouchListener(this);
		
		btMode.setOnClickListener(this);
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		int id=arg0.getId();
		if(arg1.getAction()==MotionEvent.ACTION_DOWN){
			if(id==R.id.btnPower){
				btnPower.setImageResource(R.drawable.ir_bm_power_1);
				onClick(arg0);
			}else if(id==R.id.btnPre){
				btnPre.setImageResource(R.drawable.ir_bm_pre_1);
				onClick(arg0);
			}else if(id==R.id.btnNext){
				btnNext.setImageResource(R.drawable.ir_bm_next_1);	
				onClick(arg0);
			}else if(id==R.id.btnVolUp){
				btnVolUp.setImageResource(R.drawable.ir_bm_volup_1);
				onClick(arg0);
			}else if(id==R.id.btnVolDown){
				btnVolDown.setImageResource(R.drawable.ir_bm_voldown_1);
				onClick(arg0);
			}else if(id==R.id.btnPlay){
				btnPlay.setImageResource(R.drawable.ir_bm_play_1);
				onClick(arg0);
			}else if(id==R.id.btnHome){
				btnHome.setImageResource(R.drawable.ir_bm_home_1);
				onClick(arg0);
			}else if(id==R.id.btnMute){
				btnMute.setImageResource(R.drawable.ir_bm_mute_1);
				onClick(arg0);
			}else if(id==R.id.btnBack){
				btnBack.setImageResource(R.drawable.ir_bm_back_1);
				onClick(arg0);
			}else if(id==R.id.btnChange){
				btnChange.setImageResource(R.drawable.ir_bm_change_1);
				onClick(arg0);
			}
		}else if(arg1.getAction()==MotionEvent.ACTION_UP||arg1.getAction()==MotionEvent.ACTION_CANCEL){
			if(id==R.id.btnPower){
				btnPower.setImageResource(R.drawable.ir_bm_power_0);
			}else if(id==R.id.btnPre){
				btnPre.setImageResource(R.drawable.ir_bm_pre_0);
			}else if(id==R.id.btnNext){
				btnNext.setImageResource(R.drawable.ir_bm_next_0);	
			}else if(id==R.id.btnVolUp){
				btnVolUp.setImageResource(R.drawable.ir_bm_volup_0);
			}else if(id==R.id.btnVolDown){
				btnVolDown.setImageResource(R.drawable.ir_bm_voldown_0);
			}else if(id==R.id.btnPlay){
				btnPlay.setImageResource(R.drawable.ir_bm_play_0);
			}else if(id==R.id.btnHome){
				btnHome.setImageResource(R.drawable.ir_bm_home_0);
			}else if(id==R.id.btnMute){
				btnMute.setImageResource(R.drawable.ir_bm_mute_0);
			}else if(id==R.id.btnBack){
				btnBack.setImageResource(R.drawable.ir_bm_back_0);
			}else if(id==R.id.btnChange){
				btnChange.setImageResource(R.drawable.ir_bm_change_0);
			}
		}
		return false;
	}
	
	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		// The mode button only toggles MODE and its label. Every other view goes to the reflection
		// lookup below.
		if(arg0.getId()==R.id.ll_mode){
			if (MODE == 0) {
				MODE = 1;
				btMode.setText(R.string.learn);
			} else {
				MODE = 0;
				btMode.setText(R.string.apply);
			}
		}else{
			// Walks this class's declared fields and picks the one holding the very view pressed,
			// compared by identity rather than equals. For example, btnVolUp yields IRIndex 2003,
			// so SendIRTask(MODE, device, 2003) starts. Unannotated fields such as device and
			// btMode are skipped. An exception while reading one field is dropped so the scan goes
			// on.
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
		// MODE is read when the result arrives, so it reflects the current toggle rather than the
		// mode of the request. Codes other than 0 and 2 show nothing.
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
