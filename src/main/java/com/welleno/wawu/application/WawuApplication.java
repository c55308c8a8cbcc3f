package com.welleno.wawu.application;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.seldador.smart.ui.utils.BaiduLocation;
import com.welleno.wawu.bean.BeanCity;
import com.welleno.wawu.bean.BeanMaterialData;
import com.welleno.wawu.bean.SearchData;
import com.welleno.wawu.bean.StepListBean;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.http.HttpApi;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.service.LocationService;
import com.welleno.wawu.utils.CacheUtils;
import com.welleno.wawu.utils.LogUtils;
import com.welleno.wawu.utils.SharedPreferUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The app (the manifest's application). At start it reads the preferences, points the API at
 * the server setting, sets up image loading and locates the device once. It keeps what the
 * screens share: the construction steps, the located city, the search lists and the location
 * service.
 */
public class WawuApplication extends Application {

    private static WawuApplication sInstance;

    private LocationService mLocationService;

    /**
     * 施工阶段, as /order/public-order-item gives them, in order.
     */
    private final List<StepListBean.StepItemBean> mSteps = new ArrayList<StepListBean.StepItemBean>();

    /**
     * 定位城市; the stored city until a fix names another one of the server's cities.
     */
    private String mCityName;
    private int mCityId;

    // 灵感筛选: 房型, 风格 (filled by the picture tab), 排序
    private List<SearchData> mHouseList = new ArrayList<SearchData>();
    private List<SearchData> mStyleList = new ArrayList<SearchData>();
    private final List<SearchData> mDescList = new ArrayList<SearchData>();

    // 搜索提示: 材料品牌, 工地热词 (null until fetched)
    private List<BeanMaterialData> mMateSearchList = new ArrayList<BeanMaterialData>();
    private List<String> mSiteSearchList;

    public static WawuApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        SharedPreferUtil.getInstance().init(this);
        initServer();
        initImageLoader();
        initDescList();
        mCityName = SharedPreferUtil.getInstance().getCityName();
        mCityId = SharedPreferUtil.getInstance().getCityID();
        mLocationService = new LocationService(this);
        locate();
    }

    /**
     * The server setting (host:port, e.g. "127.0.0.1:8080") replaces the built-in server of both
     * APIs when one is stored: the newer API's base becomes http://host:port/api, the older
     * API's http://host:port (and its BaseUrl that plus /api). getServerIp gives HttpApi.BaseUrl
     * itself when no setting is stored.
     */
    private void initServer() {
        String ip = CacheUtils.getServerIp(this);
        if (ip != null && !ip.equals(HttpApi.BaseUrl)) {
            HttpApi.BaseUrl = "http://" + ip + "/api";
            Constants.Base = "http://" + ip;
            Constants.BaseUrl = Constants.Base + "/api";
        }
        LogUtils.e("server: " + HttpApi.BaseUrl);
    }

    private void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * The orders of the picture list; the id is what /inspiration/getpageinspiration2 takes as
     * desc, 1 being the default.
     */
    private void initDescList() {
        mDescList.add(newSearchData(1, "最新"));
        mDescList.add(newSearchData(2, "最多浏览"));
        mDescList.add(newSearchData(3, "最多收藏"));
    }

    private static SearchData newSearchData(int id, String name) {
        SearchData data = new SearchData();
        data.setId(id);
        data.setName(name);
        return data;
    }

    /**
     * One fix at start: its position is kept for the nearby-site search, and the city it lies in
     * becomes the located city.
     */
    private void locate() {
        mLocationService.registerListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                mLocationService.unregisterListener(this);
                mLocationService.stop();
                if (location == null || !BaiduLocation.isFix(location)) {
                    return;
                }
                SharedPreferUtil.getInstance().setLocLat(String.valueOf(location.getLatitude()));
                SharedPreferUtil.getInstance().setLocLng(String.valueOf(location.getLongitude()));
                findCity(location.getAddrStr());
            }
        });
        mLocationService.start();
    }

    /**
     * Takes the server's city that the address names, e.g. 厦门 for "福建省厦门市思明区...".
     */
    private void findCity(final String address) {
        if (address == null || address.length() == 0) {
            return;
        }
        HttpApi.getInstance().postCities(null, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                BeanCity bean = (BeanCity) object;
                if (bean.getList() == null) {
                    return;
                }
                for (BeanCity.Data city : bean.getList()) {
                    String name = city.getName();
                    if (name != null && name.length() > 0 && address.contains(name)) {
                        mCityName = name;
                        mCityId = city.getId();
                        return;
                    }
                }
            }

            @Override
            public void onNg(String errMsg) {
            }
        });
    }

    public LocationService getLocationService() {
        return mLocationService;
    }

    public String getCityName() {
        return mCityName;
    }

    public int getCityId() {
        return mCityId;
    }

    /**
     * Screen density, the factor from dp to px, e.g. 3.0 on a 1080x1920 phone.
     */
    public float getBiLi() {
        return getResources().getDisplayMetrics().density;
    }

    // ---------------- 施工阶段 ----------------

    public boolean isStepEmpty() {
        return mSteps.isEmpty();
    }

    /**
     * Loads the steps from the server; the list is replaced when they arrive.
     */
    public void initStepInfo() {
        HttpApi.getInstance().getStepList(null, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                StepListBean bean = (StepListBean) object;
                if (bean.items != null) {
                    mSteps.clear();
                    mSteps.addAll(bean.items);
                }
            }

            @Override
            public void onNg(String errMsg) {
                LogUtils.e("initStepInfo: " + errMsg);
            }
        });
    }

    /**
     * The name of the step with this id, e.g. "水电阶段"; "" for an unknown id.
     */
    public String getStepNameById(int id) {
        for (StepListBean.StepItemBean step : mSteps) {
            if (step.id == id) {
                return step.step;
            }
        }
        return "";
    }

    /**
     * The name of the step at this place in the order; "" when there is none (yet).
     */
    public String getStepNameByPos(int pos) {
        if (pos < 0 || pos >= mSteps.size()) {
            return "";
        }
        return mSteps.get(pos).step;
    }

    /**
     * The id of the step at this place in the order; null when there is none (yet).
     */
    public Integer getStepIdByPos(int pos) {
        if (pos < 0 || pos >= mSteps.size()) {
            return null;
        }
        return mSteps.get(pos).id;
    }

    // ---------------- 搜索 ----------------

    public List<SearchData> getHouseList() {
        return mHouseList;
    }

    public void setHouseList(List<SearchData> houseList) {
        mHouseList = houseList;
    }

    public List<SearchData> getStyleList() {
        return mStyleList;
    }

    public void setStyleList(List<SearchData> styleList) {
        mStyleList = styleList;
    }

    public List<SearchData> getDescList() {
        return mDescList;
    }

    public List<BeanMaterialData> getMateSearchList() {
        return mMateSearchList;
    }

    public void setMateSearchList(List<BeanMaterialData> mateSearchList) {
        mMateSearchList = mateSearchList;
    }

    public List<String> getSiteSearchList() {
        return mSiteSearchList;
    }

    public void setSiteSearchList(List<String> siteSearchList) {
        mSiteSearchList = siteSearchList;
    }
}
