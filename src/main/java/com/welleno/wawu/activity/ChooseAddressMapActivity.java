/*
 * Lets the user pick an address on a Tencent map and hands it back to the caller as intent extras.
 * The current pick lives in areaInfo. It starts from the logged-in user's saved area and may be
 * filled from the first location fix. It is replaced by a reverse-geocoded point of interest when
 * a drag moves the map center, or by a tapped keyword-search result. Typing in the search box
 * hides the map and lists results bounded by the chosen city, and clearing the box brings the map
 * back. Location updates are requested on create and on resume, and removed on pause.
 */
package com.welleno.wawu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bellara.cascade.activity.ChooseCityFromXmlActivity;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.welleno.base.MyMapActivity;
import com.welleno.util.StringUtils;
import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.pojo.AreaInfo;
import com.welleno.wawu.pojo.Pois;
import com.welleno.wawu.pojo.User;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseAddressMapActivity extends MyMapActivity implements
		TencentLocationListener, View.OnTouchListener, View.OnClickListener {

	/**
	 * Request code that onActivityResult matches for the city picker.
	 */
	private static final int REQUEST_CODE_CHOOSECITY = 0;
	public RequestQueue _Queue;

	ImageView deleInput;
	private TencentLocationManager mLocationManager;
	ListView listView;
	private RelativeLayout mBackRe;
	EditText inputArea;// 搜索的内容
	private TextView sure, addressTitleTe, addressDetailTe;
	AreaAdapter adapter;
	private MapView mMapView;
	private TencentMap tencentMap;
	private TextView cityTv;
	private RelativeLayout chooseCity;
	private User loginUser;
	/**
	 * The current pick. The sure button reads it; search taps, map drags and the first fix replace
	 * or rewrite it; onDestroy sets it to null.
	 */
	public AreaInfo areaInfo = new AreaInfo();
	/**设置一个中心锚点**/
	private RelativeLayout centerMarker;

	/** 判断是否是第一次定位 **/
	private boolean isFirst = true;
	/**当前位置**/
	private LatLng mLocation;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the city and the map untouched, and only the city request code
		// is handled.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_CHOOSECITY:
				// The picker returns its name under mCurrentCityName. The city label then drives
				// geocoder() and bounds every later search.
				String cityStr = data.getStringExtra("mCurrentCityName");
				cityTv.setText(cityStr);
				// 搜索该城市政府
				geocoder();
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_map);

		initView();
		bindEvent();
		fillData();
	}

	private void fillData() {
		startLocation();// 开独定位

	}

	/**
	 * Recenters the map on areaInfo's coordinates and copies its title and detail into the popup;
	 * it is called after each change of areaInfo.
	 */
	private void setCenterAndPopText() {
		tencentMap.setCenter(new LatLng(areaInfo.getLat(), areaInfo.getLng()));
		addressTitleTe.setText((areaInfo.getAddressName()));
		addressDetailTe.setText(areaInfo.getAddressDetail());

	}

	// 初始化控件
	private void initView() {

		mBackRe = (RelativeLayout) findViewById(R.id.BackRe);
		inputArea = (EditText) findViewById(R.id.inputArea);
		listView = (ListView) findViewById(R.id.listview);
		mMapView = (MapView) findViewById(R.id.mapviewOverlay1);
		addressTitleTe = (TextView) findViewById(R.id.addressTitleTe);
		addressDetailTe = (TextView) findViewById(R.id.addressDetailTe);
		centerMarker = (RelativeLayout) findViewById(R.id.centerMarker);
		chooseCity = (RelativeLayout) findViewById(R.id.chooseCity);
		deleInput = (ImageView) findViewById(R.id.deleInput);
		sure = (TextView) findViewById(R.id.sure);
		cityTv = (TextView) findViewById(R.id.cityTv);
		tencentMap = mMapView.getMap();
		tencentMap.setZoom(14);
		_Queue = Volley.newRequestQueue(this);
		// 定位
		mLocationManager = TencentLocationManager.getInstance(this);
		mLocationManager.setCoordinateType(1);
		// 设置默认定位中心点
		loginUser = MyApp.getInstance_2().readLoginUser();
		// Seeds the pick from the user's saved area before any fix arrives. onLocationChanged
		// keeps this seed whenever its detail is non-blank.
		areaInfo.setAddressDetail(loginUser.getArea());// 详细地址
		// Concatenating with an empty string turns a null title into the text "null" instead of
		// null.
		areaInfo.setAddressName(loginUser.getAreaTitle() + "");

		// When no latitude is stored, the AreaInfo keeps its own default coordinates until a fix
		// or a pick replaces them.
		if (StringUtils.isNotBlank(loginUser.getLat())) {
			areaInfo.setLat(Double.parseDouble(loginUser.getLat()));
			areaInfo.setLng(Double.parseDouble(loginUser.getLng()));
		}

		setCenterAndPopText();
	}

	private void bindEvent() {

		mBackRe.setOnClickListener(this);
		mMapView.setOnTouchListener(this);
		sure.setOnClickListener(this);
		chooseCity.setOnClickListener(this);
		inputArea.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty box restores the map and hides the list. Any text hides the map and
				// runs a new city-bounded search on each edit.
				if (s.toString().isEmpty()) {
					aboutMapVisible();
					listView.setVisibility(View.GONE);
				}
				if (!s.toString().isEmpty()) {
					aboutMapGone();
					listView.setVisibility(View.VISIBLE);
					search(s.toString());
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				aboutMapVisible();
				listView.setVisibility(View.GONE);
				// Positions index suggestionAreas directly, so the adapter must show that list in
				// the same order; the tapped item becomes the pick.
				areaInfo = suggestionAreas.get(position);
				setCenterAndPopText();

			}
		});
		deleInput.setOnClickListener(this);

	}

	private void aboutMapVisible() {
		mMapView.setVisibility(View.VISIBLE);
		centerMarker.setVisibility(View.VISIBLE);
	}

	private void aboutMapGone() {
		mMapView.setVisibility(View.GONE);
		centerMarker.setVisibility(View.GONE);
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BackRe:
			finish();
			break;
		// 选择地址
		case R.id.sure:
			// 获取当前的数据，然后带回选择的数据
			if (areaInfo == null) {
				Toast.makeText(this, "定位失败，areaInfo为空", Toast.LENGTH_SHORT);
			} else {
				// 点击完成按钮经当前的数据数据带回去
				Intent intent = new Intent();
				intent.putExtra("areaTitle", areaInfo.getAddressName());
				intent.putExtra("area", areaInfo.getAddressDetail());
				// Coordinates travel as strings built by concatenation, so 39.9 becomes "39.9".
				// isChoose tells the caller that a pick was made.
				intent.putExtra("lat", areaInfo.getLat() + "");
				intent.putExtra("lng", areaInfo.getLng() + "");
				intent.putExtra("isChoose", true);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		// 选择城市
		case R.id.chooseCity:
			// Sends the current city label to the picker. Its answer comes back through
			// onActivityResult with REQUEST_CODE_CHOOSECITY.
			startActivityForResult(
					new Intent(this, ChooseCityFromXmlActivity.class).putExtra(
							"city", cityTv.getText()), REQUEST_CODE_CHOOSECITY);
			break;
		case R.id.deleInput:// 删除输入框内容
			// Emptying the box fires afterTextChanged, which hides the list and shows the map
			// again.
			inputArea.setText("");
			break;
		default:
			break;

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops updates while the screen is hidden; onResume requests them again.
		stopLocation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startLocation();
	}

	private void startLocation() {
		TencentLocationRequest request = TencentLocationRequest.create();
		// Asks for a fix every 5000 ms, but onLocationChanged acts only on the first successful
		// one.
		request.setInterval(5000);

		mLocationManager.requestLocationUpdates(request, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pick; the sure handler tests areaInfo for null before reading it.
		areaInfo = null;
	}

	private void stopLocation() {

		mLocationManager.removeUpdates(this);

	}

	@Override
	public void onLocationChanged(TencentLocation location, int error,
			String reason) {
		// Failed fixes are ignored and leave isFirst set, so the next successful fix still sets up
		// the screen.
		if (error == TencentLocation.ERROR_OK) {
			mLocation = new LatLng(// 定位结果

					location.getLatitude(), location.getLongitude());
			// 定位成功回调
			if (isFirst) {
				// 设置areaInfo
				if (!StringUtils.isNotBlank(areaInfo.getAddressDetail())) {
					// 如果地址为空就取当前定位
					tencentMap.animateTo(mLocation);
					// The located point, with its address and name, becomes the pick only when the
					// user had no saved detail.
					areaInfo.setLat(mLocation.getLatitude());
					areaInfo.setLng(mLocation.getLongitude());
					areaInfo.setAddressDetail(location.getAddress());
					areaInfo.setAddressName(location.getName());
				}

				setCenterAndPopText();
				// 缩放系数
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// Decodes the marker icon downsampled so it draws smaller than the resource.
				opt.inSampleSize = 3;
				Bitmap bmpMarker = BitmapFactory.decodeResource(getResources(),
						R.drawable.nearby_icon4_13, opt);
				MarkerOptions marker = new MarkerOptions()
						.position(mLocation)
						.icon(BitmapDescriptorFactory.fromBitmap(bmpMarker))
						.draggable(false);
				// This marker shows the device position. It is separate from the fixed center
				// anchor view, which shows the pick.
				tencentMap.addMarker(marker);
				// isFirst is true at this point, so this sets it to false; later fixes only
				// refresh mLocation.
				isFirst = !isFirst ? true : false;

			}

		}

	}

	@Override
	public void onStatusUpdate(String name, int status, String desc) {
		// Status changes are only printed.
		System.out.println(11);
	}

	private LatLng mapCenterll;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		/**记录按下的时候的经纬度**/
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Remembers the center at finger-down so that finger-up can tell a drag from a tap.
			mapCenterll = tencentMap.getMapCenter();
		}
		/**松开时的经纬度和之前按下时的经纬度进行对比**/
		if (event.getAction() == MotionEvent.ACTION_UP) {

			double ll1 = tencentMap.getMapCenter().getLatitude();
			double ll2 = tencentMap.getMapCenter().getLongitude();

			// With no recorded press, any release reverse-geocodes the center. Otherwise a move
			// under 0.0001 degrees on both axes counts as a tap: going from 39.90000,116.40000 to
			// 39.90004,116.40003 sends no request.
			if (mapCenterll == null) {
				getJson(tencentMap.getMapCenter());
			}else if (Math.abs((mapCenterll.getLatitude() - ll1)) < 0.0001
					&& Math.abs((mapCenterll.getLongitude() - ll2)) < 0.0001) {
				return false;
			}else {
				getJson(tencentMap.getMapCenter());
			}
		}

		// Returning false leaves the event to the map, so it still pans and zooms.
		return false;
	}

	/**
	 * 获取坐标点的描述
	 */
	private void getJson(final LatLng ll) {

		// Reverse-geocodes the point through the Tencent web service and asks for nearby points of
		// interest.
		String url = "http://apis.map.qq.com/ws/geocoder/v1/?location="
				+ ll.getLatitude() + "," + ll.getLongitude()
				+ "&key=YOUR_TENCENT_MAP_KEY"
				+ "&get_poi=1";
		JsonObjectRequest jsonObjRequest = new JsonObjectRequest(
				Request.Method.GET, url, (JSONObject) null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String json = response.toString();
						if (!TextUtils.isEmpty(json)) {
							try {
								JSONObject jObject = new JSONObject(json);
								String status = jObject.getString("status");
								String result = jObject.getString("result");
								// Status "0" means success. Any other status, an empty pois array
								// or a JSON error leaves the pick unchanged.
								if ("0".equals(status)) {
									JSONObject jObject2 = new JSONObject(result);
									String pois = jObject2.getString("pois");
									JSONArray joArray = new JSONArray(pois);
									if (joArray.length() > 0) {
										JSONObject jObject1 = joArray
												.getJSONObject(0);
										// The pick takes the first listed point's title and
										// address but keeps the dragged center's coordinates, so
										// setCenterAndPopText does not move the map.
										areaInfo = new AreaInfo();
										areaInfo.setAddressDetail(jObject1
												.getString("address"));
										areaInfo.setAddressName(jObject1
												.getString("title"));
										areaInfo.setLat(ll.getLatitude());
										areaInfo.setLng(ll.getLongitude());
										setCenterAndPopText();
									}

								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, null);
		_Queue.add(jsonObjRequest);
		_Queue.start();
	}

	/**
	 * Shared result list: search rebuilds it, the adapter renders it and item taps read from it by
	 * position.
	 */
	List<AreaInfo> suggestionAreas = new ArrayList<AreaInfo>();

	/**
	 * Renders AreaInfo rows in item_area views, one for the title and one for the detail.
	 */
	class AreaAdapter extends BaseAdapter {
		public class ViewHolder {
			TextView addressName;
			TextView addressDetail;

		}

		public List<AreaInfo> listData;
		private Context context;

		public AreaAdapter(Context context, List<AreaInfo> listData) {
			this.context = context;
			this.listData = listData;
		}

		public AreaAdapter(Context context) {
			this.context = context;

		}

		public void setData(List<AreaInfo> listData2) {
			listData = listData2;

		}

		@Override
		public int getCount() {
			// A null list counts as zero rows. An adapter built with the context-only constructor
			// shows nothing until setData is called.
			int count = 0;
			if (listData != null)
				count = listData.size();
			return count;
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// New rows are inflated once and tagged with their holder; recycled rows reuse that
			// tag and skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_area, parent, false);
				initView(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			AreaInfo area = listData.get(position);
			holder.addressName.setText(area.getAddressName());
			holder.addressDetail.setText(area.getAddressDetail());
			return convertView;
		}

		private void initView(ViewHolder holder, View convertView) {

			holder.addressName = (TextView) convertView
					.findViewById(R.id.addressName);
			holder.addressDetail = (TextView) convertView
					.findViewById(R.id.addressDetail);

		}

	}

	public void search(String key) {
		TencentSearch api = new TencentSearch(getApplicationContext());

		// Search bounds come from the city label, so results follow the city chosen in the picker.
		SearchParam.Region r = new SearchParam.Region().poi("" + cityTv.getText());// boundary城市
		SearchParam obj2 = new SearchParam().keyword(key).boundary(r);// 搜索
		api.search(obj2, new HttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					BaseObject object) {
				if (object != null) {
					SearchResultObject oj = (SearchResultObject) object;
					// suggestionAreas is cleared, then filled from the results in order, and the
					// list view is given an adapter over it as items are added.
					if (oj.data != null) {

						// 返回概述列表
						suggestionAreas.clear();
						for (SearchResultObject.SearchResultData data : oj.data) {
							AreaInfo item = new AreaInfo();

							item.setAddressName(data.title);
							item.setAddressDetail(data.address);
							item.setLng(data.location.lng);
							item.setLat(data.location.lat);

							suggestionAreas.add(item);
							adapter = new AreaAdapter(getApplicationContext(),
									suggestionAreas);
							listView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
						return;

					} else {
						// A response without data shows a not-found toast and keeps the previous
						// list.
						Toast.makeText(ChooseAddressMapActivity.this, "未找到符合条件的记录",
								Toast.LENGTH_SHORT).show();
						return;
					}

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// A failure logs the server text and shows the same not-found toast.
				Log.v("tencentMap", responseString);
				Toast.makeText(ChooseAddressMapActivity.this, "未找到符合条件的记录", Toast.LENGTH_SHORT)
						.show();
			}

		});

	}

	// 辅助搜索

	private void getAddressList(String keyword) {
		// Builds a suggestion query with a fixed region and the raw keyword, and sends it through
		// the shared Volley queue.
		String url = "http://apis.map.qq.com/ws/place/v1/suggestion?region=北京&keyword="
				+ keyword
				+ "&key=YOUR_TENCENT_MAP_KEY&get_poi=1";
		JsonObjectRequest jsonObjRequest = new JsonObjectRequest(
				Request.Method.GET, url, (JSONObject) null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String json = response.toString();

						if (!TextUtils.isEmpty(json)) {
							try {
								com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject
										.parseObject(response.toString());
								String status = result.getString("status");
								result.getString("data");

								if ("0".equals(status)) {

									// Parses the data into Pois objects with fastjson; any parse
									// error is printed and ignored.
									List<Pois> oLists = com.alibaba.fastjson.JSONObject
											.parseArray(
													result.getString("data"),
													Pois.class);

									if (oLists.size() > 0) {
										suggestionAreas.clear();
									}

								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

				}, null);
		_Queue.add(jsonObjRequest);
		_Queue.start();

	}

	/**
	 * Geocodes the chosen city's government address, limited to that city, and only recenters the
	 * map. areaInfo and the popup keep the previous pick.
	 */
	protected void geocoder() {
		TencentSearch api = new TencentSearch(this);

		String address = cityTv.getText().toString() + "市人民政府";
		String region = cityTv.getText().toString();
		Address2GeoParam param = new Address2GeoParam()
				.address(address).region(region);
		api.address2geo(param, new HttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					BaseObject object) {
				if (object != null) {
					Address2GeoResultObject oj = (Address2GeoResultObject) object;
					if (oj.result != null) {
						Log.v("demo", "location:" + oj.result.location.toString());
						tencentMap.setCenter(new LatLng(oj.result.location.lat,
								oj.result.location.lng));
					}

				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// A geocoding failure only shows a toast, and the map stays where it was.
				Toast.makeText(ChooseAddressMapActivity.this, "获取失败", Toast.LENGTH_SHORT).show();

			}

		});
	}

}
