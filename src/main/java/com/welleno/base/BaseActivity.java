/*
 * Base activity that subclasses extend for shared window setup and input-check helpers. onCreate
 * applies the enter animation, removes the title bar, registers the activity with MyApp and
 * BaseApplication, caches the logged-in user and keeps the soft keyboard hidden, while finish and
 * onPause apply the exit animation pair. Each check helper shows a short Toast naming the first
 * failing condition and returns a boolean for the caller to act on. The hasLoginUser and
 * isValidInput families return true on success, whereas isNullInfo and isZeroInfo return true on
 * failure.
 */
package com.welleno.base;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.welleno.network.BaseNetworkUtils;
import com.welleno.util.RegValidateUtil;
import com.welleno.util.StringUtils;
import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.pojo.Area;
import com.welleno.wawu.pojo.User;

import java.math.BigDecimal;

public class BaseActivity extends FragmentActivity {
	
	/**
	 * Filled only in onCreate from MyApp.readLoginUser(). hasLoginUser() reads this cached value,
	 * so it reflects the login state at creation unless a subclass reassigns the field.
	 */
	protected User baseLoginUser;
	protected ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sets the enter animation pair. finish and onPause set the matching exit pair.
		overridePendingTransition(R.anim.begin_come, R.anim.begin_gone);
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is added, so subclasses have to call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Adds this activity to the application-wide list and marks it as the current activity on
		// BaseApplication.
		MyApp.getInstance().addActivity(this);
		baseLoginUser = MyApp.getInstance().readLoginUser();
		BaseApplication.getInstance().setCurrentActivity(this);
		// 允许在主线程中进行网络等操作
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Keeps the soft keyboard hidden whenever the window gains focus, even when an input field
		// takes focus.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	@Override
	protected void onPause() {
		overridePendingTransition(R.anim.finish_come, R.anim.finish_gone);
		super.onPause();
	}

