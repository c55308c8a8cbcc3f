/*
 * Lets the user pick an address on a Baidu map and returns it to the caller. onCreate reads the
 * starting city, city id and address from the intent extras and sets up suggestion search and
 * geocoding. fillData then either starts location, whose listener fills the field and moves the
 * map, or moves the map to the coordinates saved in mSp. After the user taps the address field,
 * each non-empty edit requests suggestions for the shown city, and tapping one moves the map; the
 * search button or keyboard action geocodes the typed text instead. Saving returns the field text,
 * the city and the last coordinates set by any of these paths.
 */
package com.welleno.wawu.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.welleno.wawu.R;
import com.welleno.wawu.activity.ChooseActivity;
import com.welleno.wawu.adapter.CommonAdapter;
import com.welleno.wawu.application.WawuApplication;
import com.welleno.wawu.service.LocationService;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.WawuHeadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址 地图版
 */
public class ChooseAddressMapActivity extends BaseActivity implements OnGetSuggestionResultListener, OnGetGeoCoderResultListener, TextWatcher
{
    /**
     * Extras read at start. A missing name or address gives null, a missing city id gives 1.
     */
    public static final String KEY_CITY_NAME = "city_name";

    public static final String KEY_CITY_ID = "city_id";

    public static final String KEY_ADDRESS = "address";

    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;
    @Bind(R.id.tv_city)
    TextView mTvCity;
    @Bind(R.id.et_address)
    EditText mEtAddress;

    @Bind(R.id.id_listview)
    ListView mListview;

    @Bind(R.id.bmapView)
    MapView mMapView;

    /**
     * Used as the geocoding city; updated together with the tv_city label when the city chooser
     * returns.
     */
    private String mCurrentCityName;
    /**
     * Starts from the city_id extra and changes when the city chooser returns a city_id. 1 is the
     * fallback when that extra is missing.
     */
    private int mCurrentCityId = 1;
    private String mCurrentAddress;
    /**
     * Last coordinates from saved preferences, a location fix, a geocode result or a tapped
     * suggestion, whichever came last; they stay at 0.0 until one of these sets them, and they are
     * what setResultData returns.
     */
    private double mCurrentLat;
    private double mCurrentLng;

    private BaiduMap mBaiduMap;
    private LocationService mLocationService;

    /**
     * Holds only suggestions that have coordinates, and is the same list the SuggestAdapter reads.
     */
    private List<SuggestionResult.SuggestionInfo> mList = new ArrayList<SuggestionResult.SuggestionInfo>();
    private SuggestAdapter mAdapter;

    // 标识是否选择
    private boolean isChoice = false;

    // 搜索模块
    private SuggestionSearch mSuggestionSearch;
    /**
     * Both search objects are created in onCreate and destroyed in onDestroy.
     */
    private GeoCoder mGeoCoder;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 获取传递来的数据
        Intent data = getIntent();
        // Extras are read before initView and fillData, which show them and act on them.
        mCurrentCityName = data.getStringExtra(KEY_CITY_NAME);
        mCurrentCityId = data.getIntExtra(KEY_CITY_ID, 1);
        mCurrentAddress = data.getStringExtra(KEY_ADDRESS);

        mLocationService = ((WawuApplication) getApplication()).getLocationService();
        // 实例化建议搜索和地理编码
        mSuggestionSearch = SuggestionSearch.newInstance();
        // Listeners are set before any request can be made, so every result comes back to this
        // activity.
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(this);

