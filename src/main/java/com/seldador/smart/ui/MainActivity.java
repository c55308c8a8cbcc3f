/*
 * Main screen of the app: a sliding side menu of feature entries and a horizontal bar of rooms
 * above a content area that shows either the home view or the device view of one room. onCreate
 * builds the menu and UI, shows the home view, starts a data sync and starts location updates.
 * onRoomListBack rebuilds the room list with a leading home entry and redraws the bar. Bar clicks
 * animate a highlight and swap the content through changeView. Location, channel-status and
 * warning-message callbacks report position, show toasts, and store and notify messages.
 */
package com.seldador.smart.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.cache.db.DBManager;
import com.melvira.smarthome.api.config.Config;
import com.melvira.smarthome.api.event.listener.ChannelStatuslListener;
import com.melvira.smarthome.api.event.listener.RoomListListener;
import com.melvira.smarthome.api.event.listener.cb.SceneListener;
import com.melvira.smarthome.api.event.listener.cb.WarnMsgListener;
import com.melvira.smarthome.api.model.MessageModel;
import com.melvira.smarthome.api.model.Room;
import com.melvira.smarthome.api.model.SceneExe;
import com.melvira.smarthome.api.model.WarnMsg;
import com.melvira.smarthome.debug.Debug;
import com.seldador.smart.ExitApplication;
import com.seldador.smart.MyApp;
import com.seldador.smart.R;
import com.seldador.smart.ui.adv.CIEActivity;
import com.seldador.smart.ui.adv.DeviceListActivity;
import com.seldador.smart.ui.adv.MessageActivity;
import com.seldador.smart.ui.adv.ModeListActivity;
import com.seldador.smart.ui.adv.SystemActivity;
import com.seldador.smart.ui.adv.VideoListActivity;
import com.seldador.smart.ui.component.WarnMsgTip;
import com.seldador.smart.ui.slidingmenu.SlidingActivity;
import com.seldador.smart.ui.slidingmenu.SlidingMenu;
import com.seldador.smart.ui.utils.BaiduLocation;
import com.seldador.smart.ui.utils.DataSyn;
import com.seldador.smart.ui.utils.HttpUtils;
import com.seldador.smart.ui.utils.Request;
import com.seldador.smart.ui.utils.UIUtils;
import com.seldador.smart.ui.utils.Utils;
import com.seldador.smart.ui.utils.WarnMsgUtils;

import java.util.ArrayList;

