/*
 * A dialog with a title, a message and two buttons of equal width, built in code with no window
 * title bar. setTitle takes a string resource and setMsg takes text. Each button closes the dialog
 * and then calls its own listener, if one is set. Closing it any other way calls neither listener.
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
 * A title, a message, OK and cancel; either button closes it and calls its listener.
 */
public class CommonTwoBtnMsgDialog extends Dialog implements View.OnClickListener {

	public interface onSureClickListener {
		void sureClick();
	}

	public interface onCancleClickListener {
		void cancleClick();
	}

	private TextView tvTitle;
	private TextView tvMsg;
	private Button btnSure;
	private onSureClickListener sureListener;
	private onCancleClickListener cancleListener;

	public CommonTwoBtnMsgDialog(Context context) {
		super(context);
		// Called before setContentView. The title is drawn by tvTitle instead.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = Utils.dip2px(context, 16);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		tvTitle = new TextView(context);
		tvTitle.setTextSize(18);
		root.addView(tvTitle);
		tvMsg = new TextView(context);
		// Half the padding above the message and full padding below, to space it from the title
		// and the buttons.
		tvMsg.setPadding(0, pad / 2, 0, pad);
		root.addView(tvMsg);
		LinearLayout buttons = new LinearLayout(context);
		Button btnCancel = new Button(context);
		btnCancel.setText(R.string.cancel);
		btnCancel.setOnClickListener(this);
		btnSure = new Button(context);
		btnSure.setText(R.string.sure);
		btnSure.setOnClickListener(this);
		buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(btnSure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
	}

	@Override
	public void setTitle(int titleId) {
		tvTitle.setText(titleId);
	}

	public void setMsg(String msg) {
		tvMsg.setText(msg);
	}

	public void setOnSureClickListener(onSureClickListener listener) {
		sureListener = listener;
	}

	public void setOnCancleClickListener(onCancleClickListener listener) {
		cancleListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes before either callback, so a callback may show a new dialog.
		dismiss();
		if (v == btnSure) {
			if (sureListener != null) {
				sureListener.sureClick();
			}
		} else if (cancleListener != null) {
			cancleListener.cancleClick();
		}
	}
}