        // initView obtains mBaiduMap, which fillData needs to move the map, so this order is
        // required.
        initView();
        fillData();
    }

    @Override
    protected int layoutRes()
    {
        return R.layout.activity_choose_address_map;
    }

    @OnClick({R.id.tv_city, R.id.img_search})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_city:
                // 点击城市
                Intent intent = new Intent(mActivity, ChooseActivity.class);
                // The chosen city comes back as city_name and city_id in onActivityResult under
                // CODE_CITY.
                startActivityForResult(intent, CODE_CITY);
                break;
            case R.id.img_search:
                Tools.hideSoftInput(mActivity, view);
                toSearch();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case CODE_CITY:
                    if (data != null)
                    {
                        mCurrentCityName = data.getStringExtra("city_name");
                        mCurrentCityId = data.getIntExtra("city_id", 1);
                        // Both the stored name and the label change, so geocoding and suggestions
                        // use the new city.
                        mTvCity.setText(mCurrentCityName);
                    }
                    break;
            }
        }
    }

    /**
     * 进行搜索
     */
    private void toSearch()
    {
        String address = mEtAddress.getText().toString();
        // Empty text is ignored; otherwise the suggestion list is hidden and the result arrives
        // asynchronously in onGetGeoCodeResult.
        if (address.length() > 0)
        {
            mListview.setVisibility(View.GONE);
            mGeoCoder.geocode(new GeoCodeOption().city(mCurrentCityName).address(address));
        }
    }

    /**
     * 填充函数
     */
    private void fillData()
    {
        mTvCity.setText(mCurrentCityName);
        mEtAddress.setText(mCurrentAddress);
        Editable etext = mEtAddress.getText();
        // Puts the cursor after the prefilled address.
        Selection.setSelection(etext, etext.length());

        if (Tools.isEmpty(mCurrentAddress))
        {
            // 无地址则定位
            toLocationCurrent();
        } else
        {
            // 有地址则移动到用户保存的坐标
            mCurrentLat = Tools.toDoublle(mSp.getUserLat());
            mCurrentLng = Tools.toDoublle(mSp.getUserLng());
            Tools.mapToMove(mBaiduMap, mCurrentLat, mCurrentLng);
        }
    }

    /**
     * 定位当前地址坐标
     */
    private void toLocationCurrent()
    {
        // The listener stays registered until onDestroy, so each fix the service delivers
        // overwrites the field and the coordinates.
        mLocationService.registerListener(mListener);
        mLocationService.start();
    }

    /**
     * 定位监听
     */
    private BDLocationListener mListener = new BDLocationListener()
    {
        @Override
        public void onReceiveLocation(BDLocation location)
        {
            if (location != null)
            {
                if (location.getLocType() == 167)
                {
                    return;
                }
                if (mBaiduMap == null)
                {
                    return;
                }
                // Cleared before setText so this and later edits do not request suggestions until
                // the field is clicked again.
                isChoice = false;
                mEtAddress.setText(location.getAddrStr());
                mCurrentLat = location.getLatitude();
                mCurrentLng = location.getLongitude();
                Tools.mapToMove(mBaiduMap, location.getLatitude(), location.getLongitude());
            }
        }
    };

    /**
     * 初始化函数
     */
    private void initView()
    {
        mHeadLayout.setMidTextView(R.string.user_data);
        mHeadLayout.setRight2TextView(R.string.save);

        mHeadLayout.setHeadClickListener(true, false, true);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener()
        {
            @Override
            public void clickHead(int code)
            {
                // Header code 1 closes without a result and code 3 saves; other codes are ignored.
                switch (code)
                {
                    case 1:
                        finish();
                        break;
                    case 3:
                        // 地址不为空则设置
                        setResultData();
                        break;
                }
            }
        });

        mEtAddress.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only a tap on the field enables suggestions; text set by location or by a chosen
                // suggestion clears the flag, so those changes send no request.
                isChoice = true;
            }
        });

        // 构造键盘的搜索按钮点击
        mEtAddress.setOnEditorActionListener(onEditorActionListener);
        // 设置文本监听
        mEtAddress.addTextChangedListener(this);
        // 获取地图实例
        mBaiduMap = mMapView.getMap();
    }

    /**
     * 设置返回结果
     */
    private void setResultData()
    {
        String address = mEtAddress.getText().toString();
        // An empty field does nothing and the screen stays open; otherwise the result is sent and
        // the activity finishes.
        if (!Tools.isEmpty(address))
        {
            // 地址不为空设置数据返回
            Intent intent = new Intent();
            // The city comes from the label text, the address text goes into both the area title
            // and area extras, and isChoose is always true.
            intent.putExtra(RESULT_CITY, mTvCity.getText().toString());
            intent.putExtra(RESULT_CITY_ID, mCurrentCityId);
            intent.putExtra(RESULT_AREA_TITLE, address);
            intent.putExtra(RESULT_AREA, address);
            intent.putExtra(RESULT_LAT, mCurrentLat);
            intent.putExtra(RESULT_LNG, mCurrentLng);
            intent.putExtra(RESULT_ISCHOOSE, true);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Request code for the city chooser started from tv_city.
     */
    private static final int CODE_CITY = 5;
    //返回结果
    public static final String RESULT_CITY = "city";
    public static final String RESULT_CITY_ID = "cityId";
    public static final String RESULT_AREA_TITLE = "areaTitle";
    public static final String RESULT_AREA = "area";
    public static final String RESULT_LAT = "lat";
    public static final String RESULT_LNG = "lng";
    public static final String RESULT_ISCHOOSE = "isChoose";

    /**
     * 搜索结果回调
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult res)
    {
        // A null result or a null list keeps the previous suggestions on screen.
        if (res != null && res.getAllSuggestions() != null)
        {
            List<SuggestionResult.SuggestionInfo> list = res.getAllSuggestions();

            // 过滤无经纬度点
            mList.clear();
            // Entries without a point are dropped; for example, 5 suggestions with 2 lacking pt
            // leave 3 rows.
            for (int i = 0; i < list.size(); i++)
            {
                SuggestionResult.SuggestionInfo info = list.get(i);
                LatLng latLng = info.pt;
                if (latLng != null)
                {
                    mList.add(info);
                }
            }

            // The adapter is built on the first result and shares mList, so later results only
            // need notifyDataSetChanged.
            if (mAdapter == null)
            {
                mAdapter = new SuggestAdapter(mActivity, mList);
                mListview.setAdapter(mAdapter);
            } else
            {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 构造键盘的IME_ACTION_SEARCH事件监听
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener()
    {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
            // Any of these IME actions, or an Enter key press, hides the keyboard and searches.
            if ((actionId == EditorInfo.IME_ACTION_NEXT)
                    || (actionId == EditorInfo.IME_ACTION_SEND)
                    || (actionId == EditorInfo.IME_ACTION_DONE)
                    || (actionId == EditorInfo.IME_ACTION_SEARCH)
                    || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                    && (event.getAction() == KeyEvent.ACTION_DOWN))) /*判断是否是“enter”键*/
            {
                Tools.hideSoftInput(mActivity, v);
                toSearch();
            }
            // Returns true for every action, so the editor action is consumed even when no search
            // starts.
            return true;
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Clearing the field hides the suggestion list whatever isChoice is.
        if (s.length() <= 0)
        {
            mListview.setVisibility(View.GONE);
        } else
        {
            // The keyword is s, the text as it stands after this edit.
            if (isChoice)
            {
                mListview.setVisibility(View.VISIBLE);

                String city = mTvCity.getText().toString();
                // Suggestions use the city label text rather than mCurrentCityName;
                // onActivityResult keeps the two in step.
                mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(s.toString()).city(city));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    /**
     * 地址转换坐标
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result)
    {
        // A null result or any error code shows a not-found toast and leaves the map and
        // coordinates unchanged.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
        {
            ToastUtil.show("抱歉，未能找到结果");
            return;
        }

        LatLng latLng = result.getLocation();

        if (latLng != null)
        {
            // Clears existing map overlays before moving to the geocoded point; a null location is
            // ignored without a message.
            mBaiduMap.clear();
            mCurrentLat = latLng.latitude;
            mCurrentLng = latLng.longitude;
            Tools.mapToMove(mBaiduMap, latLng.latitude, latLng.longitude);
        }
    }

    /**
     * 搜索列表适配器
     */
    private class SuggestAdapter extends CommonAdapter
    {
        /**
         * The same list object as mList, so filtering in onGetSuggestionResult shows up after
         * notifyDataSetChanged.
         */
        private List<SuggestionResult.SuggestionInfo> mDatas;

        public SuggestAdapter(Context context, List<SuggestionResult.SuggestionInfo> datas)
        {
            super(context);
            mDatas = datas;
        }

        @Override
        public int itemLayoutRes()
        {
            return R.layout.item_map_poi;
        }

        @Override
        public void getView(int position, View convertView, ViewGroup parent, ViewHolder holder)
        {
            TextView tv_title = (TextView) holder.obtainView(convertView, R.id.tv_title);

            final SuggestionResult.SuggestionInfo info = mDatas.get(position);
            tv_title.setText(info.key);
            // A new click listener is set each time the row is bound, so a reused row acts on its
            // current entry.
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mListview.setVisibility(View.GONE);
                    LatLng latLng = info.pt;
                    if(latLng!=null)
                    {
                        mCurrentLat=latLng.latitude;
                        mCurrentLng=latLng.longitude;
                        Tools.mapToMove(mBaiduMap, latLng.latitude, latLng.longitude);
                        // Cleared before setText so filling in the chosen name does not request
                        // new suggestions and reopen the list.
                        isChoice = false;
                        mEtAddress.setText(info.key);
                        Editable etext = mEtAddress.getText();
                        Selection.setSelection(etext, etext.length());
                    }
                }
            });
        }

        @Override
        public int getCount()
        {
            // A null list counts as empty.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }
    }

    @Override
    protected void onDestroy()
    {
        // Releases the location listener and service and destroys both search objects before the
        // base class is torn down.
        mLocationService.unregisterListener(mListener);
        mLocationService.stop();
        mSuggestionSearch.destroy();
        mGeoCoder.destroy();
        super.onDestroy();
    }

    /**
     * Left empty; this class only issues forward geocode requests, so no reverse result is
     * expected.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult)
    {

    }
}
