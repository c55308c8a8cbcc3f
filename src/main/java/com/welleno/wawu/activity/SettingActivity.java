/*
 * Settings screen whose single click handler routes each row: back closes it, clear empties the
 * app's internal cache, rate opens the store page for this package, share hands fixed text to
 * ShareUtil, and exit logs the user out and returns to login.
 */
package com.welleno.wawu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welleno.base.BaseActivity;
import com.welleno.util.DataCleanManager;
import com.welleno.util.ShareUtil;
import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout mBackRe;
	private LinearLayout mClearLL;
	private LinearLayout mGoodCommentLL;
	private LinearLayout mShareLL;
	private LinearLayout mAboutLL;
	private TextView mExitTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initView();
		bindEvent();
	}

	private void initView() {
		mBackRe = (RelativeLayout) findViewById(R.id.BackRe);
		mClearLL = (LinearLayout) findViewById(R.id.ClearLL);
		mGoodCommentLL = (LinearLayout) findViewById(R.id.GoodCommentLL);
		mShareLL = (LinearLayout) findViewById(R.id.ShareLL);
		mAboutLL = (LinearLayout) findViewById(R.id.AboutLL);
		mExitTv = (TextView) findViewById(R.id.ExitTv);
	}

	private void bindEvent() {
		mBackRe.setOnClickListener(this);
		mClearLL.setOnClickListener(this);
		mGoodCommentLL.setOnClickListener(this);
		mShareLL.setOnClickListener(this);
		mAboutLL.setOnClickListener(this);
		mExitTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BackRe:
			finish();
			break;
		case R.id.ClearLL:
			DataCleanManager.cleanInternalCache(this);
			Toast.makeText(this, "清除缓存成功", Toast.LENGTH_SHORT).show();
			break;
		case R.id.GoodCommentLL:
			// The store URI is built from this app's own package name, so it points at this app's
			// listing; NEW_TASK lets the store open in its own task.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.ShareLL:
			String url = "www.baidu.com";
			String subject = "wawu";
			String text = "haha";

			ShareUtil.share(SettingActivity.this, url, subject, text);
			break;
		case R.id.ExitTv:
			// The saved user is cleared first, then login is opened and this screen finished, so
			// pressing back from login does not return to settings.
			MyApp.getInstance_2().saveUserInfo(null);
			Intent loginIntent = new Intent();
			loginIntent.setClass(SettingActivity.this,
					LoginActivity.class);
			startActivity(loginIntent);
			finish();
			break;
		default:
			break;
		}
	}

}
