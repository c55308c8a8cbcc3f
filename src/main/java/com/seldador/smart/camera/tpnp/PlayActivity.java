package com.seldador.smart.camera.tpnp;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.seldador.smart.camera.tpnp.utils.SystemValue;
import com.seldador.smart.ui.BaseActivity;

/**
 * A camera's live view. The camera is a device that is not here: the screen says which camera
 * (SystemValue, set by the video list) it would play.
 */
public class PlayActivity extends BaseActivity {

	private TextView tvCamera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvCamera = new TextView(this);
		tvCamera.setGravity(Gravity.CENTER);
		tvCamera.setPadding(24, 24, 24, 24);
		tvCamera.setText("摄像头：" + SystemValue.deviceId + "\n用户：" + SystemValue.deviceName
				+ "\n\n无法连接摄像头，没有实时画面");
		setContentView(tvCamera);
	}
}
