/*
 * A base screen that wraps every subclass in the shared adv_base frame, which has a back icon, a
 * title text, a right-hand header slot and a content area. Subclasses call super.onCreate first,
 * because that is where the frame is set and the four view fields are looked up. After that they
 * push views into the content area or the header slot. The resource-id form of addContentView then
 * runs the afterAutoFillView hook once the inflated view is attached.
 */
package com.seldador.smart.ui.adv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldador.smart.R;
import com.seldador.smart.ui.BaseActivity;

public class AdvActivity extends BaseActivity implements View.OnClickListener {
	protected ImageView		ivBack;
	protected LinearLayout	lyContent;
	protected LinearLayout	lyRight;
	protected TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adv_base);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		lyContent = (LinearLayout) findViewById(R.id.lyContent);
		lyRight = (LinearLayout) findViewById(R.id.lyRight);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		ivBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Subclasses call super.onClick before checking their own ids, so the back icon keeps
		// working in every screen.
		if (v.getId() == R.id.ivBack) {
			onBackPressed();
		}
	}

	protected void addContentView(View view) {
		// Added views fill the whole content area.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		lyContent.addView(view, params);
	}
	
	
	protected void addHeadRightView(View view){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		lyRight.addView(view, params);
	}

	/**
	 * Subclasses can use findViewById for views in the inflated layout only after this returns,
	 * since the layout is attached here.
	 */
	protected void addContentView(int resId) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// The view is inflated with no parent, so only the fill-parent params from the line above
		// size it once it is added.
		View view = LayoutInflater.from(this).inflate(resId, null);
		lyContent.addView(view , params);
		afterAutoFillView();
	}

	/**
	 * An empty hook that subclasses override to bind views from the layout inflated by
	 * addContentView(int).
	 */
	protected void afterAutoFillView() {

	}

	public void setTitle(String title) {
		tvTitle.setText(title);

	}

	/**
	 * Overrides the Activity version so the title goes into the custom header text rather than the
	 * window title.
	 */
	@Override
	public void setTitle(int resId) {
		tvTitle.setText(resId);
	}

}
