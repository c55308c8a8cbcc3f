package com.welleno.wawu.application;

import android.app.Activity;
import android.app.AppGlobals;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bellara.cascade.model.CityModel;
import com.bellara.cascade.model.DistrictModel;
import com.bellara.cascade.model.ProvinceModel;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseApplication;
import com.welleno.network.ManGoHttpClient;
import com.welleno.util.ImageUploadUtil;
import com.welleno.wawu.R;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.Area;
import com.welleno.wawu.pojo.City;
import com.welleno.wawu.pojo.Order;
import com.welleno.wawu.pojo.User;
import com.welleno.wawu.utils.EBUtil;
import com.welleno.wawu.utils.SharedPreferUtil;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;

/**
 * The older version's application object: the logged-in user, the cities and the chosen city,
 * the main screen, the province data of the city chooser and the image files of the camera and the
 * gallery. Made on first use (the manifest's application is the newer version's); at start it
 * reads the province data and loads the cities and the server's version.
 */
public class MyApp extends BaseApplication {

	private static final String PREFS = "wawu_old";
	private static final String KEY_USER = "loginUser";
	private static final String KEY_CITIES = "cities";
	private static final String KEY_CITY = "city";
	/** The province, city and district data of the city chooser. */
	public static final String PROVINCE_ASSET = "province_data.xml";

	private static MyApp instance;

	private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();
	private Activity mainActivity;
	private int tabHostHeight;
	private String cityTip;
	private String serverVersion;
	private Order detailVo;

	private List<ProvinceModel> provinceList;
	private String[] mProvinceDatas;
	private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	private Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	private Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();
	private String mCurrentProviceName;
	private String mCurrentCityName;
	private String mCurrentDistrictName = "";
	private String mCurrentZipCode = "";

	public static synchronized MyApp getInstance() {
		// Made again only when the running application is another one (a new process).
		if (instance == null || instance.getBaseContext() != AppGlobals.getInitialApplication()) {
			MyApp app = new MyApp();
			app.attach();
			instance = app;
			app.onCreate();
		}
		return instance;
	}

	public static MyApp getInstance_2() {
		return getInstance();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The server setting (CacheUtils.getServerIp) has already pointed Constants.Base and
		// BaseUrl at the server: WawuApplication, the manifest's application, does it at start,
		// before any screen reads Constants.ServerURL.
		initProvinceDatas();
		loadCities();
		loadServerVersion();
	}

