package com.seldador.smart.ui.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldador.smart.R;

/**
 * Square loading dialog with an animated image. It only shows for an Activity context that is not
 * finishing.
 */
public class WaitingDialog extends Dialog {

	private TextView tvAlert;

	private Context ctx;
	Window window;
	WindowManager.LayoutParams params;
	private AnimationDrawable drawable;

	private boolean isVisible = false;

	/**
	 * Defaults touch to true, so the window lets touches through.
	 */
	public WaitingDialog(Context context) {
		super(context, R.style.Theme_dialog);
		setContentView(R.layout.wait);
		initParam(context, true);
	}

	public WaitingDialog(Context context, boolean touch) {
		super(context, R.style.Theme_dialog);
		setContentView(R.layout.wait);
		initParam(context, touch);
	}

	public void initParam(Context context, boolean touch) {
		window = getWindow();
		ctx = context;
		params = window.getAttributes();
		// when touch is set, touches pass through the dialog window
		if (touch)
			params.flags = params.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		float density = getDensity(context);
		// 220 dp in pixels, e.g. density 2.0 gives 440 px per side.
		params.width = (int) (220 * density);
		params.height = (int) (220 * density);
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		ImageView ivProgress = (ImageView) findViewById(R.id.ivProgress);
		// The layout's image must be an AnimationDrawable, or this cast throws. It starts here,
		// before any show.
		drawable = (AnimationDrawable) ivProgress.getDrawable();
		drawable.start();
		tvAlert = (TextView) findViewById(R.id.tvAlert);
	}

	@Override
	public void show() {
		AnimationUtils.loadAnimation(ctx, R.anim.rotate);
		// With a non-Activity context show does nothing, and isVisible stays false.
		if (ctx instanceof Activity) {
			if (!((Activity) ctx).isFinishing()) {
				isVisible = true;
				super.show();
			}
		}

	}

	@Override
	public void dismiss() {
		// ctx must be an Activity here, or the cast throws. While finishing, nothing is dismissed
		// and isVisible keeps its value.
		if (!((Activity) ctx).isFinishing()) {
			super.dismiss();
			isVisible = false;
		}

	}

	@Override
	public void hide() {
		if (!((Activity) ctx).isFinishing()) {
			super.hide();
			isVisible = false;
		}

	}

	private float getDensity(Context context) {
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		return dm.density;
	}

	public void setLayoutGravity(int gravity) {
		params.gravity = gravity;
		window.setAttributes(params);
	}

	public void setTextContent(int strid) {
		tvAlert.setVisibility(View.VISIBLE);
		tvAlert.setText(strid);
	}

	/**
	 * Switches to a wrap-content window at the top. y is length minus 40, e.g. 100 gives 60.
	 */
	public void setMarginTop(int length) {
		window = getWindow();
		params = window.getAttributes();
		params.flags = params.flags;
		getDensity(ctx);
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.TOP;
		params.y = length - 40;
		window.setAttributes(params);
	}

	/**
	 * Tracks only show, dismiss and hide made through this class.
	 */
	public boolean isVisible() {
		return isVisible;
	}

}
