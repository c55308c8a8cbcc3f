package com.melvira.skin;

import android.app.Activity;
import android.os.Bundle;

import com.melvira.skin.core.SkinInflaterFactory;
import com.melvira.skin.core.SkinManager;
import com.melvira.skin.listener.ISkinUpdate;

/**
 * Activity whose inflated views are reskinned when the skin manager notifies it, unless
 * responses were turned off.
 */
public class SkinActivity extends Activity implements ISkinUpdate {

	private boolean isResponseOnSkinChanging = true;

	private SkinInflaterFactory mSkinInflaterFactory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSkinInflaterFactory = new SkinInflaterFactory();
		// before any layout is inflated: a LayoutInflater takes only one factory
		getLayoutInflater().setFactory(mSkinInflaterFactory);
		SkinManager.getInstance().attach(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SkinManager.getInstance().detach(this);
	}

	protected final void enableResponseOnSkinChanging(boolean isResponse) {
		this.isResponseOnSkinChanging = isResponse;
	}

	@Override
	public void onThemeUpdate() {
		if (!isResponseOnSkinChanging) {
			return;
		}
		mSkinInflaterFactory.applySkin();
	}
}