public class MainActivity extends  SlidingActivity
		implements View.OnClickListener, RoomListListener, SceneListener, 
	ChannelStatuslListener, BaiduLocation.LocationFackBackListener, WarnMsgListener{

	/**
	 * 屏幕宽度
	 */
	public static int SCREEN_WIDTH;
	/**
	 * 屏幕高度
	 */
	public static int SCREEN_HEIGHT;
	/**
	 * 滑动菜单
	 */
	private SlidingMenu sm;
	/**
	 * 房间列表
	 */
	ArrayList<Room> rooms;
	/**
	 * 房间条
	 */
	private LinearLayout loccontainlay;
	/**
	 * 房间条移动的背景图
	 */
	private ImageView movebgIV;
	/**
	 * 滑动菜单左侧功能按钮
	 */
	private RelativeLayout advDeviceList,advModeList,advDataSyn,
	advMusic,advVideo,advCie,advSetting,advTimer;
	/**
	 * Message entry in the side menu; refresh() is called on resume and after each stored warning
	 * so it reflects new messages.
	 */
	private WarnMsgTip advMessage;
	/**
	 * 应用退出按钮
	 */
	private TextView tvExit;
	/**
	 * Left x position, in pixels, of the last selected bar cell, used as the start point of the
	 * next highlight slide; starts at 0.
	 */
	private int lastRoomBarSelectPos = 0;
	/**
	 * 当前的房间
	 */
	private Room currRoom = new Room();
	/**
	 * 内容容器
	 */
	private LinearLayout lyContainer;
	/**
	 * 智能首页
	 */
	private HomeView homeView;
	/**
	 * 房间视图
	 */
	private DeviceView deviceView;
	
	/**
	 * Location client; this activity is its callback, so onLocation receives the fixes.
	 */
	private BaiduLocation instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Screen size is stored in static fields before anything else because initRoomsBar and its
		// click handlers size every cell and icon from these values.
		Display mDisplay = getWindowManager().getDefaultDisplay();
		SCREEN_WIDTH = mDisplay.getWidth();
		SCREEN_HEIGHT = mDisplay.getHeight();
		setContentView(R.layout.layout_main);

		setBehindContentView(R.layout.layout_menu);

		initSlidingMenu();
		// initUI must run before changeView, which adds views into lyContainer.
		initUI();
		APIImpl.getInstance().getCacheRoomList();
		
		// Showing the home view here also creates deviceView, which onResume dereferences.
		changeView(0, false);
		tryLoadData();
		
		//在启动的时候开启百度定位
		HttpUtils.check();
		instance = BaiduLocation.getInstance(MyApp.context);
		instance.setLocationFackBackListener(this);
		instance.start();
		
		// The back label goes through onBackPressed, so it also asks for exit confirmation.
		findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	@Override
	public void onLocation(BDLocation location) {
		double lat = location.getLatitude();
		double lng = location.getLongitude();
		Debug.e("location", "lng=" + lng + ",lat=" + lat);
		// The position is sent under the Config SHC ID only when CONN_TYPE is 0, and under the
		// phone ID in every case.
		if(MyApp.CONN_TYPE == 0){
			Request.sendPosition(Config.getConfig().getShcID(), lng, lat);
		}
		Request.sendPosition(Utils.getPhoneID(), lng, lat);
	}
	
	public void tryLoadData(){
		DataSyn dataSyn = new DataSyn(MainActivity.this);
		// Devices are synced on every start; modes and rooms only when their local table is empty,
		// so a first launch fills them and later launches reuse the cache.
		dataSyn.setSynDevice(true);
		dataSyn.setShowWaitDialog(false);
		dataSyn.setSynMode(DBManager.getInstance().getModesCount() == 0);
		dataSyn.setSynRoom(DBManager.getInstance().getRoomsCount() == 0);
		dataSyn.start();
	}
	
	public void initSlidingMenu() {
		getSlidingMenu().setSlidingEnabled(true);
		getSlidingMenu().setTouchModeAbove(1);

		sm = getSlidingMenu();
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeEnabled(false);
		sm.setBehindScrollScale(0.25f);
		sm.setFadeDegree(0.25f);
		sm.setBackgroundImage(R.drawable.img_frame_background);
		sm.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {
				// The menu behind grows from 0.75 scale when closed to 1.0 when fully open; at
				// percentOpen 0.5 the scale is 0.5*0.25+0.75 = 0.875.
				float scale = (float) (percentOpen * 0.25 + 0.75);
				canvas.scale(scale, scale, -canvas.getWidth() / 2,
						canvas.getHeight() / 2);
			}
		});

		sm.setAboveCanvasTransformer(new SlidingMenu.CanvasTransformer() {
			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {
				// The content above shrinks the opposite way, from 1.0 closed to 0.75 open; at
				// percentOpen 0.5 it is also 0.875, pivoting on the left edge's vertical center.
				float scale = (float) (1 - percentOpen * 0.25);
				canvas.scale(scale, scale, 0, canvas.getHeight() / 2);
			}
		});
	}
	
	private void initUI() {
		movebgIV = (ImageView) findViewById(R.id.movebgIV);
		loccontainlay = (LinearLayout) findViewById(R.id.loccontainlay);		
		lyContainer = (LinearLayout) findViewById(R.id.container);

		advDeviceList = (RelativeLayout) findViewById(R.id.adv_devlist);
		advModeList = (RelativeLayout) findViewById(R.id.mode_list);
		advDataSyn = (RelativeLayout) findViewById(R.id.data_syn);
		advMessage = (WarnMsgTip) findViewById(R.id.msgTip);
		advMusic = (RelativeLayout) findViewById(R.id.music);
		advVideo = (RelativeLayout) findViewById(R.id.video);
		advCie = (RelativeLayout) findViewById(R.id.cie);
		advSetting = (RelativeLayout) findViewById(R.id.setting);
		advTimer = (RelativeLayout) findViewById(R.id.timer);

		tvExit = (TextView) findViewById(R.id.exit);

		// advTimer and advMusic get this listener too, but onClick has no branch for them, so they
		// reach the not-implemented toast.
		advDeviceList.setOnClickListener(this);
		advModeList.setOnClickListener(this);
		advDataSyn.setOnClickListener(this);
		advMessage.setOnClickListener(this);
		advMusic.setOnClickListener(this);
		advVideo.setOnClickListener(this);
		advCie.setOnClickListener(this);
		advSetting.setOnClickListener(this);

		advTimer.setOnClickListener(this);
		tvExit.setOnClickListener(this);
	}

	private void initRoomsBar() {
		// Cells are a fifth of the screen width minus 16dp, so five fit across; e.g. a 1080 px
		// screen where 16dp is 48 px gives (1080-48)/5 = 206 px per cell, and a 1920 px height
		// gives 160 px rows.
		final int width = (SCREEN_WIDTH-Utils.dip2px(this, 16))/5;
		final int height = SCREEN_HEIGHT/12;
		movebgIV.getLayoutParams().height = height;
		movebgIV.getLayoutParams().width = width;

		loccontainlay.removeAllViews();
		for (Room room : rooms) {		
			LinearLayout ll = new LinearLayout(this);
			// Room and cell reference each other through their tags, so click handlers go from
			// view to room and resetRoomBar goes from room to view.
			room.setTag(ll);
			ll.setTag(room);
			ll.setBackgroundColor(0);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setGravity(Gravity.CENTER);
			TextView tv = new TextView(this);
			tv.setBackgroundColor(0);
			tv.setWidth(width);
			tv.setHeight(width);
			tv.setText(room.getName());
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			tv.setTextSize(10f);
			tv.setTextColor(Color.rgb(0, 170, 232));
			
			// The -100 entry is the home item added in onRoomListBack; it starts with the selected
			// icon and, below, the selected background, matching the home view shown in onCreate.
			if(room.getId() == -100){
				Drawable drawable= getResources().getDrawable(R.drawable.b1);
				drawable.setBounds(0, 0, SCREEN_WIDTH/10, SCREEN_HEIGHT/20);
				tv.setCompoundDrawables(null, drawable, null, null);
			}else{
				Drawable drawable= getResources().getDrawable(R.drawable.a1);
				drawable.setBounds(0, 0, SCREEN_WIDTH/10, SCREEN_HEIGHT/20);
				tv.setCompoundDrawables(null, drawable, null, null);
			}				
			
			ll.addView(tv);

			loccontainlay.addView(ll, params);
			
			if(room.getId() == -100){
				ll.setBackgroundResource(R.drawable.bg_selectloc);
			}

			ll.setOnLongClickListener(new View.OnLongClickListener() {			
				@Override
				public boolean onLongClick(View v) {					
					return false;
				}
			});

			ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// All cells are reset first so exactly the clicked one ends up with the
					// selected icon and background.
					resetRoomBar();
					TranslateAnimation ani = new TranslateAnimation(
							lastRoomBarSelectPos, v.getLeft(), 0, 0);
					
					final Room room = (Room)v.getTag();
					currRoom = room;
					TextView tv = (TextView)((LinearLayout)v).getChildAt(0);					
					Drawable drawable= getResources().getDrawable(R.drawable.b1);
					drawable.setBounds(0, 0, SCREEN_WIDTH/10, SCREEN_HEIGHT/20);
					tv.setCompoundDrawables(null, drawable, null, null);
					ani.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							movebgIV.setVisibility(View.VISIBLE);
						}
						@Override
						public void onAnimationRepeat(Animation animation) {}
						@Override
						public void onAnimationEnd(Animation animation) {
							movebgIV.setVisibility(View.INVISIBLE);							
							v.setBackgroundResource(R.drawable.bg_selectloc);
						}
					});					
					ani.setDuration(500);
					movebgIV.startAnimation(ani);
					// Updated right after the animation starts, so the next click slides from this
					// cell's left edge.
					lastRoomBarSelectPos = v.getLeft();
					// The home entry maps to id 0, which changeView treats as the home view; any
					// other room id selects the device view.
					if(room.getId() == -100){
						changeView(0, true);
					}else{
						changeView(room.getId(), true);
					}
				}
			});
		}
		
		Log.e("initRoomsBar", "view size:" + loccontainlay.getChildCount());
	}
	
	private void resetRoomBar() {
		for (Room room : rooms) {
			// Relies on the tags set in initRoomsBar, so it must only run after the bar is built
			// from the same rooms list.
			room.getTag().setBackgroundDrawable(null);
			TextView tv = (TextView)((LinearLayout)room.getTag()).getChildAt(0);					
			Drawable drawable= getResources().getDrawable(R.drawable.a1);
			drawable.setBounds(0, 0, SCREEN_WIDTH/10, SCREEN_HEIGHT/20);
			tv.setCompoundDrawables(null, drawable, null, null);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();		
	}

	@Override
	protected void onResume() {
		// Returning to the screen reloads the device view for the current room unless the home
		// entry is selected.
		if(currRoom != null && currRoom.getId() != -100){
			deviceView.changeRoom(currRoom.getId());
		}
		advMessage.refresh();
		super.onResume();		
	}	
	
	public void changeView(int roomId, boolean refresh){
		// Both views are created once and reused; later calls only swap which one sits in the
		// container.
		if(homeView == null){
			homeView = new HomeView(this);					
		}
		
		if(deviceView == null){
			deviceView = new DeviceView(this);
			//监听事件
			APIImpl.getInstance().addListener(deviceView);
		}
		
		lyContainer.removeAllViews();
		// refresh applies only to the home view; the device view always reloads through
		// changeRoom.
		if(roomId == 0){
			if(refresh){
				homeView.refreshData();
			}
			lyContainer.addView(homeView, 
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 
							LinearLayout.LayoutParams.MATCH_PARENT));
			
		}else{
			deviceView.changeRoom(roomId);
			lyContainer.addView(deviceView, 
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 
							LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	public void onClick(View v) {	
		int id = v.getId();
		
		if (id == R.id.adv_devlist) {
			Intent intent = new Intent(MainActivity.this, DeviceListActivity.class);
			startActivity(intent);
		} else if (id == R.id.mode_list) {
			Intent intent = new Intent(MainActivity.this, ModeListActivity.class);	
			startActivity(intent);
		} else if (id == R.id.cie) {
			Intent intent = new Intent(MainActivity.this, CIEActivity.class);	
			startActivity(intent);						
		} else if (id == R.id.msgTip) {
			Intent intent = new Intent(MainActivity.this, MessageActivity.class);	
			startActivity(intent);
		} else if (id == R.id.data_syn) {
			// Manual sync clears the API cache first, then runs a DataSyn with its default
			// settings rather than the partial ones chosen in tryLoadData.
			APIImpl.getInstance().clearCache();
			DataSyn dataSyn = new DataSyn(MainActivity.this);
			dataSyn.start();
		} else if (id == R.id.video) {
			Intent intent = new Intent(MainActivity.this, VideoListActivity.class);
			startActivity(intent);
		} else if (id == R.id.setting) {
			Intent intent = new Intent(MainActivity.this, SystemActivity.class);
			startActivity(intent);
		} else if (id == R.id.exit) {
			exitApp();
		} else {
			// Any clickable view without a branch, such as the music and timer entries, lands
			// here.
			Toast.makeText(this, R.string.not_implement, Toast.LENGTH_SHORT).show();
		}
	}

	private void exitApp(){
		new AlertDialog.Builder(MainActivity.this)
		.setTitle(R.string.sure_to_exit)
		.setIcon(android.R.drawable.ic_dialog_info)
		.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The confirm button calls ExitApplication.exit() and then finishes this activity;
				// Cancel only closes the dialog.
				ExitApplication.getInstance().exit();
				finish();
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}

	/*
	 ************************************************************
	 * 接口维护
	 ************************************************************/

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addListener in changeView, so the API stops delivering to the device view
		// once the activity is gone.
		APIImpl.getInstance().removeListener(deviceView);
	}

	@Override
	public void onRoomListBack(String seq, ArrayList<Room> rooms) {
		Log.e("onRoomListBack", "seq:" + seq);
		if(rooms != null && rooms.size() > 0){
			Log.e("onRoomListBack","rooms :" + rooms.size());
		}else{
			Log.e("onRoomListBack","rooms is null");
		}

		// The list is rebuilt from scratch: the home entry with id -100 goes first, then every
		// incoming room except id -1. For example, incoming ids [-1, 3, 5] give [-100, 3, 5]; a
		// null or empty list leaves only the home entry.
		this.rooms = new ArrayList<Room>();
		Room r = new Room();
		r.setId(-100);
		r.setName("首页");
		this.rooms.add(r);
		new Room();
		if (rooms != null) {
			for (int i = 0; i < rooms.size(); i++) {
				Room rm = rooms.get(i);
				Log.e("onRoomListBack",
						"room :id:" + rm.getId() + ",name:" + rm.getName());
				if (rm.getId() != -1) {
					this.rooms.add(rm);
				}
			}
		}
		Log.e("onRoomListBack",
				" this.rooms :" + this.rooms.size());
		// The bar is redrawn from the new list, which replaces the tags that resetRoomBar uses.
		initRoomsBar();
	}

	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; it asks for confirmation through the same dialog
		// as the exit entry.
		exitApp();
	}
	
	@Override
	public void onSceneExe(String seq, SceneExe scenes) {
		
	}

	@Override
	public void onChannelStatusBack(String seq, int status) {
		// Any channel status other than 1 shows a toast.
		if(status != 1){
			Toast.makeText(this, R.string.channel_invalid, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onWarnMsgRecv(String seq, WarnMsg msg) {
		// The warning is copied into a MessageModel whose description is derived from its type and
		// ext. It is then shown as a notification, stored through DBManager, and the message entry
		// is refreshed.
		MessageModel model = new MessageModel();
		model.setType(msg.getWarn_type());
		model.setDevId(msg.getDev_id());
		model.setTime(msg.getTime());
		model.setExt(msg.getExt());
		model.setDesc(WarnMsgUtils.getWarnMsgDesc(model.getType(), model.getExt()));
		
		UIUtils.showNotification(this, R.drawable.message, 
				WarnMsgUtils.getWarnMsgTitle(msg.getWarn_type()), model.getDesc());
		DBManager.getInstance().WarningMessage_Add(model);
		advMessage.refresh();
	}
	
}