	private SharedPreferences prefs() {
		return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Keeps the open screens (closed ones drop out). */
	public void addActivity(Activity activity) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).get() == null) {
				activities.remove(i);
			}
		}
		activities.add(new WeakReference<Activity>(activity));
	}

	// ---- the logged-in user

	public User readLoginUser() {
		String json = prefs().getString(KEY_USER, null);
		return json == null ? null : JSON.parseObject(json, User.class);
	}

	/**
	 * null logs the user out. The newer screens keep the user in SharedPreferUtil and hear of a
	 * login or logout over EventBus: both are kept in step here, so the app has one login.
	 */
	public void saveUserInfo(User user) {
		boolean wasLoggedIn = prefs().contains(KEY_USER);
		SharedPreferences.Editor editor = prefs().edit();
		if (user == null) {
			editor.remove(KEY_USER);
		} else {
			editor.putString(KEY_USER, JSON.toJSONString(user));
		}
		editor.commit();
		SharedPreferUtil sp = SharedPreferUtil.getInstance();
		if (user == null) {
			sp.setIsLogin(false);
			sp.setUserId(0);
		} else {
			sp.setUserId(user.getId());
			sp.setUserName(user.getName());
			sp.setUserPhone(user.getPhone());
			sp.setUserPic(user.getPic());
			sp.setUserToken(user.getToken());
			if (user.getTokenId() != null && user.getTokenId().matches("\\d+")) {
				sp.setUserTokenId(Integer.parseInt(user.getTokenId()));
			}
			sp.setUserLat(user.getLat());
			sp.setUserLng(user.getLng());
			if (user.getCityId() != null) {
				sp.setUserCityId(user.getCityId());
			}
			sp.setUserArea(user.getArea());
			if (user.getAreaId() != null) {
				sp.setUserAreaId(user.getAreaId());
			}
			sp.setUserAreaTitle(user.getAreaTitle());
			sp.setIsLogin(true);
		}
		if (wasLoggedIn != (user != null)) {
			EventBus.getDefault().post(user != null ? EBUtil.getLoginIntent() : EBUtil.getUnLoginIntent());
		}
	}

	/** The user's own district (小区), or null while no user with a district is logged in. */
	public Area readAreaInfo() {
		User user = readLoginUser();
		if (user == null || user.getAreaId() == null) {
			return null;
		}
		Area area = new Area();
		area.setId(user.getAreaId());
		area.setTitle(user.getAreaTitle());
		area.setCityId(user.getCityId());
		return area;
	}

	// ---- cities

	public List<City> getCities() {
		String json = prefs().getString(KEY_CITIES, null);
		return json == null ? new ArrayList<City>() : JSON.parseArray(json, City.class);
	}

	public void saveCityInfo(City city) {
		prefs().edit().putString(KEY_CITY, JSON.toJSONString(city)).commit();
	}

	public String getCityTip() {
		return cityTip;
	}

	public void setCityTip(String cityTip) {
		this.cityTip = cityTip;
	}

	private void loadCities() {
		ManGoHttpClient.post(Constants.ServerURL.citylist, new RequestParams(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				if (result.getBooleanValue("success") && result.getString("list") != null) {
					List<City> cities = JSON.parseArray(result.getString("list"), City.class);
					prefs().edit().putString(KEY_CITIES, JSON.toJSONString(cities)).commit();
				}
			}
		});
	}

	// ---- the main screen

	/** MainActivity or NewMainActivity, the host of the tab fragments. */
	public void setMainActivity(Activity activity) {
		this.mainActivity = activity;
	}

	public Activity getMainActivity() {
		return mainActivity;
	}

	public int getTabHostHeight() {
		return tabHostHeight;
	}

	public void setTabHostHeight(int tabHostHeight) {
		this.tabHostHeight = tabHostHeight;
	}

	// ---- versions and screen

	public String getVesion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "0";
		}
	}

	/** The version the server offers, or null until it has answered. */
	public String getServerVersion() {
		return serverVersion;
	}

	private void loadServerVersion() {
		ManGoHttpClient.post(Constants.ServerURL.getversion, new RequestParams(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				if (result.getBooleanValue("success") && result.getJSONObject("version") != null) {
					serverVersion = result.getJSONObject("version").getString("appVersionName");
				}
			}
		});
	}

	public int getWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	// ---- the order being looked at

	public Order getDetailVo() {
		return detailVo;
	}

	public void setDetailVo(Order detailVo) {
		this.detailVo = detailVo;
	}

	/** Fills the first star of the ImageViews in starLa and empties the rest. */
	public void lightStar(int star, View starLa) {
		ViewGroup group = (ViewGroup) starLa;
		int n = 0;
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof ImageView) {
				((ImageView) group.getChildAt(i)).setImageResource(n < star ? R.drawable.star2_icon_07 : R.drawable.star_icon_07);
				n++;
			}
		}
	}

	// ---- images from the camera and the gallery

	/**
	 * Copies the gallery image at uri to a new file, scaled down to fit width x height; null if it
	 * can't be read.
	 */
	public File createimagefile(Uri uri, int width, int height) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = sampleSize(options, width, height);
			options.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			if (bitmap == null) {
				return null;
			}
			File file = ImageUploadUtil.createImageFile(ImageUploadUtil.CAMERA_SAVEDIR, ImageUploadUtil.createImageName());
			if (file == null) {
				return null;
			}
			writeJpeg(bitmap, file);
			return file;
		} catch (Exception e) {
			return null;
		}
	}

	/** Scales the camera's photo in file down to the screen's size when it is larger. */
	public void paizhaocreateImagefile(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		int sample = sampleSize(options, width, height);
		if (sample > 1) {
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
			if (bitmap != null) {
				try {
					writeJpeg(bitmap, file);
				} catch (Exception e) {
					// the photo stays as the camera wrote it
				}
			}
		}
	}

	private static int sampleSize(BitmapFactory.Options options, int width, int height) {
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		return sample;
	}

	private static void writeJpeg(Bitmap bitmap, File file) throws Exception {
		OutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} finally {
			out.close();
		}
	}

	// ---- provinces, cities and districts of the city chooser

	/** Reads the asset: root > province(name) > city(name) > district(name, zipcode). */
	private void initProvinceDatas() {
		provinceList = new ArrayList<ProvinceModel>();
		try {
			InputStream in = getAssets().open(PROVINCE_ASSET);
			XmlPullParser parser = android.util.Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			ProvinceModel province = null;
			CityModel city = null;
			for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
				if (ev != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getAttributeValue(null, "name");
				if ("province".equals(parser.getName())) {
					province = new ProvinceModel(name, new ArrayList<CityModel>());
					provinceList.add(province);
				} else if ("city".equals(parser.getName()) && province != null) {
					city = new CityModel(name, new ArrayList<DistrictModel>());
					province.getCityList().add(city);
				} else if ("district".equals(parser.getName()) && city != null) {
					city.getDistrictList().add(new DistrictModel(name, parser.getAttributeValue(null, "zipcode")));
				}
			}
			in.close();
		} catch (Exception e) {
			// without the asset the chooser has no provinces
		}
		mProvinceDatas = new String[provinceList.size()];
		for (int i = 0; i < provinceList.size(); i++) {
			ProvinceModel province = provinceList.get(i);
			mProvinceDatas[i] = province.getName();
			List<CityModel> cities = province.getCityList();
			String[] cityNames = new String[cities.size()];
			for (int j = 0; j < cities.size(); j++) {
				CityModel city = cities.get(j);
				cityNames[j] = city.getName();
				List<DistrictModel> districts = city.getDistrictList();
				String[] districtNames = new String[districts.size()];
				for (int k = 0; k < districts.size(); k++) {
					DistrictModel district = districts.get(k);
					districtNames[k] = district.getName();
					mZipcodeDatasMap.put(district.getName(), district.getZipcode());
				}
				mDistrictDatasMap.put(city.getName(), districtNames);
			}
			mCitisDatasMap.put(province.getName(), cityNames);
		}
		// The first province, its first city and district are the current ones at start.
		if (!provinceList.isEmpty()) {
			ProvinceModel province = provinceList.get(0);
			mCurrentProviceName = province.getName();
			if (!province.getCityList().isEmpty()) {
				CityModel city = province.getCityList().get(0);
				mCurrentCityName = city.getName();
				if (!city.getDistrictList().isEmpty()) {
					mCurrentDistrictName = city.getDistrictList().get(0).getName();
					mCurrentZipCode = city.getDistrictList().get(0).getZipcode();
				}
			}
		}
	}

	public List<ProvinceModel> getProvinceList() {
		return provinceList;
	}

	public String[] getmProvinceDatas() {
		return mProvinceDatas;
	}

	public Map<String, String[]> getmCitisDatasMap() {
		return mCitisDatasMap;
	}

	public Map<String, String[]> getmDistrictDatasMap() {
		return mDistrictDatasMap;
	}

	public Map<String, String> getmZipcodeDatasMap() {
		return mZipcodeDatasMap;
	}

	public String getmCurrentProviceName() {
		return mCurrentProviceName;
	}

	public String getmCurrentCityName() {
		return mCurrentCityName;
	}

	public String getmCurrentDistrictName() {
		return mCurrentDistrictName;
	}

	public String getmCurrentZipCode() {
		return mCurrentZipCode;
	}
}
