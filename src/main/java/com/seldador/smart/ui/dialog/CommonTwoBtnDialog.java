/*
 * A dialog with no title bar and two buttons of equal width, built in code. Its text is set by
 * resource id through setTitle. Either button closes it. Only the OK button then calls the
 * listener, so cancel and any other way of closing report nothing.
 */
package com.seldador.smart.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldador.smart.R;
import com.seldador.smart.ui.utils.Utils;

/**
 * A question with OK and cancel; OK closes it and calls the listener, cancel only closes it.
 */
public class CommonTwoBtnDialog extends Dialog implements View.OnClickListener {

	public interface onNoTextSureClickListener {
		void sureClick();
	}

	private TextView tvTitle;
	private Button btnSure;
	private onNoTextSureClickListener sureListener;

	public CommonTwoBtnDialog(Context context) {
		super(context);
		// Must come before setContentView. The dialog's own title bar is replaced by tvTitle.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = Utils.dip2px(context, 16);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		tvTitle = new TextView(context);
		tvTitle.setTextSize(16);
		tvTitle.setPadding(0, 0, 0, pad);
		root.addView(tvTitle);
		LinearLayout buttons = new LinearLayout(context);
		Button btnCancel = new Button(context);
		btnCancel.setText(R.string.cancel);
		btnCancel.setOnClickListener(this);
		btnSure = new Button(context);
		btnSure.setText(R.string.sure);
		btnSure.setOnClickListener(this);
		// Width 0 with weight 1 gives each button half the row. Cancel is on the left.
		buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(btnSure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
	}

	@Override
	public void setTitle(int titleId) {
		tvTitle.setText(titleId);
	}

	public void setOnSureClickListener(onNoTextSureClickListener listener) {
		sureListener = listener;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// Any click other than btnSure can only be cancel, which just closes the dialog.
		if (v == btnSure && sureListener != null) {
			sureListener.sureClick();
		}
	}
}
