package com.seldador.smart.ui.slidingmenu;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.seldador.smart.ui.BaseActivity;

/**
 * A screen whose content sits above a sliding menu. Set the content with setContentView and the
 * menu with setBehindContentView in onCreate; once created, the menu is put around the window
 * (or only the content view, when setSlidingActionBarEnabled(false) was called in onCreate).
 * findViewById also finds the menu's views.
 */
public class SlidingActivity extends BaseActivity implements SlidingActivityBase {

	private SlidingMenu mSlidingMenu;
	private boolean mSlidingActionBarEnabled = true;
	private boolean mAttached;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mSlidingMenu.attachToActivity(this,
				mSlidingActionBarEnabled ? SlidingMenu.SLIDING_WINDOW : SlidingMenu.SLIDING_CONTENT);
		mAttached = true;
	}

	/** Until the menu is attached, the window holds only the content: the menu is searched next. */
	@Override
	public <T extends View> T findViewById(int id) {
		T view = super.findViewById(id);
		if (view == null && mSlidingMenu != null) {
			view = mSlidingMenu.findViewById(id);
		}
		return view;
	}

	@Override
	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	@Override
	public void setBehindContentView(int layoutResId) {
		setBehindContentView(getLayoutInflater().inflate(layoutResId, null));
	}

	@Override
	public void setBehindContentView(View view) {
		setBehindContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) {
		view.setLayoutParams(new FrameLayout.LayoutParams(layoutParams));
		mSlidingMenu.setMenu(view);
	}

	/** Whether the title bar slides with the content; only before the menu is attached. */
	@Override
	public void setSlidingActionBarEnabled(boolean enabled) {
		if (mAttached) {
			throw new IllegalStateException("setSlidingActionBarEnabled must be called in onCreate.");
		}
		mSlidingActionBarEnabled = enabled;
	}

	@Override
	public void showContent() {
		mSlidingMenu.showContent();
	}

	@Override
	public void showMenu() {
		mSlidingMenu.showMenu();
	}

	@Override
	public void showSecondaryMenu() {
		mSlidingMenu.showSecondaryMenu();
	}

	@Override
	public void toggle() {
		mSlidingMenu.toggle();
	}
}
