/*
 * Hosts the app's four main tabs, each backed by a fragment placed in ContentFr. A fragment is
 * created the first time its tab is picked and afterwards only hidden or shown, so each keeps its
 * state across switches. Tab clicks arrive in onClick and go to setTabSelection, which clears the
 * icon selection, hides all created fragments, then adds or shows one in a single transaction.
 * Badge counts for the post and "my" tabs come from two server requests on every resume, and from
 * broadcasts received while the screen is resumed. initView also compares the app and server
 * versions and may offer an update dialog, and back must be pressed twice to exit.
 */
package com.welleno.wawu.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.network.ManGoHttpClient;
import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.fragment.MainFragment;
import com.welleno.wawu.fragment.MyFragment;
import com.welleno.wawu.fragment.NeighborFragment;
import com.welleno.wawu.fragment.ServiceFragment;
import com.welleno.wawu.pojo.User;
import com.welleno.wawu.pojo.newMessage;

import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

/**
 * The activity itself is the click listener for the four tab containers; see onClick.
 */
public class NewMainActivity extends BaseActivity implements View.OnClickListener {

	/** 四个Tab相关布局 **/
	private RelativeLayout mMainRe;
	private RelativeLayout mServiceRe;
	private RelativeLayout mNeightRe;
	private RelativeLayout mMyRe;
	private ImageView mMainIv;
	private ImageView mServiceIv;
	private ImageView mNeightIv;
	private ImageView mMyIv;
	
	/** 显示Fragment区域布局 **/
	private FrameLayout mContentFr;

	private FragmentManager fragmentManager;

	/*** 四个Tab相关Fragment ***/
	private MainFragment mMainFragment;
	private ServiceFragment mServiceFragment;
	private NeighborFragment mNeighborFragment;
	private MyFragment mMyFragment;

	/**
	 * mTabsLL's measured height is handed to the application on the two comment broadcasts.
	 * mPostNumTv and mMyNumTv are the badge counters and are hidden whenever their count is zero.
	 */
	private LinearLayout mTabsLL;
	private TextView mPostNumTv;
	private TextView mMyNumTv;
	private User mUser;
	
