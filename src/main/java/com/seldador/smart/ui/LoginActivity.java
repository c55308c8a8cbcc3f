/*
 * Signs the user in to a home gateway and reports the outcome to other components by local
 * broadcast. A sign-in tap, or a launch intent carrying gateway ID, user name and password,
 * re-initialises APIImpl, subscribes this screen and arms a 15-second timeout. From there the flow
 * runs through handler messages: 1 after the connection callback sends the login, 2 after a
 * successful login result saves or clears the remembered credentials and opens MainActivity, 3
 * after a failed one, and 0 when the timeout fires first. Failure paths broadcast and finish the
 * activity.
 */
package com.seldador.smart.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvira.skin.util.StringUtils;
import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.config.Config;
import com.melvira.smarthome.api.event.listener.ConnectListener;
import com.melvira.smarthome.api.event.listener.ResultListener;
import com.melvira.smarthome.api.model.Result;
import com.melvira.smarthome.debug.Debug;
import com.seldador.smart.MyApp;
import com.seldador.smart.R;
import com.seldador.smart.ui.component.dropdown.IOnItemSelectListener;
import com.seldador.smart.ui.component.dropdown.SpinerPopWindow;
import com.seldador.smart.ui.component.dropdown.UserSpinerAdapter;
import com.seldador.smart.ui.model.User;
import com.seldador.smart.ui.service.LocationService;
import com.seldador.smart.ui.utils.BugfreeInfo;
import com.seldador.smart.ui.utils.SPUtils;
import com.seldador.smart.ui.utils.UserUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ConnectListener, IOnItemSelectListener, ResultListener, DialogInterface.OnDismissListener {
	private EditText etHouseIEEE;
	private EditText etUserName;
	private EditText etPassWord;
	private Button btnLogin;
	private TextView tvUpdatePwd;
	private TextView tvRegist;
	private CheckBox remPw;

	private ImageButton btnDropdown;
	private LinearLayout lyLauncher;
	private LinearLayout lyContent;

	private ProgressDialog dialog;

	private SpinerPopWindow mSpinerPopWindow;

	private ArrayList<User> users;

	/**
	 * True while the progress dialog is up; a second sign-in tap is ignored until a login result
	 * or the dialog's dismissal clears it.
	 */
	private boolean showDialog = false;// 是否显示登录动画

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All three extras must be non-empty for the automatic sign-in at the end of onCreate.
		String gwID = getIntent().getStringExtra("GateWayID");
		String userName = getIntent().getStringExtra("UserName");
		String passWord = getIntent().getStringExtra("PassWord");
		Log.e("wawu", "gwID:" + gwID + ", userName:" + userName);

		setContentView(R.layout.login);
		etHouseIEEE = (EditText) findViewById(R.id.ieee_edit);
		etUserName = (EditText) findViewById(R.id.username_edit);
		etPassWord = (EditText) findViewById(R.id.password_edit);
		btnLogin = (Button) findViewById(R.id.signin_button);
		tvUpdatePwd = (TextView) findViewById(R.id.updatePwd);
		tvRegist = (TextView) findViewById(R.id.addUser);
		remPw = (CheckBox) findViewById(R.id.rem_pwd);

		btnDropdown = (ImageButton) findViewById(R.id.dropdown);
		lyLauncher = (LinearLayout) findViewById(R.id.launcher);
		lyContent = (LinearLayout) findViewById(R.id.content);

		mSpinerPopWindow = new SpinerPopWindow(this);
		mSpinerPopWindow.setItemListener(this);

		btnDropdown.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		tvUpdatePwd.setOnClickListener(this);
		tvRegist.setOnClickListener(this);

		// Prefilled with the configured gateway ID; init then restores or blanks the credential
		// fields.
		etHouseIEEE.setText(Config.getConfig().getShcID());

		init();

		// 启动定位服务
		startService(new Intent(this, LocationService.class));

		new Thread() {
			public void run() {
				new BugfreeInfo(LoginActivity.this).addDebugInfo();
			};
		}.start();

		// 带参数启动时自动登录
		if (!StringUtils.isEmpty(gwID) && !StringUtils.isEmpty(userName) && !StringUtils.isEmpty(passWord)) {
			lyLauncher.setVisibility(View.VISIBLE);
			lyContent.setVisibility(View.GONE);
			etHouseIEEE.setText(gwID);
			etUserName.setText(userName);
			etPassWord.setText(passWord);
			// A bare View given the sign-in id lets the same onClick path run without a user tap.
			View view = new View(this);
			view.setId(R.id.signin_button);
			onClick(view);
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 超时
			if (msg.what == 0) {
				// Timeout: reaching here means neither message 2 nor 3 removed this message within
				// 15 seconds.
				if (dialog != null)
					dialog.dismiss();
				sendFailure();
			}
			// 连接成功，登录
			else if (msg.what == 1) {
				// Login uses whatever the three fields hold when the connection callback arrives.
				APIImpl.getInstance().login(etHouseIEEE.getText().toString(), etUserName.getText().toString(), etPassWord.getText().toString());
			}
			// 登陆成功
			else if (msg.what == 2) {
				String houseIeee = etHouseIEEE.getText().toString();
				String userName = etUserName.getText().toString();
				String passWord = etPassWord.getText().toString();

				// Checked: the flag and credentials are stored and UserUtil.addUser records the
				// user; unchecked: stored credentials are blanked and UserUtil.delUser drops this
				// user.
				if (remPw.isChecked()) {// 记住密码
					SPUtils.setApplicationBooleanValue(LoginActivity.this, "config", "rem_pw", true);
					SPUtils.setApplicationStringValue(LoginActivity.this, "config", "curr_username", userName);
					SPUtils.setApplicationStringValue(LoginActivity.this, "config", "curr_password", passWord);
					UserUtil.addUser(houseIeee, userName, passWord);
				} else {
					SPUtils.setApplicationBooleanValue(LoginActivity.this, "config", "rem_pw", false);
					SPUtils.setApplicationStringValue(LoginActivity.this, "config", "curr_username", "");
					SPUtils.setApplicationStringValue(LoginActivity.this, "config", "curr_password", "");
					UserUtil.delUser(houseIeee, userName);
				}

				// The pending timeout must be cancelled, otherwise it would fire after success and
				// broadcast a failure.
				handler.removeMessages(0);
				if (dialog != null)
					dialog.dismiss();

				sendSuccess();
				Intent intent = new Intent(LoginActivity.this, MainActivity.class);
				startActivity(intent);

				// Unsubscribed only after MainActivity is started; this activity is not finished
				// here.
				APIImpl.getInstance().removeListener(LoginActivity.this);
			}
			// 登陆失败
			else if (msg.what == 3) {
				handler.removeMessages(0);
				sendFailure();
			}
		}
	};

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.signin_button) {
			if (showDialog) {
				return;
			}
			String ieee = etHouseIEEE.getText().toString();

			// The ID must be exactly 16 characters; for example a 15-character entry goes to
			// sendParamsError, which broadcasts and finishes the screen.
			if (ieee != null && ieee.length() == 16) {
				Config.getConfig().setShcID(ieee);// 更改网关后需要重新设置
				SPUtils.setApplicationStringValue(this, "config", "shc_id", ieee);

				// APIImpl is rebuilt after the new gateway ID is stored in Config; this screen
				// subscribes only then, since BaseActivity skipped it.
				APIImpl.getInstance().unInit();
				APIImpl.getInstance().init();
				APIImpl.getInstance().route();
				APIImpl.getInstance().addListener(this);
				APIImpl.getInstance().initCache();

				// 显示进度框
				dialog = new ProgressDialog(this);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setMessage("登录中...");
				dialog.show();
				dialog.setOnDismissListener(this);
				showDialog = true;

				// 15秒超时
				Message msg = handler.obtainMessage();
				msg.what = 0;
				// Removed by message 2 or 3; if it fires first, handler case 0 reports failure.
				handler.sendMessageDelayed(msg, 15000);
			} else {
				// 参数有问题
				sendParamsError();
			}
		} else if (view.getId() == R.id.dropdown) {
			// Saved users are reloaded on each open, and onItemClick indexes into this same list.
			users = UserUtil.loadUsers();
			UserSpinerAdapter mAdapter = new UserSpinerAdapter(this);
			mAdapter.refreshData(users, 0);

			mSpinerPopWindow.setAdatper(mAdapter);
			mSpinerPopWindow.setWidth(etHouseIEEE.getWidth());
			mSpinerPopWindow.showAsDropDown(etHouseIEEE);
		}
	}

	public void dismissDialog(DialogInterface dialog, boolean show) {
		try {
			// Writes the mShowing field declared on the dialog's superclass by reflection; any
			// exception is swallowed.
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, show);
		} catch (Exception e) {

		}
	}

	public void init() {
		boolean isRemPw = SPUtils.getApplicationBooleanValue(this, "config", "rem_pw", false);
		remPw.setChecked(isRemPw);
		if (isRemPw) {
			// Defaults apply only when remembering is on but nothing was stored.
			String userName = SPUtils.getApplicationStringValue(this, "config", "curr_username", "admin");
			String passWord = SPUtils.getApplicationStringValue(this, "config", "curr_password", "123456");

			etUserName.setText(userName);
			etPassWord.setText(passWord);
		} else {
			etUserName.setText("");
			etPassWord.setText("");
		}
	}

	@Override
	public void onConnectBack(String seq, int type) {
		Debug.e("ui", "connected success => " + type);
		// The connection type is kept app-wide; for type 0 the current gateway IP is also saved.
		MyApp.CONN_TYPE = type;
		if (type == 0) {
			SPUtils.setApplicationStringValue(this, "config", "shc_ip", Config.getConfig().getShcIp());
		}
		Message msg = handler.obtainMessage();
		msg.what = 1;
		// Posting to handler runs the login on the main thread, where the text fields are read.
		handler.sendMessage(msg);
	}

	private void sendSuccess() {
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
		Intent intent = new Intent("com.seldador.smart.success2016");
		manager.sendBroadcast(intent);
	}

	private void sendParamsError() {
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
		Intent intent = new Intent("com.seldador.smart.param_error2016");
		manager.sendBroadcast(intent);
		this.finish();
	}

	private void sendFailure() {
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
		Intent intent = new Intent("com.seldador.smart.failure2016");
		manager.sendBroadcast(intent);
		APIImpl.getInstance().removeListener(this);
		this.finish();
	}

	@Override
	public void onResultBack(String uuid, Result result) {
		// Only login results are handled; results of other operations are ignored here.
		if (result.getOp().equals("login")) {
			if (dialog.isShowing())
				dialog.dismiss();
			// Cleared here as well as in onDismiss, so a retry is allowed whatever the outcome.
			showDialog = false;
			if (result.getCode() == 0) {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Any dismissal, including the one on a login result, allows sign-in again.
		showDialog = false;
	}

	@Override
	public void onItemClick(int pos) {
		// pos indexes the users list loaded when the dropdown was last opened.
		User user = users.get(pos);
		etHouseIEEE.setText(user.getHouseIeee());
		etUserName.setText(user.getUserName());
		etPassWord.setText(user.getPassWord());
	}

}
