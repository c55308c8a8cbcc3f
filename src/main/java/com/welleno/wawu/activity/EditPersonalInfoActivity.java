/*
 * Lets the logged-in user edit nickname, city, community and avatar. The user comes from MyApp,
 * and its area, areaTitle, lat and lng are copied into fields, so the community picker can change
 * them without touching the stored user until the server accepts a save. The city is picked in
 * another activity started without a result, so onResume reads the stored user again and looks up
 * its cityId in the cached city list. For the avatar, a dialog starts the camera (request 1) or
 * the gallery (request 2); onActivityResult builds imageFile; doSendTread uploads it on a
 * background thread; and on HTTP 200 savePic posts the returned name and then stores it on the
 * user.
 */
package com.welleno.wawu.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bellara.cascade.activity.ChooseCityFromServiceActivity;
import com.welleno.base.BaseActivity;
import com.welleno.custom.CircleImageView;
import com.welleno.network.ManGoHttpClient;
import com.welleno.util.ImageLoaderUtils;
import com.welleno.util.ImageUploadUtil;
import com.welleno.util.StringUtils;
import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.City;
import com.welleno.wawu.pojo.User;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class EditPersonalInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout mBackRe;
	private TextView mSaveTv, mPhoneTv, mCityTv, mDistrictTv;
	private EditText mNameEt;
	private CircleImageView mHeaderIv;
	private LinearLayout mCityLL, mDistrictLL;
	/**
	 * Read from MyApp in onCreate and again in every onResume; local changes are written back with
	 * saveUserInfo only after a server call succeeds.
	 */
	private User mUser;
	/**
	 * Set before the camera is launched, or from the gallery result, and read later on the upload
	 * thread.
	 */
	private File imageFile;
	private Uri imageUri;
	/**
	 * The name the server gives the uploaded file; it is written on the background thread and then
	 * read on the UI thread for display and in savePic.
	 */
	private String saveFileName = "";
	/**
	 * The pending community values: they start from the stored user, are replaced by the district
	 * picker result, and are sent by SavePersonInfo.
	 */
	private String mArea, mAreaTitle, mlat, mlng;

	/**
	 * These must stay different from the literal request codes 1 (camera) and 2 (gallery) used in
	 * chooseUploadImg.
	 */
	public static final int REQUEST_CODE_DISTRICT = 3;
	public static final int REQUEST_CODE_LOGOUT = 4;
	List<City> mCities = new ArrayList<City>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_personal);
		// This replaces the empty list made at the field, so onResume matches against the app's
		// cached cities.
		this.mCities = MyApp.getInstance_2().getCities();
		mUser = MyApp.getInstance_2().readLoginUser();
		// The pending area fields are filled only when a logged-in user is stored.
		if (this.mUser != null) {
			this.mArea = mUser.getArea();
			this.mAreaTitle = mUser.getAreaTitle();
			this.mlat = mUser.getLat();
			this.mlng = mUser.getLng();
		}
		initView();
		bindEvent();
		fillData();
	}

	private void initView() {
		mBackRe = (RelativeLayout) findViewById(R.id.BackRe);
		mSaveTv = (TextView) findViewById(R.id.SaveTv);
		mHeaderIv = (CircleImageView) findViewById(R.id.HeaderIv);
		mNameEt = (EditText) findViewById(R.id.NameEt);
		mPhoneTv = (TextView) findViewById(R.id.PhoneTv);
		mCityTv = (TextView) findViewById(R.id.CityTv);
		mCityLL = (LinearLayout) findViewById(R.id.CityLL);
		mDistrictLL = (LinearLayout) findViewById(R.id.DistrictLL);
		mDistrictTv = (TextView) findViewById(R.id.DistrictTv);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The city picker returns no result, so each time the screen resumes the city name is
		// rebuilt from whatever cityId the stored user now holds.
		mUser = MyApp.getInstance_2().readLoginUser();
		// A linear scan; if no cached city has that id, CityTv keeps its current text.
		for (int i = 0; i < mCities.size(); i++) {
			if (mCities.get(i).getId() == mUser.getCityId().intValue())
				mCityTv.setText(mCities.get(i).getName());
		}
	}

	private void fillData() {
		// 完善图像的地址
		String imageUrl = Constants.ServerURL.IMG_ACCESS_URL + mUser.getPic() + "@200w_200h_1e_1c_75Q.jpg";
		// The same drawable is passed for all three fallback images.
		ImageLoaderUtils.initImage(this, imageUrl, mHeaderIv, R.drawable.photo_icon_03, R.drawable.photo_icon_03, R.drawable.photo_icon_03);
		mNameEt.setText(mUser.getName());
		mPhoneTv.setText(mUser.getPhone());
		mDistrictTv.setText(mUser.getAreaTitle());// 小区
	}

	private void bindEvent() {
		mBackRe.setOnClickListener(this);
		mSaveTv.setOnClickListener(this);
		mHeaderIv.setOnClickListener(this);
		mCityLL.setOnClickListener(this);
		mDistrictLL.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BackRe:
			EditPersonalInfoActivity.this.finish();
			break;
		case R.id.HeaderIv:
			chooseUploadImg();
			break;
		case R.id.SaveTv:// 您的用户名啊还不能为空，
			// The checks run in the order name, city, district, and the first blank one shows its
			// toast and stops the save.
			if (!StringUtils.isNotBlank(mNameEt.getText().toString())) {
				Toast.makeText(EditPersonalInfoActivity.this, "用户昵称不为空，请输入昵称", Toast.LENGTH_SHORT).show();
			} else if (!StringUtils.isNotBlank(mCityTv.getText().toString())) {
				Toast.makeText(EditPersonalInfoActivity.this, "用户所在城市不为空，请选择城市", Toast.LENGTH_SHORT).show();
			} else if (!StringUtils.isNotBlank(mDistrictTv.getText().toString())) {
				Toast.makeText(EditPersonalInfoActivity.this, "用户所在小区不能为空，请选择小区", Toast.LENGTH_SHORT).show();
			} else {
				SavePersonInfo();
			}
			break;
		case R.id.CityLL:
			Intent it_city = new Intent(this,
					ChooseCityFromServiceActivity.class);
			// The current city name is passed so the picker can start from it.
			it_city.putExtra("city", mUser.getCityName());
			startActivity(it_city);
			break;
		case R.id.DistrictLL:// 这就是小区啦啦啦
			Intent it = new Intent(this, ChooseAddressMapActivity.class);
			// The picked community comes back in onActivityResult under REQUEST_CODE_DISTRICT.
			startActivityForResult(it, REQUEST_CODE_DISTRICT);
			break;
		default:
			break;
		}
	}

	private void SavePersonInfo() {
		RequestParams params = new RequestParams();
		params.put("name", mNameEt.getText().toString());
		params.put("area", mArea);
		params.put("areaTitle", mAreaTitle);
		// cityId is taken from the stored user, while the area values come from the pending
		// fields.
		params.put("cityId", mUser.getCityId());
		params.put("token", mUser.getToken());
		params.put("tokenId", mUser.getTokenId());
		params.put("id", mUser.getId());
		params.put("lat", mlat);
		params.put("lng", mlng);
		ManGoHttpClient.post(Constants.ServerURL.modifyinfo, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							org.json.JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						com.alibaba.fastjson.JSONObject ret = com.alibaba.fastjson.JSONObject.parseObject(response
								.toString());
						if (!ret.getBoolean("success")) {
							Toast.makeText(EditPersonalInfoActivity.this,
									ret.getString("info"), Toast.LENGTH_SHORT).show();
						} else {
							// Only after the server reports success are the pending values copied
							// into mUser and persisted; on any failure the local user stays
							// unchanged.
							mUser.setName(mNameEt.getText().toString());
							mUser.setArea(mArea);
							mUser.setAreaTitle(mAreaTitle);
							mUser.setLat(mlat);
							mUser.setLng(mlng);
							MyApp.getInstance_2().saveUserInfo(mUser);
							Toast.makeText(EditPersonalInfoActivity.this,
									"修改个人信息成功", Toast.LENGTH_SHORT).show();
							MyApp.getInstance_2().saveUserInfo(mUser);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Toast.makeText(EditPersonalInfoActivity.this, "修改个人信息失败", Toast.LENGTH_SHORT)
								.show();
						super.onFailure(statusCode, headers, responseString, throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, org.json.JSONObject errorResponse) {
						Toast.makeText(EditPersonalInfoActivity.this, "修改个人信息失败", Toast.LENGTH_SHORT)
								.show();
						super.onFailure(statusCode, headers, throwable, errorResponse);
					}

				});

	}

	/**
	 * 选择上传图片
	 */
	public void chooseUploadImg() {
		// Index 2 has no case below, so choosing it just closes the dialog.
		final CharSequence[] items = { "拍照上传", "选择图片", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("上传图片").setCancelable(true)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						switch (which) {
						case 0:// 拍照上传
							// The file is created before the camera starts because the capture
							// intent writes into it, and the result comes back under request code
							// 1.
							imageFile = ImageUploadUtil
									.createImageFile(
											ImageUploadUtil.CAMERA_SAVEDIR,
											ImageUploadUtil.createImageName());
							startActivityForResult(
									ImageUploadUtil
											.intentImageCapture(imageFile),
									1);
							break;
						case 1:// 选择图片
							startActivityForResult(
									ImageUploadUtil.intentChooseImg(),
									2);
							break;
						}
					}
				});
		AlertDialog dlg = builder.create();
		dlg.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results for any request code are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1: // 通过系统相机返回的拍照结果，必要时压缩图片
				// The captured file is passed to the app helper before the null check and upload.
				MyApp.getInstance_2().paizhaocreateImagefile(imageFile);
				if (imageFile == null) {
					Toast.makeText(this, "imageFile为空1", Toast.LENGTH_SHORT).show();
				} else {
					doSendTread();
				}
				break;
			case 2: // 选择图片后的数据处理
				// The chosen image's Uri and the screen's pixel width and height are passed to the
				// app helper, which returns the file to upload.
				imageUri = data.getData();
				DisplayMetrics metric = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metric);
				imageFile = MyApp.getInstance_2().createimagefile(imageUri,
						metric.widthPixels, metric.heightPixels);
				if (imageFile == null) {
					Toast.makeText(this, "imageFile为空2", Toast.LENGTH_SHORT).show();
				} else {
					doSendTread();
				}
				break;
			case REQUEST_CODE_DISTRICT:// 这就是小区啦啦啦啦
				// The pending community values and the label change only when the picker sets
				// isChoose; the user record waits for a save.
				if (data.getBooleanExtra("isChoose", false)) {
					mAreaTitle = data.getStringExtra("areaTitle");
					mArea = data.getStringExtra("area");
					mlat = data.getStringExtra("lat");
					mlng = data.getStringExtra("lng");
					mDistrictTv.setText(data.getStringExtra("areaTitle"));
				}
			}
		}
	}

	public void doSendTread() {
		// The upload blocks on DefaultHttpClient, so it runs on a new thread, and every UI change
		// is posted back with runOnUiThread.
		new Thread(new Runnable() {
			@Override
			@SuppressLint("ShowToast")
			public void run() {
				HttpClient httpclient = new DefaultHttpClient();
				try {
					HttpPost httppost = new HttpPost(Constants.ServerURL.uploadFile);
					httppost.addHeader("charset", "UTF-8");
					MultipartEntity reqEntity = new MultipartEntity();
					// If the file is missing, an empty multipart entity is still posted.
					if (imageFile.exists()) {
						FileBody fileBody = new FileBody(imageFile);
						reqEntity.addPart("file", fileBody);
					}
					httppost.setEntity(reqEntity);
					HttpResponse response = httpclient.execute(httppost);
					int statusCode = response.getStatusLine().getStatusCode();
					// 413 is HTTP "Payload Too Large", which gets its own toast; status codes
					// other than 413 and 200 end silently.
					if (statusCode == 413) {
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(EditPersonalInfoActivity.this, "图片太大无法上传~", Toast.LENGTH_SHORT).show();
							}
						});
					}
					if (statusCode == 200) {
						// The whole body is read line by line into one string, then parsed as
						// JSON; a missing "saveName" throws and lands in the catch below.
						StringBuilder builder = new StringBuilder();
						BufferedReader bufferedReader2 = new BufferedReader(
								new InputStreamReader(response.getEntity()
										.getContent()));
						String str = bufferedReader2.readLine();
						while (str != null) {
							builder.append(str);
							str = bufferedReader2.readLine();
						}
						bufferedReader2.close();
						JSONObject jsonObject = new JSONObject(builder
								.toString());
						saveFileName = jsonObject.getString("saveName");
						EditPersonalInfoActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								String imageUrl = Constants.ServerURL.IMG_ACCESS_URL + saveFileName + "@200w_200h_1e_1c_75Q.jpg";
								ImageLoaderUtils.initImage(EditPersonalInfoActivity.this, imageUrl, mHeaderIv, R.drawable.photo_icon_03, R.drawable.photo_icon_03, R.drawable.photo_icon_03);
								savePic();
							}
						});
						// Returning here still runs the finally block, so the connection manager
						// is shut down on every path.
						return;
					}
				} catch (Exception e) {
					// Network and parse errors are only printed; the user sees no message.
					e.printStackTrace();
				} finally {
					httpclient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}

	// 提交上传后的头像
	private void savePic() {
		RequestParams params = new RequestParams();
		// The header already shows the uploaded image; this call links the new name to the user,
		// and only on success are mUser.pic and the stored user updated.
		params.put("id", mUser.getId());
		params.put("pic", saveFileName);
		params.put("tokenId", mUser.getTokenId());
		params.put("token", mUser.getToken());
		ManGoHttpClient.post(Constants.ServerURL.editpic, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							org.json.JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						com.alibaba.fastjson.JSONObject ret = com.alibaba.fastjson.JSONObject.parseObject(response
								.toString());
						if (!ret.getBoolean("success")) {
							Toast.makeText(EditPersonalInfoActivity.this,
									ret.getString("info"), Toast.LENGTH_SHORT).show();
						} else {
							mUser.setPic(saveFileName);
							String imageUrl = Constants.ServerURL.IMG_ACCESS_URL + mUser.getPic() + "@200w_200h_1e_1c_75Q.jpg";
							ImageLoaderUtils.initImage(EditPersonalInfoActivity.this, imageUrl, mHeaderIv, R.drawable.photo_icon_03, R.drawable.photo_icon_03, R.drawable.photo_icon_03);
							MyApp.getInstance_2().saveUserInfo(mUser);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						Toast.makeText(EditPersonalInfoActivity.this, "更改头像失败", Toast.LENGTH_SHORT).show();
						super.onFailure(statusCode, headers, responseString, throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, org.json.JSONObject errorResponse) {
						Toast.makeText(EditPersonalInfoActivity.this, "更改头像失败", Toast.LENGTH_SHORT).show();
						super.onFailure(statusCode, headers, throwable, errorResponse);
					}
				});
	}

}