	/**
	 * When true, the next back press only warns. It is false during the 2-second window that
	 * follows a warning.
	 */
	private boolean isFirstTime = true;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_new);
		MyApp.getInstance_2().setMainActivity(this);
		initView();
		bindEvent();
		// fragmentManager must be set before setTabSelection(0), which begins a transaction on it;
		// the first tab is shown at launch.
		fragmentManager = getSupportFragmentManager();
		setTabSelection(0);
	}

	/*** 按两次返回退出 ***/
	@Override
	public void onBackPressed() {
		// The first press warns and opens a 2-second window; a second press inside that window
		// ends the whole process rather than just finishing the activity.
		if(isFirstTime){
			isFirstTime = false;
			Toast.makeText(NewMainActivity.this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable(){
				public void run() {
					isFirstTime = true;
				}
			} , 2000);
		}else{
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on each resume so the badge requests use whoever is logged in now; getNum does
		// nothing when no user is stored.
		mUser = MyApp.getInstance_2().readLoginUser();
		getNum();
		
		IntentFilter filter = new IntentFilter();
        filter.addAction("帖子评论");
        filter.addAction("回复评论的评论");
        filter.addAction("新消息数");
        filter.addAction("我的新消息数");
        // Registered here and unregistered in onPause, so broadcasts update the badges only while
        // this screen is in the foreground.
        registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mReceiver);
	}
	
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

        	if("帖子评论".equals(intent.getAction())){
        		// Both comment actions only store the tab bar's current measured height in the
        		// application; nothing else from the intent is used.
        		MyApp.getInstance_2().setTabHostHeight(mTabsLL.getMeasuredHeight());
        	}
        	
        	if("回复评论的评论".equals(intent.getAction())){
        		MyApp.getInstance_2().setTabHostHeight(mTabsLL.getMeasuredHeight());
        	}
        	
        	if("新消息数".equals(intent.getAction())){
        		// A missing extra defaults to 0, which hides the badge just like an explicit zero.
        		int postnum = intent.getIntExtra("postnum", 0);
        		if(postnum != 0){
        			mPostNumTv.setVisibility(View.VISIBLE);
        			mPostNumTv.setText(postnum + "");
        		}else{
        			mPostNumTv.setVisibility(View.GONE);
        		}
        		
        	}
        	
        	if ("我的新消息数".equals(intent.getAction())) {
        		int mynum = intent.getIntExtra("mynum", 0);
        		if(mynum != 0){
        			mMyNumTv.setVisibility(View.VISIBLE);
        			mMyNumTv.setText(mynum + "");
        		}else{
        			mMyNumTv.setVisibility(View.GONE);
        		}
			}
        }
    };
    
    
	/***
	 * 初始化页面控件
	 */
	private void initView() {
		
		// Runs before any view is looked up, so the update dialog may appear while the screen is
		// being built.
		isNewVersion();
		
		mContentFr = (FrameLayout) findViewById(R.id.ContentFr);
		
		//Tab所在布局
		mTabsLL = (LinearLayout) findViewById(R.id.TabsLL);
		
		//首页
		mMainRe = (RelativeLayout) findViewById(R.id.MainRe);
		mMainIv = (ImageView) findViewById(R.id.MainIv);
		
		//服务
		mServiceRe = (RelativeLayout) findViewById(R.id.ServiceRe);
		mServiceIv = (ImageView) findViewById(R.id.ServiceIv);
		
		//附近
		mNeightRe = (RelativeLayout) findViewById(R.id.NeightRe);
		mNeightIv = (ImageView) findViewById(R.id.NeightIv);
		
		//我的
		mMyRe = (RelativeLayout) findViewById(R.id.MyRe);
		mMyIv = (ImageView) findViewById(R.id.MyIv);
		
		//新消息数
		mPostNumTv = (TextView) findViewById(R.id.PostNumTv);
		mMyNumTv = (TextView) findViewById(R.id.MyNumTv);
	}
	
	/*** 给页面事件绑定事件 ***/
	private void bindEvent(){
		mMainRe.setOnClickListener(this);
		mServiceRe.setOnClickListener(this);
		mNeightRe.setOnClickListener(this);
		mMyRe.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		// The tab containers map to indexes 0 to 3 in the order main, service, nearby, my.
		switch (v.getId()) {
		case R.id.MainRe:
			setTabSelection(0);
			break;
		case R.id.ServiceRe:
			setTabSelection(1);
			break;
		case R.id.NeightRe:
			setTabSelection(2);
			break;
		case R.id.MyRe:
			setTabSelection(3);
			break;
		default:
			break;
		}
	}
	
	/*** 设置显示的Tab **/
	private void setTabSelection(int index) {

		// The order matters: reset all tab icons, hide every existing fragment, then select and
		// show one. After commit, exactly one icon and one fragment are active.
		clearSelection();

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);

		switch (index) {
		case 0:
			mMainIv.setSelected(true);
			
			if (mMainFragment == null) {
				mMainFragment = new MainFragment();
				transaction.add(R.id.ContentFr, mMainFragment);
			} else {
				transaction.show(mMainFragment);
			}

			break;
		
		case 1:
			
			mServiceIv.setSelected(true);

			if (mServiceFragment == null) {
				mServiceFragment = new ServiceFragment();
				transaction.add(R.id.ContentFr, mServiceFragment);
			} else {
				transaction.show(mServiceFragment);
			}
			break;
		
		case 2:
			
			mNeightIv.setSelected(true);

			if (mNeighborFragment == null) {
				mNeighborFragment = new NeighborFragment();
				transaction.add(R.id.ContentFr, mNeighborFragment);
			} else {
				transaction.show(mNeighborFragment);
			}
			break;
		
		// default covers index 3 and any other value, so an unexpected index opens the "my" tab.
		default:
			
			mMyIv.setSelected(true);

			if (mMyFragment == null) {
				mMyFragment = new MyFragment();
				transaction.add(R.id.ContentFr, mMyFragment);
			} else {
				transaction.show(mMyFragment);
			}
			break;
		}
		// A single commit applies all the hides plus the add or show together.
		transaction.commit();
	}

	
	/**
	 *  清除所有Tab的选择状态.
	 */
	private void clearSelection() {
		mMainIv.setSelected(false);
		mServiceIv.setSelected(false);
		mNeightIv.setSelected(false);
		mMyIv.setSelected(false);
	}

	/**
	 *  将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Null checks are needed because each fragment is created only the first time its tab is
		// selected.
		if (mMainFragment != null) {
			 transaction.hide(mMainFragment);
		}
		if (mServiceFragment != null) {
			transaction.hide(mServiceFragment);
		}
		if (mNeighborFragment != null) {
			transaction.hide(mNeighborFragment);
		}
		if (mMyFragment != null) {
			transaction.hide(mMyFragment);
		}
	}
	
	//获取个人（我）新消息数和帖子新消息数 
	private void getNum(){
		// Without a logged-in user, neither count request is sent and the badges keep their last
		// state.
		if(mUser != null){
			RequestParams myparams = new RequestParams();
			myparams.put("id", mUser.getId());
			myparams.put("phone", mUser.getPhone());
			
			ManGoHttpClient.post(Constants.ServerURL.userpersonalnum, myparams, 
					new JsonHttpResponseHandler() {
							public void onSuccess(int statusCode,
									Header[] headers,
									org.json.JSONObject response) {
								super.onSuccess(statusCode, headers, response);
								com.alibaba.fastjson.JSONObject result  = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
								if(result.getBoolean("success")){
									int neightNum = result.getInteger("neightNum");
									int noticeMsgNum = result.getInteger("noticeMsgNum");
									int orderNum = result.getInteger("orderNum");
									int serviceNum = result.getInteger("serviceNum");
									
									// The "my" badge is the sum of four server counters; for
									// example, 2 + 0 + 1 + 0 shows "3", and a total of 0 hides it.
									int mycount = neightNum + noticeMsgNum + orderNum + serviceNum;
									if(mycount != 0){
										mMyNumTv.setText(mycount + "");
										mMyNumTv.setVisibility(View.VISIBLE);
									}else{
										mMyNumTv.setVisibility(View.GONE);
									}

								} else {
									Toast.makeText(NewMainActivity.this,result.getString("info"), Toast.LENGTH_SHORT).show();
								}
							}
						// Failures only pass through to the library's default handling, so no
						// badge or toast changes.
						public void onFailure(int statusCode,
								Header[] headers, String bodyBytes,
								Throwable error) {
							super.onFailure(statusCode, headers,
									bodyBytes, error);
						}

						public void onFailure(
								int statusCode,
								Header[] headers,
								Throwable e,
								org.json.JSONObject errorResponse) {
							super.onFailure(statusCode, headers, e,
									errorResponse);
						}

					});
			
			RequestParams postparams = new RequestParams();
			postparams.put("id", mUser.getId());
			
			ManGoHttpClient.post(Constants.ServerURL.newmsglist, postparams, 
					new JsonHttpResponseHandler() {
							public void onSuccess(int statusCode,
									Header[] headers,
									org.json.JSONObject response) {
								super.onSuccess(statusCode, headers, response);
								com.alibaba.fastjson.JSONObject result  = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
								if(result.getBoolean("success")){
									
									List<newMessage> oList = com.alibaba.fastjson.JSONObject.parseArray(
											result.getString("msglist"),
											newMessage.class);
									
									// The post badge shows how many entries the message list
									// holds, not a count field; an empty or absent list hides it.
									if(oList != null && oList.size() != 0){
										mPostNumTv.setText(oList.size() + "");
										mPostNumTv.setVisibility(View.VISIBLE);
									}else{
										mPostNumTv.setVisibility(View.GONE);
									}
									
								} else {
									Toast.makeText(NewMainActivity.this,result.getString("info"), Toast.LENGTH_SHORT).show();
								}
							}
							
						public void onFailure(int statusCode,
								Header[] headers, String bodyBytes,
								Throwable error) {
							super.onFailure(statusCode, headers,
									bodyBytes, error);
						}

						public void onFailure(
								int statusCode,
								Header[] headers,
								Throwable e,
								org.json.JSONObject errorResponse) {
							super.onFailure(statusCode, headers, e,
									errorResponse);
						}

					});
		}
		
	}
	
	private void isNewVersion(){
		if(MyApp.getInstance_2().getServerVersion() != null){
			// Versions are compared by removing the dots and reading the rest as an integer, so
			// "1.2.3" becomes 123. The check is skipped when the server version is unknown.
			Integer nowVersion = Integer.parseInt(MyApp.getInstance_2().getVesion().replace(".", ""));
			Integer newVersion = Integer.parseInt(MyApp.getInstance_2().getServerVersion().replace(".", ""));
			
			if(nowVersion < newVersion){
				new AlertDialog.Builder(this).setTitle("发现新版本,是否更新？").setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("确定", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	Intent intent = new Intent();
		            	intent.setAction("android.intent.action.VIEW");
		            	
		            	// The confirm button opens a fixed web address through a generic VIEW
		            	// intent; cancel just closes the dialog.
		            	Uri content_url = Uri.parse("http://fir.im/exampleapp");
		            	
		            	intent.setData(content_url);

		            	startActivity(intent);
		            }
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	
		            }
				}).show();
			}
		}
	}
	
	
}
