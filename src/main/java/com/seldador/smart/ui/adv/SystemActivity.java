/*
 * Shows the date, time and version reported by the API, lets the user type or search for the SHC
 * IP, and offers a password-change dialog. onCreate fills the IP field from Config and requests
 * version and time; the answers are handled in onSystemVersionBack and onSystemTimeBack. The
 * password result is handled in onResultBack. An edited IP is written to Config and saved through
 * SPUtils only when back is pressed.
 */
package com.seldador.smart.ui.adv;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.config.Config;
import com.melvira.smarthome.api.event.listener.ResultListener;
import com.melvira.smarthome.api.event.listener.SystemTimeListener;
import com.melvira.smarthome.api.event.listener.SystemVersionListener;
import com.melvira.smarthome.api.model.Result;
import com.seldador.smart.R;
import com.seldador.smart.ui.dialog.SHCSearchDialog;
import com.seldador.smart.ui.utils.SPUtils;

import java.lang.reflect.Field;

/**
 * description 系统信息
 */
public class SystemActivity extends AdvActivity implements SHCSearchDialog.OnSHCCheckedListener,
		SystemVersionListener, SystemTimeListener, ResultListener {
	private TextView tvDate = null;
	private TextView tvTime = null;
	private TextView tvVersion = null;
	private EditText etSHCIP = null;
	private Button btnSearch = null;
	private Button btnUpdatePwd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.menu_setting);
		addContentView(R.layout.view_system);
		tvDate = (TextView) findViewById(R.id.tvDate);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvVersion = (TextView) findViewById(R.id.tvVersion);
		etSHCIP = (EditText) findViewById(R.id.etSHCIP);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(this);
		btnUpdatePwd = (Button) findViewById(R.id.btnUpdatePwd);
		// The password button is hidden but still wired to onClick, so making it visible is all
		// that is needed to reach the dialog.
		btnUpdatePwd.setVisibility(View.GONE);
		btnUpdatePwd.setOnClickListener(this);
		etSHCIP.setText(Config.getConfig().getShcIp());
		APIImpl.getInstance().getVersion();
		APIImpl.getInstance().getTime();
	}

	@Override
	public void onClick(View v) {
		// The superclass handles the click first. btnSearch then opens SHCSearchDialog, whose
		// choice is delivered to onSHCChecked.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btnSearch:
				SHCSearchDialog dialog = new SHCSearchDialog(this);
				dialog.setOnSHCCheckedListener(this);
				dialog.show();
				break;
			case R.id.btnUpdatePwd:
				LayoutInflater factory = LayoutInflater.from(this);// 提示框
				final View textEntryView = factory.inflate(
		                R.layout.user_updatepwd, null); // 用户名密码框
				
       			AlertDialog dlg = new AlertDialog.Builder(SystemActivity.this).setTitle("用户密码修改")
                       .setView(textEntryView)
                       .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int whichButton) {
                               //编辑框的修改密码
                               String userName = ((EditText) textEntryView.findViewById(R.id.username_edit)).getText().toString();
                               String passWordOld = ((EditText) textEntryView.findViewById(R.id.password_old_edit)).getText().toString();
                               String passWordNew = ((EditText) textEntryView.findViewById(R.id.password_new_edit)).getText().toString();
                               // All three fields must be non-empty. If any is empty, a toast is
                               // shown and dismissDialog is called with false so the dialog stays
                               // open for correction, and no request is sent.
                               if(userName.equals("")||passWordOld.equals("") || passWordNew.equals("")){
                            	   Toast.makeText(SystemActivity.this, "不能输入空用户名或者密码!", Toast.LENGTH_LONG).show();
                            	   dismissDialog(dialog,false);
                            	   return ;
                               }
                               // Marks the dialog closable before sending. The outcome comes back
                               // to onResultBack with op update_pwd.
                               dismissDialog(dialog,true);
                               APIImpl.getInstance().updatePwd(userName, passWordOld, passWordNew);
                           }
                       })
                       .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int whichButton) {
                        	   // Restores the flag to true before dismissing, since an earlier
                        	   // rejected confirm may have set it to false.
                        	   dismissDialog(dialog,true);
                        	   dialog.dismiss();
                           }
                       })
                       .create();  
                 dlg.show();     
				break;
		}
	}
	/**
	 * 在点击Dialog的按钮后，如果不符合某一条件，就不让dialog消失
	 * 这里使用的是java的反射机制实现想要的功能
	 * 通过 dialog.getClass().getSuperclass().getDeclaredField()获取到其父类的mShowing字段
	 * @param dialog 要关闭的dialog
	 * @param bCan false ，不关闭dialog, true，关闭dialog
	 */
	public void dismissDialog(DialogInterface dialog,boolean bCan){
		// Any reflection failure, such as the field not existing in the superclass, is swallowed
		// and the call then has no effect.
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, bCan); // false，不关闭dialog, true，关闭dialog
		} catch (Exception e) {
		}
	}
	@Override
	public void onSystemVersionBack(String seq, String version) {
		tvVersion.setText(version);
	}

	@Override
	public void onSystemTimeBack(String seq, String time) {
		// Expects the date and time separated by one space; for example "A B" puts A in tvDate and
		// B in tvTime. Any other number of parts, such as a value with two spaces, leaves both
		// views unchanged.
		String[] times = time.split(" ");
		if (times.length == 2) {
			tvDate.setText(times[0]);
			tvTime.setText(times[1]);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed and still reads the field. The IP goes into Config and is
		// saved through SPUtils under "config" and "shc_ip", followed by the restart_apply toast.
		Config.getConfig().setShcIp(etSHCIP.getText().toString());
		SPUtils.setApplicationStringValue(this, "config", "shc_ip", Config.getConfig().getShcIp());
		Toast.makeText(this, R.string.restart_apply, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSHCChecked(String ip) {
		// A null ip from the search dialog leaves the current text as it is.
		if (ip != null) {
			etSHCIP.setText(ip);
		}
	}
	/**
	 * 当有数据过来时
	 * @param uuid
	 * @param result
	 */
	@Override
	public void onResultBack(String uuid, Result result) {
		// Results for any other op are ignored. Code 0 is shown as success and any other code as
		// failure.
		if(result.getOp().equals("update_pwd"))
		{
			if(result.getCode()==0)
			{
				Toast.makeText(this, "密码修改成功!", Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(this, "密码修改失败!", Toast.LENGTH_LONG).show();
			}
		}
	}
}