	@Override
	public void finish() {
		overridePendingTransition(R.anim.finish_come, R.anim.finish_gone);
		super.finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Runs String.format only when at least one param is given, so a message holding a literal %
	 * is left as is when no params are passed.
	 */
	protected void toast(int millis, String msg, Object... params) {
		if (params != null && params.length > 0) {
			msg = String.format(msg, params);
		}
	}

	protected void toast(String msg, Object... params) {
		toast(1, msg, params);
	}

	/**
	 * Formats params into the string resource, then calls the (int, String, Object...) overload
	 * with no params, so the finished text is not formatted a second time.
	 */
	protected void toast(int millis, int msgId, Object... params) {
		String msg = this.getResources().getString(msgId, params);
		toast(millis, msg);
	}

	protected void toast(int msgId, Object... params) {
		toast(1, msgId, params);
	}
	
	// 监听网络变化，断开或开启
	public void onConnect(BaseNetworkUtils.NetType type) {
	}

	public void onDisconnect() {
	}

	/**
	 * Takes the clicked View so layouts can name it as an onClick handler; it only finishes the
	 * activity.
	 */
	public void back(View view) {
		finish();
	}
	
	/**
	 * 关闭键盘
	 */
	public void closeSoftInput() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow((getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView()).getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public boolean hasAreaInfo(){
		Area area = MyApp.getInstance().readAreaInfo();
		if (null == area) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 检查当前对象是否有效
	 */
	public boolean hasLoginUser(User user) {
		// Checks the passed user rather than the cached baseLoginUser. A null user shows the login
		// prompt and returns false.
		boolean hasValid = false;
		if (user == null) {
			Toast.makeText(this, "您还未登陆，请先登录...", Toast.LENGTH_SHORT).show();
		} else {
			hasValid = true;
		}
		return hasValid;
	}
	//是否有当前用户信息
	public boolean hasLoginUser(){
		boolean hasValid = false;
		if(baseLoginUser==null){
			Toast.makeText(this, "您还未登陆，请先登录...", Toast.LENGTH_SHORT).show();
		}else{
			hasValid = true;
		}
		return hasValid;
	}
	//获取屏幕宽度
	public int getVmWidth(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	//获取屏幕高度
	public int getVmHeight(){
		DisplayMetrics dm=new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);  
        int mScreenHeight = dm.heightPixels;
		return mScreenHeight;
	}
	//判断字符串是否为null或空格
	public boolean isNullInfo(String iString,String tip){
		// Inverted sense: true means StringUtils judged the string blank and the tip was shown, so
		// callers stop on true.
		boolean isNull = false;
		if (!StringUtils.isNotBlank(iString)) {
			Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
			isNull = true;
		}
		return isNull;
	}
	//判断字符串是否不大于0
	public boolean isZeroInfo(String iString,String tip){
		// Starts true and turns false only for a value strictly above zero. Unparseable text
		// counts as zero: "abc" or "" give true, "-3" gives true and "0.01" gives false. Callers
		// must pass a non-null string, because only NumberFormatException is caught.
		boolean isZero = true;
		BigDecimal zreo;
		try {
			zreo = new BigDecimal(iString);
		} catch (NumberFormatException e) {
			zreo = BigDecimal.ZERO;
		}
		if (zreo.compareTo(BigDecimal.ZERO) <1 ) {
			Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
		}else {
			isZero = false;
		}
		return isZero;
	}
	//判断手机号的合法性
	public Boolean isVilidPhone(String phoneStr){
		// Blank input and a failed RegValidateUtil.validatePhone each get their own toast. The
		// boxed Boolean returned is never null.
		Boolean flag;
		if (StringUtils.isBlank(phoneStr)) {
			Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			flag = false;
		}else{
			if (RegValidateUtil.validatePhone(phoneStr)) {
				flag = true;
			}else {
				Toast.makeText(this, "手机号码格式不正确",Toast.LENGTH_SHORT).show();
				flag = false;
			}
		}
		return flag;
	}
	//判断登陆注册输入合法性
	protected boolean isValidInput(String nickStr, String handPhoneStr,String address) {
		// Checks run in this order: nickname, phone present, phone format, address. Only the first
		// failure is toasted. Despite its name, isNullOrEmpty ends true only when every check
		// passes; for example, a valid nickname and phone with a blank address return false after
		// the address prompt.
		boolean isNullOrEmpty = false;
		// 判断昵称
		if (StringUtils.isBlank(nickStr)) {
			Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
		} else {
			if (StringUtils.isBlank(handPhoneStr)) {
				Toast.makeText(this, "请输入手机号",Toast.LENGTH_SHORT).show();
			} else{
				if (StringUtils.isNotBlank(handPhoneStr)) {
					if (RegValidateUtil.validatePhone(handPhoneStr)) {
						if (StringUtils.isBlank(address)) {
							Toast.makeText(this, "请输入您所在小区",
									Toast.LENGTH_SHORT).show();
						} else {
							isNullOrEmpty = true;
						}
					}else{
						Toast.makeText(this, "手机号码格式不正确",Toast.LENGTH_SHORT).show();
					}
				}
			} 
		}
		return isNullOrEmpty;
	}
	// 第二个重载判断方法
	protected boolean isValidInput(String nickStr, String handPhoneStr) {
		// Same ordered checks without the address step: true only for a non-blank nickname plus a
		// phone that passes RegValidateUtil.validatePhone.
		boolean isNullOrEmpty = false;
		// 判断昵称
		if (StringUtils.isBlank(nickStr)) {
			Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
		} else {
			if (StringUtils.isBlank(handPhoneStr)) {
				Toast.makeText(this, "请输入手机号",
						Toast.LENGTH_SHORT).show();
			} else {
				if (StringUtils.isNotBlank(handPhoneStr)) {
					if (RegValidateUtil.validatePhone(handPhoneStr)) {
						isNullOrEmpty = true;
					}else{
						Toast.makeText(this, "手机号码格式不正确",Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
		return isNullOrEmpty;

	}
}
