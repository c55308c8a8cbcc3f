/*
 * Shows and edits the signed-in user's profile (avatar, nickname, phone, city and address), with a
 * map centered on the address. onCreate gets the location service and map, then fillData copies
 * stored values from mSp into the views and fields. The header's save action runs savePersonInfo,
 * which posts the fields and writes them back to mSp only on success. Taps on the avatar, city or
 * address open a dialog or a picker activity. onActivityResult routes each result by request code,
 * either uploading a new avatar through savePic or updating the chosen city, address and
 * coordinates.
 */
package com.welleno.wawu.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.welleno.wawu.R;
import com.welleno.wawu.activity.ChooseActivity;
import com.welleno.wawu.application.WawuApplication;
import com.welleno.wawu.bean.BeanBase;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.service.LocationService;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.ImageUploadUtil;
import com.welleno.wawu.utils.LogUtil;
import com.welleno.wawu.utils.ProgressDialogUtil;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.CircleImageView;
import com.welleno.wawu.view.WawuHeadLayout;

import java.io.File;

/**
 * 用户信息
 * 
 */
public class UserDataActivity extends BaseActivity {
	/**
	 * Request codes 1 and 2 are used as literals for camera and gallery in chooseUploadImg, so
	 * these two must stay distinct from them and from each other.
	 */
	private static final int CODE_CITY = 3;
	private static final int CODE_ADD  = 4;

	// 照片文件
	private File imageFile;
	@Bind(R.id.headLayout)
	WawuHeadLayout mHeadLayout;
	@Bind(R.id.bmapView)
	MapView mMapView;
	@Bind(R.id.circleImg_header)
	CircleImageView mImgHeader;
	@Bind(R.id.et_name)
	EditText mEtName;
	@Bind(R.id.tv_phone)
	TextView mTvPhone;
	@Bind(R.id.tv_city)
	TextView mTvCity;
	@Bind(R.id.tv_address)
	TextView mTvAddress;

	/**
	 * Stays null until a city or address picker returns, and savePersonInfo only writes the city
	 * to mSp when it is non-null.
	 */
	private String mCityName; // 用户选择的城市名
	/**
	 * Sent by savePersonInfo even if no city was picked: fillData sets it to the stored city's id.
	 */
	private int mCityId = 1; // 用户选择的城市id

