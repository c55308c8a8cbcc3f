package com.welleno.wawu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welleno.wawu.R;

/**
 * A confirm screen shown as a dialog: the message of extra "msg", a sure button that closes it
 * with RESULT_OK, a cancel button when extra "cancel" is true, and a tap outside closes it when
 * extra "titleIsCancel" is true.
 */
public class DiyAlertDialog extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toast_view_alertdialog);
		((TextView) findViewById(R.id.txt_msg)).setText(getIntent().getStringExtra("msg"));
		View cancel = findViewById(R.id.btn_cancel);
		cancel.setVisibility(getIntent().getBooleanExtra("cancel", false) ? View.VISIBLE : View.GONE);
		cancel.setOnClickListener(this);
		findViewById(R.id.btn_sure).setOnClickListener(this);
		setFinishOnTouchOutside(getIntent().getBooleanExtra("titleIsCancel", false));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_sure) {
			setResult(RESULT_OK);
		}
		finish();
	}
}
