/*
 * Gives every screen that extends it shared lifecycle wiring: registration with ExitApplication on
 * create, an APIImpl event subscription that lasts until back press or destroy, and a
 * voice-command object bound to the screen in front.
 */
package com.seldador.smart.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.melvira.skin.SkinActivity;
import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.event.IListener;
import com.seldador.smart.ExitApplication;
import com.seldador.smart.ui.speek.LatObject;

/**
 * 说明：act父类
 */
public class BaseActivity extends SkinActivity implements IListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		// LoginActivity is skipped here because it subscribes in its own sign-in path, after
		// re-initialising APIImpl.
		if (!(this instanceof LoginActivity)) {
			APIImpl.getInstance().addListener(this);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		APIImpl.getInstance().removeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		APIImpl.getInstance().removeListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the voice object follows whichever activity became visible last.
		LatObject.getInstance().init(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume-down listens for a voice command; the key still changes the volume.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			LatObject.getInstance().start();
		}
		return super.onKeyDown(keyCode, event);
	}


}
