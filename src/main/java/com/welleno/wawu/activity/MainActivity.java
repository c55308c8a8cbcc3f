/*
 * Hosts the app's four main tabs and handles app exit and two comment-related broadcasts. onCreate
 * registers this activity with MyApp and builds a FragmentTabHost with tabs tagged "0" to "3".
 * These hold MainFragment, ServiceFragment, NeighborFragment and MyFragment in that order, each
 * shown by an inflated image indicator. While the screen is in front it listens for two broadcast
 * actions, and on either one it stores the tab bar's measured height in MyApp. Back must be
 * pressed twice within two seconds to end the process.
 */
package com.welleno.wawu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import com.welleno.base.BaseActivity;
import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.fragment.MainFragment;
import com.welleno.wawu.fragment.MyFragment;
import com.welleno.wawu.fragment.NeighborFragment;
import com.welleno.wawu.fragment.ServiceFragment;

/**
 * Tab
 * 
 */
public class MainActivity extends BaseActivity {
	private FragmentTabHost mTabHost;
	/**
	 * True until the first back press; a delayed runnable sets it true again after 2000 ms.
	 */
	private boolean isFirstTime = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		MyApp.getInstance_2().setMainActivity(this);
		initView();
	}

	@Override
	public void onBackPressed() {
		if (isFirstTime) {
			isFirstTime = false;
			Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isFirstTime = true;
				}
			}, 2000);
		} else {
			// A second press inside the two-second window kills the whole process instead of only
			// finishing the activity.
			android.os.Process.killProcess(android.os.Process.myPid());

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 注册广播接收器
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("帖子评论");
		intentFilter.addAction("回复评论的评论");
		// Registered in onResume and unregistered in onPause, so the pair stays balanced and
		// broadcasts are handled only while this screen is in front.
		registerReceiver(mReceiver, intentFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mReceiver);
	}

	/**
	 * 初始化
	 */
	private void initView() {

		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before any addTab; tab content is placed in the realtabcontent container.
		mTabHost.setup(this, getSupportFragmentManager(),
				R.id.realtabcontent);
		mTabHost.getTabWidget().setDividerDrawable(null);
		initMainFragment();
		initServiceFragment();
		initNeighborFragment();
		initMyFragment();
	}

	/**
	 * 添加第一个fragment tab
	 */
	private void initMainFragment() {
		View mainTabView = getTabItemView(R.drawable.tab_main_btn_selector);
		final TabHost.TabSpec tabSpec = mTabHost.newTabSpec("0").setIndicator(
				mainTabView);
		// The order of the addTab calls sets the order of the tabs on screen.
		mTabHost.addTab(tabSpec, MainFragment.class, null);
	}

	/**
	 * 添加第二个fragment tab
	 */
	private void initServiceFragment() {
		View mainTabView = getTabItemView(R.drawable.tab_service_btn_selector);
		final TabHost.TabSpec tabSpec = mTabHost.newTabSpec("1").setIndicator(
				mainTabView);
		mTabHost.addTab(tabSpec, ServiceFragment.class, null);
	}

	/**
	 * 添加第三个fragment tab
	 */
	private void initNeighborFragment() {
		View mainTabView = getTabItemView(R.drawable.tab_neighbor_btn_selector);
		final TabHost.TabSpec tabSpec = mTabHost.newTabSpec("2").setIndicator(
				mainTabView);
		mTabHost.addTab(tabSpec, NeighborFragment.class, null);
	}

	/**
	 * 添加第四个fragment tab
	 */
	private void initMyFragment() {
		View mainTabView = getTabItemView(R.drawable.tab_my_btn_selector);
		final TabHost.TabSpec tabSpec = mTabHost.newTabSpec("3").setIndicator(
				mainTabView);
		mTabHost.addTab(tabSpec, MyFragment.class, null);
	}

	FragmentTransaction fragmentTransaction;

	/**
	 * 设置tab的view
	 */
	private View getTabItemView(int tabImageId) {
		// Inflated without a parent; the tab host attaches it when it is used as the indicator.
		final View view = getLayoutInflater().inflate(
				R.layout.yst_main_tab_item_view, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.tabItemIV);
		imageView.setImageResource(tabImageId);
		return view;
	}
	
	BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 帖子评论
			if ("帖子评论".equals(intent.getAction())) {
				// Both actions do the same thing: store the tab bar's measured height in MyApp.
				// That height is 0 if the tab bar has not been measured yet.
				MyApp.getInstance_2().setTabHostHeight(mTabHost.getMeasuredHeight());
			}
			// 回复评论的评论
			if ("回复评论的评论".equals(intent.getAction())) {
				MyApp.getInstance_2().setTabHostHeight(mTabHost.getMeasuredHeight());
			}
		}
	};
}
