/*
 * Base tile for the device grid: it inflates the grid item layout, fills in the device name,
 * subscribes itself to API events, and routes each tap through a flip animation to the subclass's
 * click action. Subclasses choose the picture through setImageResource and act on the device held
 * in the protected field. The constructor registers the tile with the API singleton, and destory
 * is the call that removes that registration when a tile is discarded.
 */
package com.seldador.smart.ui.device.squal.icon.abs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.event.IListener;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.animation.Rotate3DAnimation;
import com.seldador.smart.ui.component.BoldTextView;
import com.seldador.smart.ui.utils.Utils;

public abstract class DeviceIcon extends LinearLayout implements IListener, View.OnClickListener {
	private ImageView pic;
	private BoldTextView name;
	private Context context;
	protected Device device = null;

	public DeviceIcon(Context context, Device dev) {
		super(context);

		this.device = dev;
		this.context = context;
		// The layout is inflated without a parent, then added with both sizes set to -1 (match
		// parent) and a 10 dp top margin. It must be added before the lookups below, because
		// findViewById searches this view's children.
		LayoutInflater lif = LayoutInflater.from(context);
		View root = lif.inflate(R.layout.dev_griditem, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
		lp.topMargin = Utils.dip2px(context, 10);
		addView(root, lp);

		pic = (ImageView) findViewById(R.id.pic);
		name = (BoldTextView) findViewById(R.id.name);
		name.setText(dev.getName());

		APIImpl.getInstance().addListener(this);
		this.setOnClickListener(this);
	}

	protected abstract void onClickAction(View v);

	public void setImageResource(int id) {
		pic.setImageResource(id);
	}

	public void setControlView(View v) {

	}

	public void setControlVisiable(boolean visiable) {

	}

	public void destory() {
		APIImpl.getInstance().removeListener(this);
	}

	public Device getModel() {
		return device;
	}

	@Override
	public void onClick(View v) {

		// The pivot is the tapped view's centre by integer division, so a width of 101 gives 50.
		// The animation starts before onClickAction, so the flip plays even when the action is
		// empty.
		Rotate3DAnimation animationFlip = new Rotate3DAnimation(
				v.getWidth() / 2, v.getHeight() / 2, 310.0f, 0.0f, 180.0f, true);
		animationFlip.setDuration(200);
		animationFlip.setInterpolator(new AccelerateInterpolator());

		v.startAnimation(animationFlip);

		onClickAction(v);
	}
}
