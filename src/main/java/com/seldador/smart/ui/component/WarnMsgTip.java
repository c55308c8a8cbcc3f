package com.seldador.smart.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvira.smarthome.api.cache.db.DBManager;
import com.seldador.smart.R;

/**
 * Badge with the unread warning count. It is read once when inflated and again on each refresh.
 */
public class WarnMsgTip extends LinearLayout {
	private TextView tvTip;

	public WarnMsgTip(Context context) {
		super(context);
		initUI(context);
	}

	public WarnMsgTip(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI(context);
	}

	private void initUI(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.warn_msg_tip, this, true);
		tvTip = (TextView) view.findViewById(R.id.tvTip);
		refresh();
	}

	public void refresh() {
		int count = DBManager.getInstance().WarningMessage_UnReadCount();
		// Appending "" passes a string, so setText does not treat the count as a resource id.
		tvTip.setText(count + "");
		// No badge at zero.
		if (count == 0) {
			tvTip.setVisibility(View.GONE);
		} else {
			tvTip.setVisibility(View.VISIBLE);
		}
	}

	public void removeListeners() {

	}
}
