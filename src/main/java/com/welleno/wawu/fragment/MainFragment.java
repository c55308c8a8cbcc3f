/*
 * Home screen that shows two order grids, an ad carousel and the current city, and picks a city
 * from the device location for users who have none. onCreateView reads the logged-in user and city
 * list from MyApp, binds the views and listeners, then starts the order loads, the ad load and
 * location updates. Pull-to-refresh drives paging of the second grid through the shared fields
 * startIndex, pageSize and isRequestData. getMainInfo fills the first grid and getAllOrder appends
 * pages to the second. Location fixes can post a city change to the server and update the saved
 * user.
 */
package com.welleno.wawu.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.welleno.base.BaseFragment;
import com.welleno.custom.ImageCycleView;
import com.welleno.custom.MyAlertDialog;
import com.welleno.custom.NoScrollGridView;
import com.welleno.network.ManGoHttpClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welleno.wawu.R;
import com.welleno.wawu.activity.EditPersonalInfoActivity;
import com.welleno.wawu.activity.LiveActivity;
import com.welleno.wawu.activity.LoginActivity;
import com.welleno.wawu.activity.MainActivity;
import com.welleno.wawu.adapter.MainGvAdapter;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.Ad;
import com.welleno.wawu.pojo.City;
import com.welleno.wawu.pojo.Order;
import com.welleno.wawu.pojo.User;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

public class MainFragment extends BaseFragment implements View.OnClickListener, TencentLocationListener {
	//定位
	private TencentLocationManager mLocationManager;
    private RelativeLayout mLocationRe;
    private TextView mLocationTv;
    /**
     * Static, so every instance and any other class reading MainFragment.city share one value;
     * onCreate resets it to id 1 each time a fragment is created.
     */
    public static City city = new City();
    private List<City> cities = new ArrayList<City>();
    
    private TextView mLoginTv;
    private ImageCycleView mAdIcv;
    private NoScrollGridView mFirstGv;
    private NoScrollGridView mSecondGv;
    private MainGvAdapter mFirstGvAdp;
    private MainGvAdapter mSecondGvAdp;
    
