/*
 * Wraps a Dialog around the alert_dialog layout. builder() must be called first: it inflates the
 * view, hides every part, makes the dialog and sets its width. The setters then show the parts
 * they fill and record which buttons are in use. show() applies the button flags, and the divider
 * appears only when both buttons are used.
 */
package com.welleno.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.wawu.R;

/**
 * A confirm dialog with a title, a message and up to two buttons. new MyAlertDialog(context)
 * .builder() makes its view; each button runs its listener and closes the dialog.
 */
public class MyAlertDialog {

	private final Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;
	private ImageView img_line;
	/**
	 * Read only in show(). They stay false until a setter for that button is called.
	 */
	private boolean showPos;
	private boolean showNeg;

	public MyAlertDialog(Context context) {
		this.context = context;
	}

	/**
	 * Every part starts hidden, so the dialog shows only what the setters turn on.
	 */
	public MyAlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_title.setVisibility(View.GONE);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		txt_msg.setVisibility(View.GONE);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		btn_pos.setVisibility(View.GONE);
		img_line = (ImageView) view.findViewById(R.id.img_line);
		img_line.setVisibility(View.GONE);
		// The dialog must exist before setCancelable and the button clicks use it.
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// 85% of the screen's width
		lLayout_bg.setLayoutParams(new android.widget.FrameLayout.LayoutParams(
				(int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// The width is 85% of the screen: 1080 pixels give a panel 918 wide. Returning this lets
		// the setters be chained after builder().
		return this;
	}

	public MyAlertDialog setTitle(String title) {
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText(title);
		return this;
	}

	public MyAlertDialog setMsg(String msg) {
		txt_msg.setVisibility(View.VISIBLE);
		txt_msg.setText(msg);
		return this;
	}

	public MyAlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public MyAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		// Only the flag is set here. The button is made visible in show(), not now.
		showPos = true;
		btn_pos.setText(text);
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				// The dialog closes after the listener runs, and it still closes when the listener
				// is null.
				dialog.dismiss();
			}
		});
		return this;
	}

	public MyAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		showNeg = true;
		btn_neg.setText(text);
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		btn_pos.setVisibility(showPos ? View.VISIBLE : View.GONE);
		btn_neg.setVisibility(showNeg ? View.VISIBLE : View.GONE);
		// The divider between the buttons is shown only when both buttons are used.
		img_line.setVisibility(showPos && showNeg ? View.VISIBLE : View.GONE);
		dialog.show();
	}
}
