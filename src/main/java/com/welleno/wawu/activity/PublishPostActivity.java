/*
 * Lets a logged-in user write a post of up to 100 characters with one or more photos, then submits
 * it. Photos come from a chooser dialog that starts the camera (request 1) or the gallery (request
 * 2). onActivityResult turns the result into imageFile, and doSendTread uploads that file on a
 * background thread. The server name it gets back goes through mHandler into mUrls on the main
 * thread. mUrls is the shared list behind the photo grid, the image viewer, deletion and the final
 * pic parameter, and UpdateGv must run after each change to it.
 */
package com.welleno.wawu.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.custom.MyAlertDialog;
import com.welleno.network.ManGoHttpClient;
import com.welleno.util.ImageUploadUtil;
import com.welleno.util.StringUtils;
import com.welleno.wawu.R;
import com.welleno.wawu.adapter.PostPhotoAdapter;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.constant.Constants;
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

import uk.co.senab.photoview.ImagePagerActivity;

public class PublishPostActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout mBackRe;
	private TextView mPublishTv;
	private EditText mContentEt;
	private TextView mLengthTv;
	
	private GridView mPhotoGv;
	private PostPhotoAdapter mPostPhotoAdapter;
	private User mUser;
	/**
	 * Reset and rebuilt from mUrls on each PublishPost call, so it never carries names from an
	 * earlier attempt.
	 */
	private String mPic = "";//图片保存路径，拼接成字符串
	
	/**
	 * Written on the main thread by chooseUploadImg and onActivityResult, then read by the thread
	 * in doSendTread, which sends whatever file the field holds when it runs.
	 */
	private File imageFile;
	private Uri imageUri;
	private String saveFileName="";
	/**
	 * Server-side names of uploaded photos in grid order; only mHandler adds to it and only
	 * deletePhoto removes from it, both on the main thread.
	 */
	private List<String> mUrls = new ArrayList<String>();
	/**
	 * The what code mHandler recognises as a finished upload carrying a saved name.
	 */
	private final int update_gv = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);
		// The stored login user supplies the userId, token and location fields sent by
		// PublishPost.
		mUser = MyApp.getInstance_2().readLoginUser();
		
		initView();
		bindEvent();
	}
	
	private void initView(){
		mBackRe = (RelativeLayout) findViewById(R.id.BackRe);
		mPublishTv = (TextView) findViewById(R.id.PublishTv);
		mContentEt = (EditText) findViewById(R.id.ContentEt);
		mLengthTv = (TextView) findViewById(R.id.LengthTv);
		mPhotoGv = (GridView) findViewById(R.id.PhotoGv);
		// The adapter is handed mUrls here, and again in UpdateGv after each change.
		mPostPhotoAdapter  = new PostPhotoAdapter(this, mUrls);
		mPhotoGv.setAdapter(mPostPhotoAdapter);
	}
	
	private void bindEvent(){
		mBackRe.setOnClickListener(this);
		mPublishTv.setOnClickListener(this);
		mContentEt.addTextChangedListener(watcher);
		
		mPhotoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//添加图片，当位置和数组长度相等时，添加新图片
				//当其他位置时，跳去查看大图界面
				if (position == mUrls.size()) {
					// The index equal to mUrls.size() is the cell after the last photo and acts as
					// the add button; with two photos, position 2 opens the chooser.
					chooseUploadImg();
				}else if(position < mUrls.size()){
					// Builds full viewer URLs by putting the image host before each stored name
					// and adding the fixed suffix, so the pager can show every photo starting at
					// the tapped index.
					ArrayList<String> url = new ArrayList<String>();
					for (int i = 0; i < mUrls.size(); i++) {
						url.add(Constants.ServerURL.IMG_ACCESS_URL+mUrls.get(i)+"@75Q.jpg");
					}
					Intent intent = new Intent(PublishPostActivity.this,
								ImagePagerActivity.class);

						// 图片url
					intent.putExtra("image_urls", url);
					intent.putExtra("image_index",
						position);
					startActivity(intent);	
				}
			}
		});

		mPhotoGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Only real photo cells can be deleted; returning true consumes the long press, so
				// no ordinary click follows it.
				if (position < mUrls.size()) {
					deletePhoto(position);
				}
				return true;
			}
		});
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.BackRe:
			// Leaving asks for confirmation, and only the positive button finishes the activity,
			// which discards the text and the uploaded names.
			MyAlertDialog vaDialog = new MyAlertDialog(this).builder()
					.setTitle("提示").setMsg("是否放弃此次编辑");
			vaDialog.setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			vaDialog.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PublishPostActivity.this.finish();
				}
			});
			vaDialog.show();	
			break;
		case R.id.PublishTv:
			//发布命令
			if (!StringUtils.isNotBlank(mContentEt.getText().toString())) {
				// Checks run in order: blank text, no photos, more than 100 characters. The first
				// failing check shows its toast and nothing is sent, and the photo check
				// guarantees PublishPost sees a non-empty mUrls.
				Toast.makeText(PublishPostActivity.this, "请输入内容", Toast.LENGTH_SHORT)
				.show();
			}else if (mUrls.size() == 0) {
				Toast.makeText(PublishPostActivity.this, "请拍几张照片~~~~", Toast.LENGTH_SHORT)
				.show();
			}else if (mContentEt.getText().toString().length() > 100) {
				Toast.makeText(PublishPostActivity.this, "帖子的内容请不要超过100个字", Toast.LENGTH_SHORT)
				.show();
			}else {
				//可以进行发布
				PublishPost();
			}
			break;
		default:
			break;
		}
	}
	
	private void PublishPost(){
		// Each name is joined with a leading comma that is dropped later: mUrls ["a.jpg","b.jpg"]
		// gives ",a.jpg,b.jpg".
		mPic = "";
		for (int i = 0; i < mUrls.size(); i++) {
			mPic += "," + mUrls.get(i);
		}
		
		RequestParams params = new RequestParams();
		
		params.put("content", mContentEt.getText().toString());
		params.put("userId", mUser.getId());
		params.put("token", mUser.getToken());
		params.put("tokenId", mUser.getTokenId());
		// substring(1) strips the first comma, sending "a.jpg,b.jpg"; this relies on mUrls being
		// non-empty, which onClick checks before calling.
		params.put("pic", mPic.substring(1));
		params.put("cityId", mUser.getCityId());
		params.put("cityName", mUser.getCityName());
		params.put("areaName", mUser.getAreaTitle());
		params.put("areaId", mUser.getAreaId());
		
		ManGoHttpClient.post(Constants.ServerURL.publishpost, params, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// The response is parsed again with fastjson to read success and info; on false
				// the server's info text is shown and the screen stays open for another try.
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				
				if (!result.getBoolean("success")) {
					Toast.makeText(PublishPostActivity.this, result.getString("info"), Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(PublishPostActivity.this, "帖子发布成功", Toast.LENGTH_SHORT).show();
					PublishPostActivity.this.finish();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// Both failure overloads show the same toast; which one runs depends on whether
				// the error body could be read as JSON.
				Toast.makeText(PublishPostActivity.this, "帖子发布失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(PublishPostActivity.this, "帖子发布失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
			
		});
	}
	
	public void chooseUploadImg() {

		// The indices 0, 1 and 2 of these items are the which values below, and request codes 1
		// (camera) and 2 (gallery) match the cases in onActivityResult.
		CharSequence[] items = { "拍照上传", "选择图片", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("上传图片").setCancelable(true)
				.setItems(items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// imageFile is set before the camera is launched, so onActivityResult
							// case 1 works on this same file.
							imageFile = ImageUploadUtil
									.createImageFile(
											ImageUploadUtil.CAMERA_SAVEDIR,
											ImageUploadUtil.createImageName());
							startActivityForResult(
									ImageUploadUtil
											.intentImageCapture(imageFile), 1);
							break;
						case 1:
							startActivityForResult(
									ImageUploadUtil.intentChooseImg(), 2);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks are ignored; imageFile may still hold an earlier file, but
		// nothing is uploaded.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case 1:
				// 处理直接拍摄的图片,并保存

				MyApp.getInstance_2().paizhaocreateImagefile(imageFile);
				// A null file stops here with a toast; otherwise the upload starts, and its result
				// arrives later through mHandler.
				if (imageFile == null) {
					Toast.makeText(this, "imageFile为空1", Toast.LENGTH_SHORT).show();
				} else {
					doSendTread();
				}
				break;
			case 2:
				// 处理从图库选择的图片,并保存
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
			}

		}
	}

	private TextWatcher watcher = new TextWatcher(){
		 public void onTextChanged(CharSequence s, int start, int before, int count){
		
		 }
		 public void beforeTextChanged(CharSequence s, int start, int count, int after){
		
		 }
		 public void afterTextChanged(Editable s){
			// Under 101 characters the counter shows used/limit, so 37 characters give "37/100".
			// Above that it shows the excess, so 105 characters give an over-by-5 message, and
			// publishing rejects that length.
			if(s.toString().length() < 100+1){
				mLengthTv.setText(s.toString().length() + "/"+"100");
			}else{
				mLengthTv.setText("超过"+(s.toString().length()-100)+"字");
			}
		}
	};
	
	
	/**
	 * Created with the activity on the main thread, so handleMessage changes mUrls and the grid on
	 * the UI thread even though the upload finishes on another thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case update_gv:
				mUrls.add((String) msg.obj);
				UpdateGv();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Uploads imageFile on a new thread as the multipart part "file". On a 200 reply, the JSON
	 * "saveName" is posted to mHandler, which adds it to mUrls and refreshes the grid.
	 */
	public void doSendTread() {
		new Thread(new Runnable() {
			
			@SuppressLint("ShowToast")
			@Override
			public void run() {
				// A fresh client is made for each upload and shut down in finally, which also runs
				// after the return in the 200 branch.
				HttpClient httpclient = new DefaultHttpClient();
				try {
					HttpPost httppost = new HttpPost(
							Constants.ServerURL.uploadFile);
					httppost.addHeader("charset", "UTF-8");
					MultipartEntity reqEntity = new MultipartEntity();
					// If the file is missing, the request still goes out, with an empty multipart
					// body.
					if (imageFile.exists()) {
						FileBody fileBody = new FileBody(imageFile);
						reqEntity.addPart("file", fileBody);
					}
					httppost.setEntity(reqEntity);
					HttpResponse response = httpclient.execute(httppost);
					int statusCode = response.getStatusLine().getStatusCode();
					
					// This runs on a worker thread, so the 413 toast is posted with runOnUiThread.
					// Any status other than 200 or 413 is dropped without notice.
					if (statusCode == 413) {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(PublishPostActivity.this, "图片太大无法上传~", Toast.LENGTH_SHORT).show();
							}
						});
						
					}

					// The whole body is read into one string and parsed; bad JSON or a missing
					// saveName throws into the catch, and then no photo is added.
					if (statusCode == 200) {
						StringBuilder builder = new StringBuilder();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(response.getEntity()
										.getContent()));
						for (String s = reader.readLine(); s != null; s = reader
								.readLine()) {
							builder.append(s);
						}
						reader.close();
						JSONObject object = new JSONObject(builder.toString());
						saveFileName = object.getString("saveName");
						// The name is handed to mHandler rather than added to mUrls here, because
						// the list and the adapter are used on the UI thread.
						Message msg = new Message();
						msg.what = update_gv;
						msg.obj = saveFileName;
						mHandler.sendMessage(msg);
						return;
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					httpclient.getConnectionManager().shutdown();
				}
			}
		}).start();

	}

	/**
	 * position is captured at the long press and used only if the user confirms.
	 */
	private void deletePhoto(final int position) {
		MyAlertDialog vaDialog = new MyAlertDialog(this).builder()
				.setTitle("提示").setMsg("是否删除该图片");
		vaDialog.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		vaDialog.setPositiveButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Removing an item shifts later photos down one index; UpdateGv redraws the grid
				// so its positions match mUrls again.
				mUrls.remove(position);
				UpdateGv();
			}
		});
		vaDialog.show();

	}

	/**
	 * Called after every change to mUrls, because the adapter and both grid click handlers index
	 * into that list and must stay in step.
	 */
	private void UpdateGv() {
		mPostPhotoAdapter.setUrls(mUrls);
		mPostPhotoAdapter.notifyDataSetChanged();
	}


	
}