    private View view;
    private Activity mActivity;
    private PullToRefreshScrollView mPTS;
    private LinearLayout mToEditInfoLL;
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener;
	/**
	 * Offset of the next page of in-progress orders, sent to the server as startIndex; moved by
	 * pull-up, reset by pull-down and rolled back on a failed request.
	 */
	private int startIndex = 0;
	/**
	 * Offset of the first page; only ever set to 0 here, so comparing startIndex with it tells
	 * whether the first page is being loaded.
	 */
	private int pageIndex = 0;
	/**
	 * One more than the number of orders shown per page: getAllOrder asks for 5 and keeps at most
	 * 4, using the fifth only as a sign that another page exists.
	 */
	private int pageSize = 5;
	/**
	 * True while the last page came back full; when false, pull-up skips the request and just
	 * closes the spinner.
	 */
	private boolean isRequestData = true;
    private User mUser;
    private List<Order> mFirstOrders = new ArrayList<Order>();
    private List<Order> mSecondOrders = new ArrayList<Order>();
    private List<Ad> mAds = new ArrayList<Ad>(); 
    /**
     * Full image URLs handed to the carousel; must stay an ArrayList because fillAds casts it to
     * one.
     */
    private List<String> mAdUrls = new ArrayList<String>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        //默认城市厦门
       	city.setId(1);
       	city.setName("厦门");
       	mLocationManager = TencentLocationManager.getInstance(getActivity());
		mLocationManager.setCoordinateType(1);
		// Cities are read again in onCreateView, so a fresh list from MyApp is picked up whenever
		// the view is rebuilt.
		cities	= MyApp.getInstance_2().getCities();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_main, container, false);
        mActivity = MyApp.getInstance_2().getMainActivity();
        mUser = MyApp.getInstance_2().readLoginUser();
        cities	= MyApp.getInstance_2().getCities();
        // Cleared before initView hands these lists to the adapters, so a rebuilt view does not
        // show orders left from an earlier one.
        mFirstOrders.removeAll(mFirstOrders);
        mSecondOrders.removeAll(mSecondOrders);
        // Order matters: initView finds the views that bindEvent, filldata and fillAds use, and
        // fillAds shows fallback images until getAdInfo replaces them.
        initView();
        bindEvent();
        filldata();
        fillAds();
        getAdInfo();
        // Updates then keep arriving every 10 seconds in onLocationChanged until onPause stops
        // them; only onCreateView starts them.
        startLocation();
		return view;
	}
	@Override
	public void onLocationChanged(TencentLocation location, int error, String reason) {
		// Failed fixes are ignored, and so is every fix once the user has a non-zero city id, so
		// after a successful ChangeCity later fixes change nothing.
		if(error == TencentLocation.ERROR_OK)
		{
			if(mUser==null || mUser.getCityId()==null ||mUser.getCityId()==0)
			{
				int mCityId = -1;
				int mXmId = 1;
				String mCityName = "";
				// The label shows the default city first and is overwritten only if a known city
				// name occurs in the address.
				mLocationTv.setText("厦门");
				String address = location.getAddress();
				// A city matches when its name is a substring of the address, so with cities A and
				// B and an address containing only B, B is saved through saveCityInfo and shown.
				for (City city : cities) {
					if(address.indexOf(city.getName())>-1){
						MyApp.getInstance_2().saveCityInfo(city);
						mLocationTv.setText(city.getName());
						mCityId = city.getId();
						mCityName = city.getName();
						break;
					}
					else
					{
						// The default city's id is taken from the list but only from cities
						// checked before the loop breaks; if it is not met, mXmId keeps 1.
						if("厦门".equals(city.getName()))
						{
							mXmId = city.getId();
						}
					}
				}
				
				// Only logged-in users get a server update: a matched city is sent, otherwise the
				// default city; a guest sees only the label and saved city info.
				if(mUser!=null && mCityId!=-1)
				{
					ChangeCity(mCityId,mCityName);
				}
				else if(mUser!=null)
	            {
					ChangeCity(mXmId,"厦门");
	            }
			}
		}
	}
	
	/**
	 * Sends the user's token pair, user id and chosen city id; only on a success flag does it copy
	 * the city into mUser, the label and the saved user, so a failure leaves local state as it
	 * was.
	 */
	private void ChangeCity(final int CityId,final String CityName)
	{
		RequestParams params = new RequestParams();
		params.put("tokenId", mUser.getTokenId());
		params.put("token", mUser.getToken());
		params.put("id", mUser.getId());
		params.put("cityId",CityId);
        ManGoHttpClient.post(Constants.ServerURL.modifycity, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				if(result.getBoolean("success") == false){
					Toast.makeText(mActivity, result.getString("info"), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(mActivity, "修改城市成功", Toast.LENGTH_SHORT).show();
					mUser.setCityName(CityName);
					mUser.setCityId(CityId);
					mLocationTv.setText(CityName);
					MyApp.getInstance_2().saveUserInfo(mUser);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Toast.makeText(mActivity, "修改失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(mActivity, "修改失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});	
	}
	
	@Override
	public void onStatusUpdate(String name, int status, String desc) {
		
	}
	@Override
	public void onResume() {
		super.onResume();
    	// The user is re-read on each resume, so logging in from LoginActivity hides the login
    	// prompt when the fragment returns; nothing here shows it again after logout.
    	mUser = MyApp.getInstance_2().readLoginUser();
    	if (mUser!=null) {
    		mLoginTv.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onPause() {
		// The label text, whether it came from location, the user or the default, is stored as the
		// city tip before updates stop.
		MyApp.getInstance_2().setCityTip(mLocationTv.getText().toString());
		stopLocation();
		super.onPause();
	}
    //开启定位
	private void startLocation() {
		TencentLocationRequest request = TencentLocationRequest.create();
		// Interval is in milliseconds, so one update request every 10 seconds.
		request.setInterval(10000l);
		mLocationManager.requestLocationUpdates(request, this);
	}
    //关闭定位
	private void stopLocation() {
		mLocationManager.removeUpdates(this);
	}
	private void initView() {
		mLocationRe = (RelativeLayout)view.findViewById(R.id.LocationRe);
		mLocationTv = (TextView)view.findViewById(R.id.LocationTv );
		mLoginTv = (TextView)view.findViewById(R.id.LoginTv );
    	if (mUser!=null) {
    		mLoginTv.setVisibility(View.GONE);
    	}
		
		mAdIcv = (ImageCycleView) view.findViewById(R.id.AdIcv);
		//同区域订单
		mFirstGv = (NoScrollGridView) view.findViewById(R.id.FirstGv);
		mFirstGvAdp = new MainGvAdapter(getActivity(), mFirstOrders);
		mFirstGv.setAdapter(mFirstGvAdp);
		//在做
		mSecondGv = (NoScrollGridView) view.findViewById(R.id.SecondGv);
		mSecondGvAdp = new MainGvAdapter(getActivity(), mSecondOrders);
		mSecondGv.setAdapter(mSecondGvAdp);
		mPTS = (PullToRefreshScrollView) view.findViewById(R.id.PTS);
		mPTS.setMode(PullToRefreshBase.Mode.BOTH);
		mToEditInfoLL = (LinearLayout) view.findViewById(R.id.ToEditInfoLL);
        // A guest sees the edit-info prompt in place of the same-area grid, since that grid's
        // request needs the user's area id.
        if (mUser != null) {
			mToEditInfoLL.setVisibility(View.GONE);
			mFirstGv.setVisibility(View.VISIBLE);
		}else{
			mToEditInfoLL.setVisibility(View.VISIBLE);
			mFirstGv.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定事件
	 */
	private void bindEvent() {
		mToEditInfoLL.setOnClickListener(this);
		mFirstGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(),LiveActivity.class);
				// Reads the field at click time, so it follows the list that getMainInfo may have
				// swapped in.
				intent.putExtra("id", mFirstOrders.get(position).getId());
				getActivity().startActivity(intent);
			}
		});
		mSecondGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
        		intent.setClass(getActivity(), LiveActivity.class);
				intent.putExtra("id", mSecondOrders.get(position).getId());
        		getActivity().startActivity(intent);
			}
		});
		mLoginTv.setOnClickListener(this);
		mPTS.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Pull-down goes back to the first page and clears both lists before reloading, so
				// pages are not appended twice.
				startIndex = pageIndex;
				mFirstOrders.removeAll(mFirstOrders);
				mSecondOrders.removeAll(mSecondOrders);
				getMainInfo();
				getAllOrder();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (isRequestData) {
					// Advances by 4, the number of orders kept per page: starting at 0, the next
					// pull-up asks from 4, then 8.
					startIndex = startIndex + (pageSize - 1);
					mPTS.setRefreshing(true);
		            getAllOrder();
				}else{
					// With no more pages the spinner is closed after 2 seconds, without a request.
					new Handler().postDelayed(new Runnable() {
	                    @Override
	                    public void run() {
	                    	mPTS.onRefreshComplete();
	                    }
	                }, 2000);
				}
			}
		});
	}
    
    /**
     * Fills the user's city name from the city list and saves the user, then resets paging and
     * clears both lists so the first load starts at offset 0.
     */
    private void filldata(){
    	//填充一些信息
    	if (cities != null && mUser!=null) {
			for (int i = 0; i < cities.size(); i++) {
				if (cities.get(i).getId()==mUser.getCityId()) {
					mUser.setCityName(cities.get(i).getName());
					mLocationTv.setText(mUser.getCityName());
					MyApp.getInstance_2().saveUserInfo(mUser);
				}
			}
		}
        //加载目前的数据
    	startIndex = 0;
    	pageIndex = 0;
    	mFirstOrders.removeAll(mFirstOrders);
		mSecondOrders.removeAll(mSecondOrders);
		// The handler is created on the calling thread, so the refresh indicator and both requests
		// run there 1 second later.
		new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            	mPTS.setRefreshing(true);
    			getMainInfo();
    			getAllOrder();
            }
        }, 1000);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.LoginTv:
			Intent intent = new Intent();
    		intent.setClass(getActivity(), LoginActivity.class);
    		getActivity().startActivity(intent);
			break;
		case R.id.ToEditInfoLL:
			// Guests get a dialog leading to login; logged-in users go straight to the edit
			// screen.
			if (mUser == null) {
				LoginDialog();
			}else{
				Intent intent1 = new Intent();
	    		intent1.setClass(getActivity(), EditPersonalInfoActivity.class);
	    		getActivity().startActivity(intent1);	
			}
			break;
		default:
			break;
		}
		
	}
	/**
	 * 获取首页信息
	 */
	private void getMainInfo() {
		RequestParams params = new RequestParams();
		params.put("startIndex", startIndex);
		// This request always asks for up to 100 orders from startIndex, and adds the area filter
		// only when a user is logged in.
		params.put("pageSize", 100);
		if (mUser!=null) {
			params.put("areaId", mUser.getAreaId());	
		}
        ManGoHttpClient.post(Constants.ServerURL.sameareaorders, params, new JsonHttpResponseHandler() {
			@SuppressLint("ShowToast")
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				if(result.getBoolean("success") == false){
					Toast.makeText(mActivity, result.getString("info"), Toast.LENGTH_SHORT).show();
					mPTS.onRefreshComplete();
				}else{
					List<Order> mList = com.alibaba.fastjson.JSONObject.parseArray(result.getString("sameArealist"), Order.class);
					if (mList!=null && mList.size()!=0) {
						// The field is replaced with the parsed list, not appended to, and an
						// empty or missing list leaves the grid showing what it had.
						mFirstOrders = mList;
						mFirstGvAdp.setOrders(mFirstOrders);
						mFirstGvAdp.notifyDataSetChanged();
					}
					mPTS.onRefreshComplete();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Toast.makeText(getActivity(), "获取首页数据失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(getActivity(), "获取首页数据失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
	
	/**
	 * 获取在做的订单
	 */
	private void getAllOrder() {
		RequestParams params = new RequestParams();
		params.put("startIndex", startIndex);
		params.put("pageSize", pageSize);
        ManGoHttpClient.post(Constants.ServerURL.ingorders, params, new JsonHttpResponseHandler() {
			@SuppressLint("ShowToast")
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				if(result.getBoolean("success") == false){
					Toast.makeText(mActivity, result.getString("info"), Toast.LENGTH_SHORT).show();
					mPTS.onRefreshComplete();
				}else{
					List<Order> mList = com.alibaba.fastjson.JSONObject.parseArray(result.getString("list"), Order.class);
					// On the first page an empty result shows one toast here and, since the list
					// is empty, the else branch below shows another.
					if (startIndex == pageIndex && (mList!=null && mList.size()==0)) {
						Toast.makeText(mActivity, "没有数据了 ~~", Toast.LENGTH_SHORT).show();
					}
					if (mList!=null && mList.size()!=0) {
						// A full page of 5 means more exist: the fifth is dropped and 4 are
						// appended; e.g. 3 results are all appended and paging stops.
						if (mList.size()>(pageSize-1)) {
							mList.remove(mList.size()-1);
							mSecondOrders.addAll(mList);
							isRequestData = true;
							ChangeIngOrderData();
						}else{
							mSecondOrders.addAll(mList);
							isRequestData = false;
							ChangeIngOrderData();
						}
					}else{
						Toast.makeText(mActivity, "没有数据了~", Toast.LENGTH_SHORT).show();
						isRequestData = false;
						ChangeIngOrderData();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Toast.makeText(getActivity(), "获取首页数据失败", Toast.LENGTH_SHORT).show();
				mPTS.onRefreshComplete();
				// Undoes the pull-up advance so the same page is asked for again; on the first
				// page there is nothing to undo.
				if (startIndex > pageIndex) {
					startIndex = startIndex - (pageSize - 1);
				}
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(getActivity(), "获取首页数据失败", Toast.LENGTH_SHORT).show();
				mPTS.onRefreshComplete();
				if (startIndex > pageIndex) {
					startIndex = startIndex - (pageSize - 1);
				}
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
	/**
	 * 获取广告位
	 */
	private void getAdInfo() {
		RequestParams params = new RequestParams();
		params.put("startIndex", startIndex);
		params.put("pageSize", pageSize);
        ManGoHttpClient.post(Constants.ServerURL.indexdata, params, new JsonHttpResponseHandler() {
			@SuppressLint("ShowToast")
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				// Unlike the order requests, a success here does not close the refresh indicator;
				// only the error branch does.
				if(result.getBoolean("success") == true){
					// The URL list is emptied before rebuilding, so an empty ad list makes fillAds
					// fall back to its default images.
					mAds.removeAll(mAds);
					mAdUrls.removeAll(mAdUrls);
					mAds = com.alibaba.fastjson.JSONObject.parseArray(result.getString("adlist"), Ad.class);
					for (int i = 0; i < mAds.size(); i++) {
						mAdUrls.add(Constants.ServerURL.IMG_ACCESS_URL + mAds.get(i).getPic());
					}
					// The carousel update is sent through mHandler with what = 1, so fillAds runs
					// on the handler's thread.
					Message msg = new Message();
					msg.what = 1;
					mHandler.sendMessage(msg);
				}else{
					Toast.makeText(mActivity, result.getString("info"), Toast.LENGTH_SHORT).show();
					mPTS.onRefreshComplete();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Toast.makeText(getActivity(), "获取首页数据失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(getActivity(), "获取首页数据失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
	private void fillAds() {
		// Runs with no ads yet or an empty ad list, adding two copies of one fallback image.
		if(mAdUrls.size()==0)
		{
			// Asks for the image at getVmWidth() wide and width / 2.3 high; with a width of 1080
			// the height part is the double 469.56…, concatenated as is.
			mAdUrls.add(Constants.ServerURL.IMG_ACCESS_URL+"df1eeabd-8cad-42f8-8bb7-174e4180f964.jpg@"+getVmWidth()+"w_"+(getVmWidth()*1/2.3)+"h_1e_1c_75Q.jpg"); 
			mAdUrls.add(Constants.ServerURL.IMG_ACCESS_URL+"df1eeabd-8cad-42f8-8bb7-174e4180f964.jpg@"+getVmWidth()+"w_"+(getVmWidth()*1/2.3)+"h_1e_1c_75Q.jpg"); 
			
		}

		// Clicks on carousel images do nothing.
		mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
			@Override
			public void onImageClick(int position, View imageView) {
			}
		};
		mAdIcv.setImageResources((ArrayList<String>) mAdUrls, mAdCycleViewListener);
	}
	/**
	 * Created when the fragment is constructed, so messages are handled on that thread's looper;
	 * only what = 1 is acted on.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//广告位处理
				fillAds();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Shared by every getAllOrder success path so the grid refresh and spinner close happen
	 * together.
	 */
	private void ChangeIngOrderData() {
		mSecondGvAdp.setOrders(mSecondOrders);
		mSecondGvAdp.notifyDataSetChanged();
		mPTS.onRefreshComplete();
	}

	/**
	 * The cancel button has an empty listener; the confirm button opens LoginActivity.
	 */
	private void LoginDialog() {
		MyAlertDialog vaDialog = new MyAlertDialog(getActivity()).builder().setTitle("提示").setMsg("您还未登录，请先登录");
        vaDialog.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
        vaDialog.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
	    		intent.setClass(getActivity(), LoginActivity.class);
	    		startActivity(intent);
			}
		});
        vaDialog.show();
	}
}
