/*
 * Shows one inspiration's detail screen, identified by the integer "id" intent extra, and lets the
 * user book a design and collect or uncollect the item. onCreate binds views and click listeners,
 * then posts a detail request whose reply fills the header texts, the avatar images and the item
 * list. The mInspiration, hasCollected and mUser fields are shared state: the detail reply sets
 * the first two, and the collect, uncollect and booking replies read and update them. Every
 * request goes through ManGoHttpClient, and each reply is parsed with fastjson; a false "success"
 * flag shows the server's "info" text in a toast.
 */
package com.welleno.wawu.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.custom.CircleImageView;
import com.welleno.custom.ListView4ScrollView;
import com.welleno.network.ManGoHttpClient;
import com.welleno.util.ImageLoaderUtils;
import com.welleno.util.StringUtils;
import com.welleno.wawu.R;
import com.welleno.wawu.adapter.DesignerShowAdapter;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.Inspiration;
import com.welleno.wawu.pojo.InspirationItem;
import com.welleno.wawu.pojo.User;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

/**
 * 设计看详情
 */
public class DesignerActivity extends BaseActivity {
	private ImageView mShareIv;
	private CircleImageView mHeaderIv;
	private CircleImageView mHeader2Iv;
	private TextView mSeeNumTv;
	private TextView mCollectedNumTv;
	private TextView mShareNumTv;
	private TextView mAutographTv;
	private TextView mPosterTv;
	private TextView mLocationTv;
	private TextView mCityAndHouseStyleAndStyleTv;
	private TextView mBookTv, mTitleTv;
	private ImageView mCollectIv, mCollectionIv;
	private LinearLayout mPraiseLL, mShareLL;
	private ListView4ScrollView mL4S;
	private DesignerShowAdapter mAdapter;
	private RelativeLayout mBackRe;
	private List<InspirationItem> mInspirationItems;
	private Inspiration mInspiration;
	private PopupWindow mDesignPop;
	private LinearLayout mPopRootLL;
	private View mDesignView;
	/**预约人数*/
	private TextView mBookCountTv;
	private TextView mOrderTv;
	private EditText mNameEt, mPhoneEt;
	private ScrollView mSCV;
	/**
	 * Starts false, so before the detail reply arrives a tap on either button sends a collect
	 * request; after that it mirrors the server's "hasCollected" flag and the latest successful
	 * collect or uncollect reply.
	 */
	private boolean hasCollected=false;
	/**
	 * Read once in onCreate; null means no logged-in user, which blocks collect and uncollect and
	 * leaves "userId" out of the detail request.
	 */
	private User mUser;
	/**id*/
	int id;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inspiration_designer);
		// Falls back to 0 when the extra is absent, and that value is still sent as the
		// inspiration id in the detail, booking, collect and uncollect requests.
		id=getIntent().getIntExtra("id", 0);
		mUser=MyApp.getInstance_2().readLoginUser();
		// Views must be bound before bindEvent attaches listeners and before the detail reply's
		// filldata writes into them.
		initView();
		bindEvent();
		getInspirationDetail();
	}
	private void initView() {
		mL4S=(ListView4ScrollView) findViewById(R.id.L4S);
		mBackRe=(RelativeLayout) findViewById(R.id.BackRe);
		mBookTv=(TextView) findViewById(R.id.BookTv);
		mSCV=(ScrollView) findViewById(R.id.SCV);
		mSCV.smoothScrollBy(0, -1000);//回到顶端
		mCollectionIv=(ImageView) findViewById(R.id.CollectionIv);
		mCollectIv=(ImageView) findViewById(R.id.PraiseIv);
		mShareIv=(ImageView) findViewById(R.id.ShareIv);
		mTitleTv=(TextView) findViewById(R.id.TitleTv);
		mCityAndHouseStyleAndStyleTv=(TextView) findViewById(R.id.CityAndHouseStyleAndStyleTv);
		mHeaderIv=(CircleImageView) findViewById(R.id.HeaderIv);
		mHeader2Iv=(CircleImageView) findViewById(R.id.Header2Iv);
		mSeeNumTv=(TextView) findViewById(R.id.SeeNumTv);
		mPraiseLL=(LinearLayout) findViewById(R.id.PraiseLL);
		mShareLL=(LinearLayout) findViewById(R.id.ShareLL);
		mCollectedNumTv=(TextView) findViewById(R.id.PraiseNumTv);
		mShareNumTv=(TextView) findViewById(R.id.ShareNumTv);
		mPosterTv=(TextView) findViewById(R.id.PosterTv);
		mLocationTv=(TextView) findViewById(R.id.LocationTv);
		mAutographTv=(TextView) findViewById(R.id.AutographTv);
		mBookCountTv=(TextView) findViewById(R.id.BookCountTv);
	}
	@SuppressLint("NewApi")
	private void bindEvent() {
		mBackRe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mBookTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showPopupWindow();
			}
		});
		// The praise row and the collection icon run the same logic and both use the single
		// hasCollected flag, so a tap on either one toggles the same server-side state and updates
		// both icons.
		mPraiseLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Collect and unCollect read mUser's id and tokens without a null check, so this
				// guard is their precondition.
				if (mUser==null) {
					Toast.makeText(DesignerActivity.this, "请还未登录，不能点赞或取消点赞！", Toast.LENGTH_SHORT).show();
				}else {
					if (hasCollected) {
						unCollect();
					}else {
						Collect();
					}
				}
			}
		});
		mCollectionIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mUser==null) {
					Toast.makeText(DesignerActivity.this, "请还未登录，不能收藏或取消收藏！", Toast.LENGTH_SHORT).show();
				}else {
					if (hasCollected) {
						unCollect();
					}else {
						Collect();
					}
				}
			}
		});
	}
	@SuppressLint("SetTextI18n")
	private void filldata() {
		// The detail reply may lack "itemlist", in which case parseArray gives null; an empty list
		// keeps the adapter usable.
		if (mInspirationItems==null) {
			mInspirationItems=new ArrayList<>();
		}
		// A new adapter is built on each call, so the list always reflects the most recent detail
		// reply rather than adding to earlier items.
		mAdapter=new DesignerShowAdapter(DesignerActivity.this, mInspirationItems);
		mL4S.setAdapter(mAdapter);
		mTitleTv.setText(mInspiration.getTitle());
		// The URL is the image server prefix, then the foreman picture path, then a fixed suffix
		// appended verbatim; both circular avatars load this same URL.
		String url=new StringBuilder(String.valueOf(Constants.ServerURL.IMG_ACCESS_URL)).append(mInspiration.getForemanPic()).append("@200w_200h_1e_1c_75Q.jpg").toString();
		ImageLoaderUtils.initImage(this, url, mHeader2Iv, R.drawable.ex_item, R.drawable.ex_item, R.drawable.ex_item);
		ImageLoaderUtils.initImage(this, url, mHeaderIv, R.drawable.ex_item, R.drawable.ex_item, R.drawable.ex_item);
		// The counts shown here come from the string getters, while later collect changes write
		// the integer collect count as text.
		mSeeNumTv.setText(mInspiration.getStrVisitCount());
		mCollectedNumTv.setText(mInspiration.getStrCollectCount());
		mAutographTv.setText(mInspiration.getAutograph());
		mPosterTv.setText(mInspiration.getForemanName());
		mLocationTv.setText(mInspiration.getForemanCityName());
		// Each part is prefixed with a slash and followed by two spaces; for city "A", house type
		// "B" and style "C" the text becomes "/A  /B  /C  ".
		mCityAndHouseStyleAndStyleTv.setText("/"+mInspiration.getCityName()+"  /"+mInspiration.getHouseType()+"  /"+mInspiration.getStyle()+"  ");
		mBookCountTv.setText("已有"+mInspiration.getOrderCount()+"人预约设计");
		if(hasCollected){
			mCollectIv.setImageResource(R.drawable.design_has_praise);//已收藏状态
			mCollectionIv.setImageResource(R.drawable.collection_has_icon);
		}else {
			mCollectIv.setImageResource(R.drawable.design_praise);
			mCollectionIv.setImageResource(R.drawable.collection_icon);
		}
		
	}
	/**预约设计popupWindow*/
	@SuppressLint("InflateParams")
	private void showPopupWindow() {
		// The popup and its views are inflated only on the first call and reused afterwards, so
		// typed name and phone text stays between openings.
		if (mDesignPop == null) {
			LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			mDesignView = factory.inflate(R.layout.pop_book_design, null);
			mOrderTv=(TextView) mDesignView.findViewById(R.id.OrderTv);
			mPhoneEt=(EditText)mDesignView.findViewById(R.id.PhoneEt);
			mNameEt=(EditText)mDesignView.findViewById(R.id.NameEt);
			mPopRootLL=(LinearLayout) mDesignView.findViewById(R.id.PopRootLL);
			mDesignPop = new PopupWindow(mDesignView,  LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		}
		mDesignPop.setFocusable(true);// 使其聚集 
		// 要为popWindow设置一个背景才有效
		mDesignPop.setBackgroundDrawable(new BitmapDrawable());
		// 设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
		mDesignPop.showAtLocation((View) findViewById(R.id.RootLL), Gravity.CENTER, 0, 0);
		// 设置popupWindow的显示和消失动画
		mDesignPop.setAnimationStyle(R.style.xunleiDialogAnimation);
		// 点击其他地方消失
		mDesignView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDesignPop.dismiss();
			}
		});
		// Listeners are set again on every call, and each new one replaces the one set before, so
		// only one handler stays active.
		mOrderTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A blank name stops here with a toast; otherwise BookDesign runs only when
				// isVilidPhone accepts the phone text.
				if (!StringUtils.isNotBlank(mNameEt.getText().toString())) {
					Toast.makeText(DesignerActivity.this, "称呼请不要为空！！", Toast.LENGTH_SHORT).show();
				}else {
					if (isVilidPhone(mPhoneEt.getText().toString())) {
						BookDesign();
					}
				}
			}
		});
	}

	private void getInspirationDetail() {
		RequestParams params=new RequestParams();
		params.put("id", id);
		// Without a user id the reply is still requested, and its "hasCollected" value sets the
		// initial icon state.
		if (mUser!=null) {
			params.put("userId", mUser.getId());
		}
		ManGoHttpClient.post(Constants.ServerURL.inspirationdetail,params,new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject json=com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				boolean success=json.getBoolean("success");
				if (!success) {
					Toast.makeText(DesignerActivity.this, json.getString("info"), Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(DesignerActivity.this, "获取灵感详情成功", Toast.LENGTH_SHORT).show();
					// hasCollected is assigned before filldata so the icons it picks match the
					// server state.
					hasCollected=json.getBoolean("hasCollected");
					// "inspirationDetail" and "itemlist" arrive as nested JSON text and are parsed
					// again into their pojo types.
					mInspiration=com.alibaba.fastjson.JSONObject.parseObject(json.getString("inspirationDetail"), Inspiration.class);
					mInspirationItems=com.alibaba.fastjson.JSONObject.parseArray(json.getString("itemlist"), InspirationItem.class);
					filldata();
				}
			}
			// The handler has two failure overloads, one for a plain string body and one for a
			// JSON body; both show the same toast.
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Toast.makeText(DesignerActivity.this, "获取灵感详情失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(DesignerActivity.this, "获取灵感详情失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
	/**
	 * Sends the typed name and phone and the inspiration id; the reply only affects the popup and
	 * the booking count text.
	 */
	private void BookDesign() {
		RequestParams params=new RequestParams();
		params.put("contact", mNameEt.getText().toString());
		params.put("contactPhone", mPhoneEt.getText().toString());
		params.put("inspirationId", id);//灵感ID
		// mInspiration is set only by a successful detail reply, so the remark is left out when
		// that reply has not arrived.
		params.put("remark", mInspiration==null?null:mInspiration.getForemanName());
		ManGoHttpClient.post(Constants.ServerURL.bookdesign, params,new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject json=com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				boolean success=json.getBoolean("success");
				if (!success) {
					Toast.makeText(DesignerActivity.this, json.getString("info"), Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(DesignerActivity.this, "预约设计成功", Toast.LENGTH_SHORT).show();
					// The popup always exists here, because this method is reached only from a
					// click inside it.
					mDesignPop.dismiss();
					if (mInspiration!=null) {
						// The stored order count is not changed, so the text always shows the
						// fetched count plus one; a fetched count of 4 displays 5.
						mBookCountTv.setText("已有"+(mInspiration.getOrderCount()+1)+"人预约设计");
					}
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Toast.makeText(DesignerActivity.this, "预约设计失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(DesignerActivity.this, "预约设计失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
	/**收藏*/
	private void Collect() {
		RequestParams params=new RequestParams();
		params.put("referId", id);//灵感id
		params.put("userId", mUser.getId());//用户id
		params.put("tokenId", mUser.getTokenId());
		params.put("token", mUser.getToken());
		ManGoHttpClient.post(Constants.ServerURL.inspirationCollect, params,new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject json=com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				boolean success=json.getBoolean("success");
				if (!success) {
					Toast.makeText(DesignerActivity.this, json.getString("info"), Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(DesignerActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
					// Both icons switch to the collected images even if the detail reply has not
					// arrived, because hasCollected and the icons do not depend on mInspiration.
					hasCollected=true;
					if (mInspiration!=null) {
						// The counter changes on the local pojo only; a stored count of 3 becomes
						// 4 and is shown as "4".
						mInspiration.setCollectCount(mInspiration.getCollectCount()+1);
						mCollectedNumTv.setText(mInspiration.getCollectCount()+"");
					}
					mCollectIv.setImageResource(R.drawable.design_has_praise);
					mCollectionIv.setImageResource(R.drawable.collection_has_icon);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Toast.makeText(DesignerActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(DesignerActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
	/**取消收藏*/
	private void unCollect() {
		RequestParams params=new RequestParams();
		params.put("referId", id);//灵感id
		params.put("userId", mUser.getId());//用户id
		params.put("tokenId", mUser.getTokenId());
		params.put("token", mUser.getToken());
		ManGoHttpClient.post(Constants.ServerURL.inspirationunCollect,params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject json=com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				boolean success=json.getBoolean("success");
				if (!success) {
					Toast.makeText(DesignerActivity.this, json.getString("info"), Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(DesignerActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
					hasCollected=false;
					if (mInspiration!=null) {
						// A stored count of 5 becomes 4 and shows "4".
						mInspiration.setCollectCount(mInspiration.getCollectCount()-1);
						// A count that drops to zero shows an empty string rather than "0"; 1
						// becomes 0 and the text is cleared.
						mCollectedNumTv.setText(mInspiration.getCollectCount()==0?"":mInspiration.getCollectCount()+"");
					}
					mCollectIv.setImageResource(R.drawable.design_praise);
					mCollectionIv.setImageResource(R.drawable.collection_icon);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Toast.makeText(DesignerActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				// The two failure overloads show different toast texts for the same uncollect
				// request.
				Toast.makeText(DesignerActivity.this, "取消点赞失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
}
