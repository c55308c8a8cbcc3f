/*
 * Shows the login user's profile header (avatar, name, account phone) or, when nobody is logged
 * in, a login prompt, and opens other screens from the rows tapped here. onCreateView inflates the
 * layout, reads the login user from MyApp into mUser, looks up the widgets, fills them and binds
 * clicks, in that order. onResume reads mUser again and repaints, so returning from login or
 * profile editing updates the header. onClick reads the same mUser field when it builds the
 * profile editing intent.
 */
package com.welleno.wawu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.custom.CircleImageView;
import com.welleno.util.ImageLoaderUtils;
import com.welleno.wawu.R;
import com.welleno.wawu.activity.EditPersonalInfoActivity;
import com.welleno.wawu.activity.LoginActivity;
import com.welleno.wawu.activity.MyMessageActivity;
import com.welleno.wawu.activity.MyPostActivity;
import com.welleno.wawu.activity.ServiceOrderActivity;
import com.welleno.wawu.activity.SettingActivity;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.User;

/**
 * 我的界面
 */
@SuppressWarnings("deprecation")
public class MyFragment extends Fragment implements View.OnClickListener{
	
	/**
	 * 主视图
	 */
	private View view;
	
	/**
	 * 登陆用户信息
	 */
	private User mUser;

	/**
	 * 设置
	 */
	private TextView mSettingTv;

	/**
	 * 个人信息
	 */
	private LinearLayout mToEditInfoLL;

	/**
	 * 装修管理
	 */
	private LinearLayout mDecorateLL;

	/**
	 * 服务管理
	 */
	private LinearLayout mServiceOrderLL;

	/**
	 * 我的发帖
	 */
	private LinearLayout mMyPosterLL;

	/**
	 * 我的消息
	 */
	private LinearLayout mMyMessageLL;
	
	/**
	 * 用户头像
	 */
	private CircleImageView mHeaderIv;
	
	/**
	 * 用户名
	 */
	private TextView mNameTv;
	
	/**
	 * 用户手机号
	 */
	private TextView mPhoneTv;

	/**
	 * 未登录容器
	 */
	private LinearLayout mLoginLL;
	
	/**
	 * 登录按钮
	 */
	private TextView mLoginTv;
	
	/**
	 * initView must run before filldata and bindEvent, because both use the widget fields that
	 * initView assigns from the inflated view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_my, container, false);
		// Null when no user is stored; filldata then shows the login container instead of the
		// profile row.
		mUser = MyApp.getInstance_2().readLoginUser();
		initView();
		filldata();
		bindEvent();
		return view;
	}

	/**
	 * Every lookup goes through view, so this only works after onCreateView has assigned the
	 * inflated root.
	 */
	private void initView() {
		mSettingTv = (TextView) view.findViewById(R.id.SettingTv);
		mToEditInfoLL = (LinearLayout) view.findViewById(R.id.ToEditInfoLL);
		mDecorateLL = (LinearLayout) view.findViewById(R.id.DecorateLL);
		mServiceOrderLL = (LinearLayout) view.findViewById(R.id.ServiceOrderLL);
		mMyPosterLL = (LinearLayout) view.findViewById(R.id.MyPosterLL);
		mMyMessageLL = (LinearLayout) view.findViewById(R.id.MyMessageLL);
		mHeaderIv = (CircleImageView) view.findViewById(R.id.HeaderIv);
		mNameTv = (TextView) view.findViewById(R.id.NameTv);
		mPhoneTv = (TextView) view.findViewById(R.id.PhoneTv);
		mLoginLL = (LinearLayout) view.findViewById(R.id.LoginLL);
		mLoginTv = (TextView) view.findViewById(R.id.LoginTv);
	}
	
	private void filldata() {
		if(mUser != null) {
			// The avatar URL is the server image base, then the user's pic path, then a fixed size
			// suffix.
			String imageUrl = Constants.ServerURL.IMG_ACCESS_URL + mUser.getPic()+"@200w_200h_1e_1c_75Q.jpg";
			// The same drawable is passed for all three placeholder arguments.
			ImageLoaderUtils.initImage(getActivity(), imageUrl, mHeaderIv,R.drawable.photo_icon_03, 
					R.drawable.photo_icon_03, R.drawable.photo_icon_03);
			mNameTv.setText(mUser.getName());
			mPhoneTv.setText("账号"+mUser.getPhone());
			// Each branch sets both containers, so a repaint from onResume fully replaces whatever
			// state the previous call left.
			mToEditInfoLL.setVisibility(View.VISIBLE);
			mLoginLL.setVisibility(View.GONE);
		}else {
			mToEditInfoLL.setVisibility(View.GONE);
			mLoginLL.setVisibility(View.VISIBLE);
			}
	}
	
	/**
	 * 事件绑定
	 */
	private void bindEvent(){
		mLoginTv.setOnClickListener(this);
		mSettingTv.setOnClickListener(this);
		mToEditInfoLL.setOnClickListener(this);
		mDecorateLL.setOnClickListener(this);
		mServiceOrderLL.setOnClickListener(this);
		mMyPosterLL.setOnClickListener(this);
		mMyMessageLL.setOnClickListener(this);
	}
	
	/**
	 * Runs each time the fragment comes back, e.g. after the login or edit screens, so the login
	 * user is read again and visibility and text are repainted.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mUser = MyApp.getInstance_2().readLoginUser();
		filldata();
		
	}

	@Override
	public void onClick(View view) {
		// Dispatches on the clicked view's id; each case builds an explicit intent and starts it
		// through the hosting activity.
		switch (view.getId()) {
		case R.id.LoginTv:
		{
			Intent intent = new Intent();
			intent.setClass(getActivity(), LoginActivity.class);
			getActivity().startActivity(intent);
			break;
		}
		case R.id.SettingTv:
		{
			Intent intent = new Intent();
			intent.setClass(getActivity(), SettingActivity.class);
			getActivity().startActivity(intent);
			break;
		}
		case R.id.ToEditInfoLL:
		{
			Intent intent = new Intent();
			intent.setClass(getActivity(), EditPersonalInfoActivity.class);
			// ToEditInfoLL is only visible when mUser is non-null, so the user's id can be read
			// here and is passed under "UserId".
			intent.putExtra("UserId", mUser.getId());
			getActivity().startActivity(intent);
			break;
		}
		case R.id.DecorateLL:
		{
			Intent intent = new Intent();
			intent.setClass(getActivity(), SettingActivity.class);
			getActivity().startActivity(intent);
			break;
		}
		case R.id.ServiceOrderLL:
		{
			Intent intent = new Intent();
			intent.setClass(getActivity(), ServiceOrderActivity.class);
			getActivity().startActivity(intent);
			break;
		}
		case R.id.MyPosterLL:
		{
			Intent intent = new Intent();
			intent.setClass(getActivity(), MyPostActivity.class);
			getActivity().startActivity(intent);
			break;
		}
		case R.id.MyMessageLL:
		{
			Intent intent = new Intent();
			intent.setClass(getActivity(), MyMessageActivity.class);
			getActivity().startActivity(intent);
			break;
		}
		// Ids not listed above are ignored.
		default:
			break;
		}
	}

}
