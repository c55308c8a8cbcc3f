/*
 * Shows one order's location on a Baidu map and lets a logged-in user book a site visit for it. go
 * packs the order id, title, latitude and longitude into an intent, and onCreate reads them back.
 * initView takes the map from the bound view before toMoveLocation draws a marker and an info
 * window at that point. Tapping the info window opens a phone-number popup, whose commit button
 * posts the visit request for mOrderId. The activity's resume, pause and destroy calls are passed
 * on to the map view.
 */
package com.welleno.wawu.site.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.welleno.wawu.R;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.ProgressDialogUtil;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.WawuHeadLayout;

/**
 * 域名 com.welleno.wawu
 * 描述 实地看房
 */
public class SiteVisitActivity extends BaseActivity {
    /**
     * Extra keys written by go and read in onCreate; latitude and longitude travel as strings and
     * are only parsed in onCreate.
     */
    public static final String KEY_LAT = "lat";
    public static final String KEY_LNG = "lng";
    public static final String KEY_ORDERID = "orderId";
    public static final String KEY_TITLE = "title";
    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;
    @Bind(R.id.mapView)
    MapView mMapView;
    /**
     * Stays 0 when the intent carries no order id extra.
     */
    private int mOrderId;
    /**
     * Null until initView takes it from mMapView, so toMoveLocation can only run after initView.
     */
    private BaiduMap mBaiduMap;
    private String mLat;
    private String mLng;

    private String mTitle;
    private PopupWindow mVisitWindow;

    public static void go(Context context, int orderId, String proName,
        String lat, String lng) {
        Intent intent = new Intent(context, SiteVisitActivity.class);
        intent.putExtra(KEY_ORDERID, orderId);
        intent.putExtra(KEY_TITLE, proName);
        intent.putExtra(KEY_LAT, lat);
        intent.putExtra(KEY_LNG, lng);
        context.startActivity(intent);
    }

    @Override protected int layoutRes() {
        return R.layout.activity_site_visit;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        mOrderId = data.getIntExtra(KEY_ORDERID, 0);
        mTitle = data.getStringExtra(KEY_TITLE);
        mLat = data.getStringExtra(KEY_LAT);
        mLng = data.getStringExtra(KEY_LNG);
        // initView must come first because toMoveLocation uses mBaiduMap, which initView assigns.
        initView();
        toMoveLocation(parseDouble(mLat), parseDouble(mLng));
    }

    /**
     * Returns 0 for a null or empty string and for any text that Double.parseDouble rejects, so
     * "31.2" gives 31.2 and "abc" gives 0. A missing coordinate therefore puts the marker at 0.
     */
    private double parseDouble(String value) {
        double d = 0;
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            d = Double.parseDouble(value);
        } catch (Exception e) {
        }
        return d;
    }

    /** 移动视角到给出地点
     * @param lat 地点纬度
     * @param lng 地点经度
     */
    private void toMoveLocation(double lat, double lng) {
        // 构造地图数据参数的模型类对象
        LatLng latLng = new LatLng(lat, lng);
        // Location data with a fixed direction of 100 at the given point.
        MyLocationData data = new MyLocationData.Builder().direction(100)
            .latitude(lat).longitude(lng).build();
        // 设置定位数据
        mBaiduMap.setMyLocationData(data);

        // 地图上标志的图标
        BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.mipmap.map_location);
        // 构造MarkerOptions，用于在地图上添加Marker
        OverlayOptions options = new MarkerOptions().position(latLng).icon(bd);
        // 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(options);

        // Centres the map on the point at zoom level 18.
        MapStatusUpdate ms = MapStatusUpdateFactory.newLatLngZoom(latLng, 18);
        // 移动地图视角到（lat，lng）处
        mBaiduMap.setMapStatus(ms);

        // The image view is never attached to a layout; fromView turns it into the bitmap that the
        // info window shows.
        ImageView img = new ImageView(getApplicationContext());
        img.setBackgroundResource(R.mipmap.map_visit);
        // -80 is the vertical offset from latLng given to the info window, and taps on it go to
        // mInfoWindowListener.
        InfoWindow ifw = new InfoWindow(BitmapDescriptorFactory.fromView(img), latLng, -80,
            mInfoWindowListener);
        mBaiduMap.showInfoWindow(ifw);
    }

    /**
     * Opens the popup only when Tools.isLoginWithToLogin returns true for this activity; otherwise
     * the tap does nothing more here.
     */
    private InfoWindow.OnInfoWindowClickListener mInfoWindowListener = new InfoWindow.OnInfoWindowClickListener() {
        @Override public void onInfoWindowClick() {
            if (Tools.isLoginWithToLogin(mActivity)) {
                // 已登陆
                showPopupWindow();
            }
        }
    };

    /**
     * The popup is built once and reused, so the stored user phone is copied into the field only
     * on the first show. Later shows keep whatever text was left there.
     */
    private void showPopupWindow() {
        if (mVisitWindow == null) {
            View inflate =
                getLayoutInflater().inflate(R.layout.pop_visit, null);
            final TextView cet_phone = (TextView) inflate.findViewById(R.id.id_cet_phone);
            // 已登陆
            cet_phone.setText(mSp.getUserPhone());
            inflate.findViewById(R.id.id_tv_commit).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    String phone = cet_phone.getText().toString();
                    visitSite(phone);
                }
            });
            // -1 for both width and height is MATCH_PARENT, so the popup fills the screen.
            mVisitWindow = new PopupWindow(inflate, -1, -1);
        }
        mVisitWindow.setFocusable(true);
        mVisitWindow.setBackgroundDrawable(new BitmapDrawable());
        // ADJUST_RESIZE lets the popup shrink when the soft keyboard opens for the phone field.
        mVisitWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mVisitWindow.showAtLocation((View) findViewById(R.id.view_pop), Gravity.CENTER, 0, 0);
        mVisitWindow.setAnimationStyle(R.style.xunleiDialogAnimation);
    }

    /**
     * 请求预约看房接口
     */
    private void visitSite(String phone) {
        // An empty phone shows a prompt toast and sends no request.
        if (Tools.isEmpty(phone)) {
            ToastUtil.show("请输入您的联系方式");
        } else {
            // The progress dialog is dismissed in both the success and failure callbacks.
            ProgressDialogUtil.show(mActivity);
            mHttpApi.postVisit(mActivity, mOrderId, phone, new WawuHttpClient.ResponseListener() {
                @Override public void onOK(Object object) {
                    ProgressDialogUtil.dismiss();
                    // The popup is closed only if it still exists and is showing.
                    if ((mVisitWindow != null && mVisitWindow.isShowing())) {
                        mVisitWindow.dismiss();
                    }
                    ToastUtil.show("您已预约成功");
                }

                @Override public void onNg(String errMsg) {
                    ProgressDialogUtil.dismiss();
                    ToastUtil.show(errMsg);
                }
            });
        }
    }

    private void initView() {
        mHeadLayout.setMidTextView(mTitle);
        mHeadLayout.setHeadClickListener(true, false, false);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            // Every head click code ends the activity.
            @Override public void clickHead(int code) {
                finish();
            }
        });
        mBaiduMap = mMapView.getMap();
    }

    @Override protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * The map view is destroyed and its field cleared before the superclass teardown runs.
     */
    @Override protected void onDestroy() {
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }
}