    private BaiduMap mBaiduMap;
    private LocationService mLs;
    /**
     * mArea and mAreaTitle are only set by a CODE_ADD result; until then they are passed as null,
     * and onOK skips storing the address.
     */
    private String mArea; // 用户选择的地址区域
    private String mAreaTitle;// 用户选择的地址区域名
    /**
     * fillData sets them to the stored coordinates, and a CODE_ADD result replaces them;
     * savePersonInfo sends them as they are.
     */
    private double mLat;// 用户选择的地址坐标
	private double mLng;// 用户选择的地址坐标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mLs and mBaiduMap must be assigned before fillData, which may start location updates or
		// move the map.
		mLs = ((WawuApplication) getApplication()).getLocationService();
		mBaiduMap = mMapView.getMap();
		initView();
		fillData();
	}

	/**
	 * 填充用户信息
	 */
	private void fillData() {

		String url ="http://img.cdn.example/app/images/" + mSp.getUserPic();
		// The avatar is only loaded when a stored picture name exists; savePic builds the same URL
		// again after an upload.
		if(!Tools.isEmpty(mSp.getUserPic()))
			ImageLoaderUtil.getInstance().display(url,mImgHeader);

		mEtName.setText(mSp.getUserName());
		mEtName.setCursorVisible(false);
		// Replaces the identical listener set in initView; returning false lets the EditText still
		// handle the touch, so the listener only reveals the cursor and moves the selection to the
		// end of the text.
		mEtName.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mEtName.setCursorVisible(true);
				Editable etext = mEtName.getText();
				Selection.setSelection(etext, etext.length());
				return false;
			}
		});
		mTvPhone.setText(mSp.getUserPhone());
		mTvCity.setText(mSp.getCityName());
		mCityId = mSp.getCityID();
		mLat = Tools.toDoublle(mSp.getUserLat());
		mLng = Tools.toDoublle(mSp.getUserLng());

		String area = mSp.getUserAreaTitle();
		// With no stored address title, the map follows the device location through mListener;
		// otherwise it is centered on the stored coordinates.
		if(Tools.isEmpty(area)){
			toLocationCurrent();
		}else{
			mTvAddress.setText(area);
            Tools.mapToMove(mBaiduMap, Tools.toDoublle(mSp.getUserLat()), Tools.toDoublle(mSp.getUserLng()));
		}
	}

	/**
	 *定位当前位置
	 */
	private void toLocationCurrent() {
		// onDestroy undoes both steps, unregistering the listener before stopping the service.
		mLs.registerListener(mListener);
		mLs.start();
	}

	private void initView() {
		mHeadLayout.setMidTextView(R.string.user_data);
		mHeadLayout.setRight2TextView(R.string.save);
		mHeadLayout.setHeadClickListener(true, false, true);
		mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
			@Override
			public void clickHead(int code) {
				// Code 1 closes the screen without saving and code 3 saves; any other code is
				// ignored.
				switch (code) {
				case 1:// 左
					finish();
					break;
				case 3:
					savePersonInfo();
					break;
				default:
					break;
				}

			}
		});

		Editable etext = mEtName.getText();
		Selection.setSelection(etext, etext.length());

		mEtName.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mEtName.setCursorVisible(true);
				Editable etext = mEtName.getText();
				Selection.setSelection(etext, etext.length());
				return false;
			}
		});
	}

	/**
	 * 保存个人信息
	 */
	private void savePersonInfo() {

		String name = mEtName.getText().toString();
		// An empty nickname stops here with a toast, before the keyboard is hidden or any request
		// is sent.
		if (Tools.isEmpty(name)) {
			ToastUtil.show("请填写昵称");
			return;
		}
		Tools.hideSoftInput(mActivity,mEtName);
		ProgressDialogUtil.show(mActivity);

		// The progress dialog shown above is dismissed in both callbacks.
		mHttpApi.postModifyUserInfo(mActivity, name, mArea, mAreaTitle, mCityId, mSp.getUserToken(), mSp.getUserTokenId(), mSp.getUserId(), mLat, mLng,
                new WawuHttpClient.ResponseListener() {
                    @Override
                    public void onOK(Object object) {
                        ProgressDialogUtil.dismiss();
                        // Storage is updated only after the server accepts the change, and the
                        // screen closes only on success; on failure a toast shows and the edits
                        // stay on screen.
                        mSp.setUserName(mEtName.getText().toString());
                        if (mCityName != null) {
                            mSp.setCityID(mCityId);
                            mSp.setCityName(mCityName);
                        }

                        // Area, title and coordinates are stored together only when an address was
                        // picked, which keeps them consistent with each other.
                        if (mAreaTitle != null) {
                            mSp.setUserArea(mArea);
                            mSp.setUserAreaTitle(mAreaTitle);
                            mSp.setUserLat(String.valueOf(mLat));
                            mSp.setUserLng(String.valueOf(mLng));
                        }
                        ToastUtil.show("修改个人信息成功");
                        finish();
                    }

                    @Override
                    public void onNg(String errMsg) {
                        ProgressDialogUtil.dismiss();
                        ToastUtil.show(errMsg);
                    }
                });
	}

	@Override
    protected void onResume() {
	    super.onResume();
        // The map view receives the activity's resume, pause and destroy calls so its rendering
        // follows the activity lifecycle.
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // These calls run even if location was never started because an address was already
        // stored.
        mLs.unregisterListener(mListener);
        mLs.stop();
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }
    

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_user_data;
    }

	@OnClick({ R.id.circleImg_header, R.id.tv_city,R.id.tv_address })
	public void onClick(View view) {
		// One Intent serves all branches; the avatar branch never uses it.
		Intent intent = new Intent();
		switch (view.getId()) {

		case R.id.tv_city:// 城市选择

			intent.setClass(mActivity, ChooseActivity.class);
			startActivityForResult(intent, CODE_CITY);

			break;

		case R.id.circleImg_header:// 进行修改头像
			chooseUploadImg();
			break;

		case R.id.tv_address:
			intent.setClass(mActivity, ChooseAddressMapActivity.class);
			// The current texts and the city id go to the picker so it can start from the shown city
			// and address.
			intent.putExtra("city_name",mTvCity.getText().toString());
			intent.putExtra("city_id",mCityId);
			intent.putExtra("address",mTvAddress.getText().toString());
			startActivityForResult(intent, CODE_ADD);
			break;
		}
	}

	// 选择要上传的照片
	public void chooseUploadImg() {
		CharSequence[] items = { "拍照上传", "选择图片" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				// 拍照上传
				case 0:
					// The target file is created and kept in imageFile before the camera starts,
					// because the result for request 1 never reads the returned intent and finds
					// the photo only through this field.
					imageFile = ImageUploadUtil.createImageFile(Constants.DIR_IMAGE, ImageUploadUtil.createImageName());
					startActivityForResult(ImageUploadUtil.intentImageCapture(imageFile), 1);

					break;
				// 选择图片
				case 1:
					startActivityForResult(ImageUploadUtil.intentChooseImg(), 2);
					break;
				default:
					break;
				}
			}
		});

		AlertDialog dlg = builder.create();
		dlg.show();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any cancelled or failed result is dropped here, so the fields and views keep their
		// previous values.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		switch (requestCode) {
		// 拍照获得的图片
		case 1:
			Tools.paizhaocreateImagefile(mActivity, imageFile);

			// A null imageFile shows a not-found toast and skips the upload.
			if (imageFile == null) {
				Toast.makeText(this, "找不到该图片", Toast.LENGTH_SHORT).show();
				return;
			} else {
				savePic(imageFile);
			}
			break;
		// 选择系统的图片
		case 2:
			if (data != null) {

			Uri uri = data.getData();
			if (uri != null) {
				// 获取系统屏幕的宽度高度
				DisplayMetrics metric = new DisplayMetrics();
				// The chosen image is handed to the helper along with the screen width and height
				// in pixels, for example 1080 and 1920 on such a display.
				getWindowManager().getDefaultDisplay().getMetrics(metric);// 得到屏幕宽度信息
				int sysPicWidth = metric.widthPixels;// 屏幕宽度
				int sysPicHeight = metric.heightPixels;// 屏幕高度

				imageFile = Tools.createimagefile2(mActivity, uri, sysPicWidth, sysPicHeight);
				if (imageFile == null) {
					Toast.makeText(this, "找不到该图片", Toast.LENGTH_SHORT).show();
					return;
				} else {
					savePic(imageFile);
				}
				return;
			}
			}
			break;
		// 选择城市
		case CODE_CITY:
			if (data != null) {
				mCityName = data.getStringExtra("city_name");
				// A missing city id becomes 0 here, while the address picker's default below is 1.
				mCityId = data.getIntExtra("city_id", 0);

				mTvCity.setText(mCityName);
			}
			break;
		//地址
		case CODE_ADD:
			// The address result only applies when the picker sets isChoose. It then replaces
			// city, area and coordinates together and recenters the map, and missing coordinates
			// default to 0.
			if(data != null && data.getBooleanExtra("isChoose",false)){
				mCityName = data.getStringExtra("city");
				mCityId = data.getIntExtra("cityId", 1);
				mAreaTitle = data.getStringExtra("areaTitle");
				mArea = data.getStringExtra("area");
				mLat = data.getDoubleExtra("lat",0);
				mLng = data.getDoubleExtra("lng",0);
				mTvCity.setText(mCityName);
				mTvAddress.setText(mAreaTitle);
				Tools.mapToMove(mBaiduMap, mLat,mLng);
			}
			
			break;
		}
	}

	private void savePic(File file) {
        // The avatar is uploaded at once, separately from the profile save; on success the
        // returned save name is stored and the header image is reloaded from it.
        ProgressDialogUtil.show(mActivity);
        mHttpApi.postEditUserPic(mActivity, mSp.getUserId(), file, mSp.getUserTokenId(), mSp.getUserToken(), new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                ProgressDialogUtil.dismiss();
                BeanBase base = (BeanBase) object;
                ToastUtil.show(base.getInfo());
                mSp.setUserPic(base.getSaveName());
                ImageLoaderUtil.getInstance().display("http://img.cdn.example/app/images/"+ mSp.getUserPic(),mImgHeader);
            }

            @Override
            public void onNg(String errMsg) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(errMsg);
            }
        });
    }
	
	//监听定位
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtil.e("tag", String.valueOf(location));
            // Null fixes and server errors are ignored; a valid fix only moves the map and does
            // not change mLat or mLng, so it is never saved.
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                return;
            }

            if (mBaiduMap != null)
                Tools.mapToMove(mBaiduMap, location.getLatitude(), location.getLongitude());
        }
    };
	

}
