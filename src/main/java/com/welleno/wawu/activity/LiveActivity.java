/*
 * Shows a construction-site live page for one order, whose id comes from the "id" intent extra.
 * onCreate binds the views and calls getServiceData. Its response fills the order, praise state,
 * work day, problems, standards and per-step day totals, which putData and then putAboutStepData
 * render. Picking another step or day in a picker activity comes back through onActivityResult and
 * reloads only the step data through getServiceDataByIndex. The order's owner can post questions
 * and reply through a problem tree that reports taps via mHandler, while other viewers can book a
 * visit in a popup.
 */
package com.welleno.wawu.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bellara.cascade.activity.ChooseDayActivity;
import com.bellara.cascade.activity.ChooseStepActivity;
import com.welleno.base.BaseActivity;
import com.welleno.custom.CircleImageView;
import com.welleno.custom.ExpandableListView4ScrollView;
import com.welleno.custom.NoScrollGridView;
import com.welleno.custom.XXNCircleRectImageView;
import com.welleno.network.ManGoHttpClient;
import com.welleno.tree.TreeViewAdapter;
import com.welleno.util.DateUtils;
import com.welleno.util.ImageLoaderUtils;
import com.welleno.util.StringUtils;
import com.welleno.view.imagecyckeview.ImageCycleView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welleno.wawu.R;
import com.welleno.wawu.adapter.LiveImgAdapter;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.Evaluation;
import com.welleno.wawu.pojo.Order;
import com.welleno.wawu.pojo.OrderWorkDay;
import com.welleno.wawu.pojo.OrderWorkStandard;
import com.welleno.wawu.pojo.Problem;
import com.welleno.wawu.pojo.ProblemReply;
import com.welleno.wawu.pojo.Step;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

import uk.co.senab.photoview.ImagePagerActivity;

public class LiveActivity extends BaseActivity implements View.OnClickListener{
	
	public static final int MSG_ONE = 1;
	
	/**
	 * Request codes passed to startActivityForResult so onActivityResult can tell which picker or
	 * call-confirmation dialog returned; each of the last three is tied to one contact's phone
	 * number.
	 */
	public static final int REQUEST_CODE_CHOOSESTEP = 1;
	public static final int REQUEST_CODE_CHOOSETIME = 2;
	public static final int REQUEST_CODE_DESSIGNER = 3;
	public static final int REQUEST_CODE_JIANLI = 4;
	public static final int REQUEST_CODE_ZHUGUAN = 5;
	
	private LinearLayout goChooseStep,goTimeChoose,problemEditla,commentnumla,priasela,commentLa,starLa;
	private InputMethodManager imm;
	
	private EditText CommentEt;
	private TextView PublishTv;
	/**
	 * Reply target set from the problem tree through mHandler. Null makes PublishTv post a new
	 * question; non-null makes it post a reply to this entry. A click on commentnumla sets it back
	 * to null.
	 */
	private ProblemReply problemReply;
	
	private PullToRefreshScrollView mPTS;
	private CircleImageView HeaderIv;
	private TextView nowTagtv;
	private RelativeLayout goCompare;
	private ImageView commentImg, praiseImg;
	
	private XXNCircleRectImageView designerImg,jianliImg,zhuguanImg;
	private TextView desingerName, jianliName,zhuguanName;
	private TextView nowStep,timeIndex,nowContent,praisetv,commenttv,commentContent;
	
	private NoScrollGridView LiveGV;
	private LiveImgAdapter liveImgAdapter;
	
	private ExpandableListView4ScrollView expandablelv;
	private TreeViewAdapter treeAdapter;
	private TextView titletv;
	private TextView visitPlease;
	
	
	/**
	 * Visit-booking popup and its views, built lazily by showVisitPop; they stay null until the
	 * visit button is first tapped.
	 */
	private View vServiceType;
	private PopupWindow serviceTypePop;
	private EditText NameEt, PhoneEt;
	private TextView NumTv;//预约参观数量
	private TextView AppointTv;//确认预约参观按钮
	
	/**
	 * Order from getServiceData; it stays null until the first successful load, which is why the
	 * contact and praise clicks check it first.
	 */
	private Order orderDetail;
	/**
	 * orderId comes from the "id" extra with default 0. nowType is the current step type: it is
	 * sent as "step" or "stepIndex" and is the key into dayNumMap.
	 */
	private int orderId,nowType;//步骤
	private OrderWorkDay workDay;
	private ImageCycleView AdIcv;
	private com.welleno.custom.ImageCycleView.ImageCycleViewListener mAdCycleViewListener;
	/**
	 * Evaluation for the current step; null when the response carries none, which hides the
	 * evaluation block.
	 */
	private Evaluation evalution;
	
	/**
	 * problemlist and standards are replaced as a whole by each successful load, never merged.
	 */
	private List<Problem> problemlist = new ArrayList<Problem>();
	/**
	 * praiseCount is reset from the server on each full load and moved by one after each
	 * successful praise or cancel. dayIndex is the one-based day within the current step.
	 */
	private int praiseCount,dayIndex;
	private boolean isUserPraise;
	
	/**
	 * This same list object is handed to liveImgAdapter in initView. After a load the field points
	 * at the newly parsed list, which putAboutStepData passes to the adapter with setDatas.
	 */
	private List<OrderWorkStandard> standards = new ArrayList<OrderWorkStandard>();
	private List<Integer> days = new ArrayList<Integer>();
	/**
	 * Maps step type to the number of days in that step and serves as the day total for the day
	 * picker. It is filled from the "dayNumMap" JSON object; entries are overwritten per key and
	 * never removed.
	 */
	private Map<Integer, Integer> dayNumMap = new HashMap<Integer, Integer>();
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_CHOOSESTEP) {
				Step stepObj = (Step)data.getSerializableExtra("step");
				nowType = stepObj.getStepType();
				nowStep.setText(stepObj.getStepStr());
				// Hides the current-step tag because the chosen step may not be the order's
				// current one; putData shows it again on a full reload.
				nowTagtv.setVisibility(View.GONE);
				dayIndex = 1;
				timeIndex.setText("时间:第" + dayIndex + "天");
				
				getServiceDataByIndex();
			}
			if (requestCode == REQUEST_CODE_CHOOSETIME) {
				dayIndex = data.getIntExtra("dayIndex", dayIndex);
				timeIndex.setText("时间:第" + dayIndex + "天");
				
				getServiceDataByIndex();
			}
			if (requestCode == REQUEST_CODE_DESSIGNER) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ orderDetail.getDesignPhone()));
				startActivity(intent);
			}
			if (requestCode == REQUEST_CODE_JIANLI) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ orderDetail.getReceipterPhone()));
				startActivity(intent);
			}
			if (requestCode == REQUEST_CODE_ZHUGUAN) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ orderDetail.getExecutivePhone()));
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initView must build the adapters and read the order id before bindEvent
		// attaches listeners and fillData sends the first request.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_building_site_live);
		initView();
		bindEvent();
		fillData();
		
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Full reload, used at startup and on pull-down refresh.
	 */
	private void fillData() {
		getServiceData();
	}

	private void initView(){
		mPTS = (PullToRefreshScrollView) findViewById(R.id.PTS);
		// Only pulling from the top is enabled, so the pull-up callback below is not reached.
		mPTS.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		
		HeaderIv = (CircleImageView) findViewById(R.id.HeaderIv);
		CommentEt = (EditText) findViewById(R.id.CommentEt);
		PublishTv = (TextView) findViewById(R.id.PublishTv);
		nowTagtv = (TextView) findViewById(R.id.nowTagtv);
		goCompare = (RelativeLayout) findViewById(R.id.goCompare);
		
		visitPlease = (TextView) findViewById(R.id.visitPlease);
		titletv = (TextView) findViewById(R.id.titletv);
		goChooseStep = (LinearLayout) findViewById(R.id.goChooseStep);
		goTimeChoose = (LinearLayout) findViewById(R.id.goTimeChoose);
		problemEditla = (LinearLayout) findViewById(R.id.problemEditla);
		commentnumla = (LinearLayout) findViewById(R.id.commentnumla);
		priasela = (LinearLayout) findViewById(R.id.praisela);
		commentLa = (LinearLayout) findViewById(R.id.commentLa);
		starLa = (LinearLayout) findViewById(R.id.starLa);
		
		AdIcv = (ImageCycleView) findViewById(R.id.AdIcv);
		
		designerImg = (XXNCircleRectImageView) findViewById(R.id.designerImg);
		jianliImg = (XXNCircleRectImageView) findViewById(R.id.jianliImg);
		zhuguanImg = (XXNCircleRectImageView) findViewById(R.id.zhuguanImg);
		
		desingerName = (TextView) findViewById(R.id.desingerName);
		jianliName = (TextView) findViewById(R.id.jianliName);
		zhuguanName = (TextView) findViewById(R.id.zhuguanName);
		
		nowStep = (TextView) findViewById(R.id.nowStep);
		timeIndex = (TextView) findViewById(R.id.timeIndex);
		nowContent = (TextView) findViewById(R.id.nowContent);
		commentContent = (TextView) findViewById(R.id.commentContent);
		praisetv = (TextView) findViewById(R.id.praisetv);
		commenttv = (TextView) findViewById(R.id.commenttv);
		commentImg = (ImageView) findViewById(R.id.commentImg);
		praiseImg = (ImageView) findViewById(R.id.praiseImg);
		
		LiveGV = (NoScrollGridView) findViewById(R.id.LiveGV);
		
		// The adapter starts with the empty standards list and is refreshed through setDatas once
		// data arrives.
		liveImgAdapter = new LiveImgAdapter(this, standards);
		LiveGV.setAdapter(liveImgAdapter);
		
		orderId = getIntent().getIntExtra("id", 0);
		expandablelv = (ExpandableListView4ScrollView) findViewById(R.id.ExpandableListView01);
		
		// The tree adapter is given mHandler, whose what 1 branch sets the reply target; see
		// handleMessage.
		treeAdapter = new TreeViewAdapter(this, mHandler);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// Registers mAdUrls, still empty at this point, with the cycle view; performTransferPic
		// later calls setImageResources again with its own list.
		AdIcv.setImageResources(mAdUrls, new  ImageCycleView.ImageCycleViewListener() {
			
			@Override
			public void onImageClick(int position, View imageView) {
			}
			@Override
			public void displayImage(String imageURL, ImageView imageView) {
				ImageLoaderUtils.initImage(LiveActivity.this,imageURL, imageView, R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
			}
		});
	}
	
	/**
	 * Carousel URL list given to the cycle view in initView; putData appends to it on each full
	 * load.
	 */
	private ArrayList<String> mAdUrls = new ArrayList<String>();
	
	private void bindEvent(){
		visitPlease.setOnClickListener(this);
		// Consuming every group click keeps the problem groups in the expanded state that
		// putProblemsTreeDatas sets.
		expandablelv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});
		priasela.setOnClickListener(this);
		goCompare.setOnClickListener(this);
		visitPlease.setOnClickListener(this);
		goChooseStep.setOnClickListener(this);
		goTimeChoose.setOnClickListener(this);
		PublishTv.setOnClickListener(this);
		designerImg.setOnClickListener(this);
		jianliImg.setOnClickListener(this);
		zhuguanImg.setOnClickListener(this);
		LiveGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens a full-screen pager over the standards' real pictures, starting at the
				// tapped one. With pictures "", "a", "b" and a tap at position 2, urls is [a, b]
				// and index is 1, so b opens. Tapping an entry with no picture opens the next
				// picture. Math.min keeps the index in range when no picture follows: with "a", ""
				// and a tap at 1, index 1 is clamped to 0.
				ArrayList<String> urls = new ArrayList<String>();
				int index = 0;
				for(int j = 0; j< standards.size();j++){
					// Only standards with a non-empty real picture become pager URLs. The start
					// index counts the pictures before the tapped grid position.
					if(!standards.get(j).getRealPic().equals("")){
						if(j < position) index++;
						urls.add(Constants.ServerURL.IMG_ACCESS_URL+ standards.get(j).getRealPic()+"@640w_75Q.jpg");
					}
				}
				if(urls.size() != 0){
					Intent intent = new Intent(LiveActivity.this, ImagePagerActivity.class);
					intent.putExtra("image_urls", urls);
					intent.putExtra("image_index", Math.min(index, urls.size() - 1));
					startActivity(intent);
				}
			}
		});
		// A pull triggers a full reload. onRefreshComplete runs at once while the request is still
		// in flight, so the progress dialog, not the pull header, shows the wait.
		mPTS.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				fillData();
				mPTS.onRefreshComplete();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				
			}
		});
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.designerImg://跳转拨打设计师电话
			if (orderDetail != null) {
				Intent intent = new Intent(LiveActivity.this, DiyAlertDialog.class);
				intent.putExtra("msg", "设计师:" + orderDetail.getDesignPhone());
				intent.putExtra("cancel", true);
				intent.putExtra("titleIsCancel", true);
				startActivityForResult(intent, REQUEST_CODE_DESSIGNER);
			}
			break;
		case R.id.jianliImg://跳转拨打监理电话
			if (orderDetail != null) {
				Intent intent = new Intent(LiveActivity.this, DiyAlertDialog.class);
				intent.putExtra("msg", "监理:" + orderDetail.getReceipterPhone());
				intent.putExtra("cancel", true);
				intent.putExtra("titleIsCancel", true);
				startActivityForResult(intent, REQUEST_CODE_JIANLI);
			}
			break;
		case R.id.zhuguanImg://跳转拨打主管电话
			if (orderDetail != null) {
				Intent intent = new Intent(LiveActivity.this, DiyAlertDialog.class);
				intent.putExtra("msg", "主管:" + orderDetail.getExecutivePhone());
				intent.putExtra("cancel", true);
				intent.putExtra("titleIsCancel", true);
				startActivityForResult(intent, REQUEST_CODE_ZHUGUAN);
			}
			break;
		case R.id.goChooseStep://跳转步骤选择
			Intent intent = new Intent(this, ChooseStepActivity.class);
			intent.putExtra("stepStr", nowStep.getText().toString());
			startActivityForResult(intent, REQUEST_CODE_CHOOSESTEP);
			break;
		case R.id.goTimeChoose://跳转时间选择
			Intent intent1 = new Intent(this, ChooseDayActivity.class);
			intent1.putExtra("dayIndex", dayIndex);
			// dayNumMap.get gives null for a step type the server did not list.
			intent1.putExtra("dayTotal", dayNumMap.get(nowType));
			startActivityForResult(intent1, REQUEST_CODE_CHOOSETIME);
			break;
		case R.id.goCompare:
			// CompareActivity receives the standards list as a Serializable extra; an empty list
			// shows a toast instead.
			if(standards.size() == 0){
				Toast.makeText(this, "没有比对数据", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent6 = new Intent(this, CompareActivity.class);
			intent6.putExtra("CompareList", (Serializable) standards);
			startActivity(intent6);
			break;
		case R.id.praisela:
			if (hasLoginUser()) {
				if (orderDetail == null) {
					Toast.makeText(this, "请先获取工地详情", Toast.LENGTH_SHORT).show();
					return;
				}
				// Exactly one request is sent: isUserPraise changes only in the async success
				// callback, so the second check still sees the value the first one saw.
				if(isUserPraise) goCancelPraise();
				if(!isUserPraise) goPraise();
			}
			break;
		// Reachable only for the order's owner, because showHideView attaches this listener only
		// in that case. Clearing problemReply switches PublishTv back to posting a new question.
		case R.id.commentnumla:
			problemReply = null;
			CommentEt.setHint("我有工地问题要问");
			if (hasLoginUser()) {
				imm.showSoftInput(CommentEt, 2);
				imm.toggleSoftInput(2, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
			break;
		case R.id.visitPlease:
			showVisitPop();
			break;
		case R.id.PublishTv:
			// problemReply picks the mode: null posts a new question, otherwise a reply to that
			// entry.
			if (problemReply == null) {
				newProblem();
			}else{
				replyWorker();
			}
			break;
		// AppointTv lives in the visit popup; showVisitPop registers this activity as its
		// listener.
		case R.id.AppointTv:
			newVisit();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Withdraws the praise for this order, sending the order id as referId along with the user's
	 * id and token pair; onClick has already checked that a user is logged in. On success the
	 * flag, icon and count roll back by one, e.g. 5 becomes 4. A false success flag shows the
	 * server's info text and leaves the state unchanged.
	 */
	private void goCancelPraise(){
		RequestParams params = new RequestParams();
		params.put("referId", orderId);
		params.put("userId", baseLoginUser.getId());
		params.put("tokenId", baseLoginUser.getTokenId());
		params.put("token", baseLoginUser.getToken());
		ManGoHttpClient.post(Constants.ServerURL.cancelLivePraise, params , new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				if(!result.getBoolean("success")){
					Toast.makeText(LiveActivity.this, result.getString("info"), Toast.LENGTH_SHORT).show();
				}else{
					isUserPraise = false;
					praiseImg.setImageResource(R.drawable.love_icon);
					praiseCount -= 1;
					praisetv.setText("赞(" + praiseCount + ")");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Toast.makeText(LiveActivity.this, "取消点赞失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(LiveActivity.this, "取消点赞失败，网络问题", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
	
	@SuppressLint("ShowToast")
	private void goPraise(){
		RequestParams params = new RequestParams();
		params.put("referId", orderId);
		params.put("userId", baseLoginUser.getId());
		params.put("tokenId", baseLoginUser.getTokenId());
		params.put("token", baseLoginUser.getToken());
		ManGoHttpClient.post(Constants.ServerURL.goLivePraise, params , new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				if(!result.getBoolean("success")){
					Toast.makeText(LiveActivity.this, result.getString("info"), Toast.LENGTH_SHORT).show();
				}else{
					isUserPraise = true;
					praiseImg.setImageResource(R.drawable.love_icon_03);
					praiseCount += 1;
					praisetv.setText("已赞(" + praiseCount + ")");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Toast.makeText(LiveActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(LiveActivity.this, "点赞失败，网络问题", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
	
	@SuppressLint("ShowToast")
	private void getServiceData(){
		
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);
		if (baseLoginUser!=null) {
			params.put("userId", baseLoginUser.getId());
		}
		dialog = ProgressDialog.show(this, null, "正在获取数据...");
		ManGoHttpClient.post(Constants.ServerURL.getLiveInfo, params, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				dialog.dismiss();
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				if(result.getBoolean("success")){
					praiseCount = result.getIntValue("praiseCount");
					orderDetail = result.getObject("orderDetail", Order.class);
					MyApp.getInstance_2().setDetailVo(orderDetail);
					workDay = result.getObject("workDay", OrderWorkDay.class);
					evalution = result.getObject("evaluation", Evaluation.class);
					
					problemlist = com.alibaba.fastjson.JSONObject.parseArray(result.getString("problemlist"),Problem.class);
					standards = com.alibaba.fastjson.JSONObject.parseArray(result.getString("standards"),OrderWorkStandard.class);
					isUserPraise = result.getBoolean("isUserPraise");
					com.alibaba.fastjson.JSONObject jsonobj = result.getJSONObject("dayNumMap");
					// JSON object keys are strings, so each is parsed back into an integer step
					// type; a non-numeric key would throw NumberFormatException.
					for (String key : jsonobj.keySet()) {
						dayNumMap.put(Integer.parseInt(key), jsonobj.getInteger(key));
					}
					putData();
				}else{
					Toast.makeText(LiveActivity.this, result.getString("info"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				dialog.dismiss();
				Toast.makeText(LiveActivity.this, "获取工地直播失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				dialog.dismiss();
				Toast.makeText(LiveActivity.this, "获取工地直播失败，网络问题", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
	
	/**
	 * Renders a full load; performTransferPic and showHideView read orderDetail, so it must be set
	 * first. dayIndex and nowType are taken from the order at the end. That way putAboutStepData
	 * and later picker launches start from the order's current step and day.
	 */
	private void putData() {
		performTransferPic();
		showHideView();
		
		ImageLoaderUtils.initImage(this,Constants.ServerURL.IMG_ACCESS_URL + orderDetail.getDesignPic() + "@200w_200h_1e_1c_75Q.jpg", designerImg, R.drawable.user_icon, R.drawable.user_icon, R.drawable.user_icon);
		ImageLoaderUtils.initImage(this,Constants.ServerURL.IMG_ACCESS_URL + orderDetail.getReceipterPic() + "@200w_200h_1e_1c_75Q.jpg", jianliImg, R.drawable.user_icon, R.drawable.user_icon, R.drawable.user_icon);
		ImageLoaderUtils.initImage(this,Constants.ServerURL.IMG_ACCESS_URL + orderDetail.getExecutivePic() + "@200w_200h_1e_1c_75Q.jpg", zhuguanImg, R.drawable.user_icon, R.drawable.user_icon, R.drawable.user_icon);
	
		desingerName.setText(orderDetail.getDesignName());
		jianliName.setText(orderDetail.getReceipterName());
		zhuguanName.setText(orderDetail.getExecutiveName());
		
		nowStep.setText(orderDetail.getNowStep());
		nowTagtv.setVisibility(View.VISIBLE);
		
		// Icon and label follow the server's isUserPraise flag; e.g. a praised count of 3 shows
		// the filled icon with "已赞(3)".
		if(isUserPraise){
			praiseImg.setImageResource(R.drawable.love_icon_03);
			praisetv.setText("已赞(" + praiseCount + ")");
		}else{
			praiseImg.setImageResource(R.drawable.love_icon);
			praisetv.setText("赞(" + praiseCount + ")");
		}
		
		for(String temp:orderDetail.getPic3d().split(",")){
			mAdUrls.add(Constants.ServerURL.IMG_ACCESS_URL + temp + getVmWidth() + "w_" + getVmWidth() * 1 / 2.3 + "h_1e_1c_75Q.jpg");
		}
		mAdUrls.add(orderDetail.getPic2d());
		
		dayIndex = orderDetail.getDayNum();
		nowType = orderDetail.getNowType();
		putAboutStepData();
	}
	
	/**
	 * A logged-in viewer whose id equals the order's user id gets the question box, their own
	 * avatar and the process-control title, and the comment count becomes clickable. Everyone
	 * else, including logged-out viewers, gets the visit-booking button instead.
	 */
	private void showHideView() {
		if(baseLoginUser != null && orderDetail.getUserId().equals(baseLoginUser.getId())){
			visitPlease.setVisibility(View.GONE);
			problemEditla.setVisibility(View.VISIBLE);
			commentnumla.setOnClickListener(this);
			titletv.setText("过程掌控");
			ImageLoaderUtils.initImage(this,Constants.ServerURL.IMG_ACCESS_URL + baseLoginUser.getPic() + "@200w_200h_1e_1c_75Q.jpg", HeaderIv, R.drawable.user_icon, R.drawable.user_icon, R.drawable.user_icon);
		}else{
			titletv.setText("工地直播");
			visitPlease.setVisibility(View.VISIBLE);
			problemEditla.setVisibility(View.GONE);
		}
	}

	/**
	 * Renders everything tied to the current step and day, shared by full loads and step or day
	 * reloads so both paths draw the same way. The comment icon switches to its other variant when
	 * at least one problem exists. The evaluation block with stars shows only when the response
	 * carried an evaluation.
	 */
	private void putAboutStepData(){
		timeIndex.setText("时间:第" + dayIndex + "天");
		nowContent.setText(workDay.getWorkContent());
		commenttv.setText("评论(" + problemlist.size() + ")");
		if (evalution != null) {
			MyApp.getInstance_2().lightStar(evalution.getStar(), starLa);
			commentContent.setText("业主评价：" + evalution.getContent());
			commentLa.setVisibility(View.VISIBLE);
		}else{
			commentLa.setVisibility(View.GONE);
		}

		liveImgAdapter.setDatas(standards);
		liveImgAdapter.notifyDataSetChanged();
		if(problemlist.size()>0){
			commentImg.setImageResource(R.drawable.chat_icon_07);
		}else
			commentImg.setImageResource(R.drawable.chat_icon);
		
		putProblemsTreeDatas();
	}
	
	/**
	 * Rebuilds the problem tree from scratch: one group per problem, with that problem's replies
	 * as children in list order. The adapter is reattached and every group expanded, which
	 * together with the group-click listener keeps all replies visible.
	 */
	private void putProblemsTreeDatas(){
		
		treeAdapter.RemoveAll();
		List<TreeViewAdapter.TreeNode> treeNode = treeAdapter.GetTreeNode();  
		
		for (int i = 0; i < problemlist.size(); i++) {
			TreeViewAdapter.TreeNode node = new TreeViewAdapter.TreeNode();  
	        node.parent = problemlist.get(i);  
	        for (int ii = 0; ii < problemlist.get(i).getProReplys().size(); ii++) {
	        	ProblemReply cadetail = problemlist.get(i).getProReplys().get(ii);  
	        	node.childs.add(cadetail);  
			}
	        treeNode.add(node);
		}  
		treeAdapter.UpdateTreeNode(treeNode);  
		
		expandablelv.setAdapter(treeAdapter);
		for (int i = 0; i < treeAdapter.getGroupCount(); i++) {  
			expandablelv.expandGroup(i);  
		}
	}
	
	/**
	 * Inflates the popup once and reuses it on later calls, so typed name and phone survive a
	 * close. Each showing refreshes the visit count, and a tap anywhere on the root view dismisses
	 * it.
	 */
	private void showVisitPop() {
		if (serviceTypePop == null) {
			LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vServiceType = mInflater.inflate(R.layout.pop_appointment, null);
			serviceTypePop = new PopupWindow(vServiceType, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			NameEt = (EditText) vServiceType.findViewById(R.id.NameEt);
			PhoneEt = (EditText) vServiceType.findViewById(R.id.PhoneEt);
			NumTv = (TextView) vServiceType.findViewById(R.id.NumTv);//预约参观数量
			AppointTv = (TextView) vServiceType.findViewById(R.id.AppointTv);//确认预约参观按钮
			AppointTv.setOnClickListener(this);
		}
		serviceTypePop.setFocusable(true);
		serviceTypePop.setBackgroundDrawable(new BitmapDrawable());
		serviceTypePop.showAtLocation(vServiceType, Gravity.FILL, 0, 0);
		getVisitCount();
		vServiceType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				serviceTypePop.dismiss();
			}
		});
		serviceTypePop.setAnimationStyle(R.style.xunleiDialogAnimation);
	}
	
	/**
	 * Builds the carousel URLs: one per comma-separated entry of pic3d, with pic2d last. Each URL
	 * carries getVmWidth and that width divided by 2.3. For example, pic3d "a,b" gives three
	 * images (a, b, then pic2d). A width of 1080 puts a decimal of about 469.57 into the "h_"
	 * part.
	 */
	public void performTransferPic() {
		ArrayList<String> mAdUrls = new ArrayList<String>();
		for(String temp:orderDetail.getPic3d().split(",")){
			mAdUrls.add(Constants.ServerURL.IMG_ACCESS_URL + temp +"@"+ getVmWidth() + "w_" + getVmWidth()*1/2.3 + "h_1e_1c_75Q.jpg");
		}
		mAdUrls.add(Constants.ServerURL.IMG_ACCESS_URL + orderDetail.getPic2d() +"@"+ getVmWidth() + "w_" + getVmWidth()*1/2.3 + "h_1e_1c_75Q.jpg");
		
		AdIcv.setImageResources(mAdUrls, new  ImageCycleView.ImageCycleViewListener() {
			
			@Override
			public void onImageClick(int position, View imageView) {
			}
			@Override
			public void displayImage(String imageURL, ImageView imageView) {
				ImageLoaderUtils.initImage(LiveActivity.this,imageURL, imageView, R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
			}
		});
	}
	
	@SuppressLint("ShowToast")
	private void newProblem(){
		final String problemStr = CommentEt.getText().toString();
		if (StringUtils.isBlank(problemStr)) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("userId", baseLoginUser.getId());
		params.put("tokenId", baseLoginUser.getTokenId());
		params.put("token", baseLoginUser.getToken());
		params.put("orderId", orderId);
		params.put("step", nowType);
		params.put("problem", problemStr.trim());
		params.put("projectCheck", orderDetail.getExecutiveName());
		params.put("foremanId", orderDetail.getExecutiveId());
		dialog = ProgressDialog.show(LiveActivity.this, null, "正在发送工地问题...");
		ManGoHttpClient.post(Constants.ServerURL.newProblem, params, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				dialog.dismiss();
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				if(!result.getBoolean("success")){
					Toast.makeText(LiveActivity.this, result.getString("info"), Toast.LENGTH_SHORT).show();
				}else{
					CommentEt.setText("");
					String createtimeStr = DateUtils.DateToString(new Date(),"MM月dd日 HH:mm");
					Problem problem = new Problem(problemStr.trim(),baseLoginUser.getPic(),createtimeStr);
					problemlist.add(problem);
					List<TreeViewAdapter.TreeNode> treeNode = treeAdapter.GetTreeNode();  
					TreeViewAdapter.TreeNode node = new TreeViewAdapter.TreeNode();  
			        node.parent = problem;
			        treeNode.add(node);
					treeAdapter.UpdateTreeNode(treeNode);
					treeAdapter.notifyDataSetChanged();
					
					commentImg.setImageResource(R.drawable.chat_icon_07);
					commenttv.setText("评论(" + problemlist.size() + ")");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				dialog.dismiss();
				Toast.makeText(LiveActivity.this, "发送工地问题失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				dialog.dismiss();
				Toast.makeText(LiveActivity.this, "发送工地问题失败，网络问题", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
	
	@SuppressLint("ShowToast")
	private void replyWorker(){
		final String problemStr = CommentEt.getText().toString();
		if (StringUtils.isBlank(problemStr)) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("objId", baseLoginUser.getId());
		params.put("tokenId", baseLoginUser.getTokenId());
		params.put("token", baseLoginUser.getToken());
		params.put("content", problemStr.trim());
		params.put("problemId", problemReply.getProblemId());
		params.put("replyObjId", problemReply.getObjId());
		dialog = ProgressDialog.show(LiveActivity.this, null, "正在发送回复...");
		ManGoHttpClient.post(Constants.ServerURL.newReply, params, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				dialog.dismiss();
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				if(!result.getBoolean("success")){
					Toast.makeText(LiveActivity.this, result.getString("info"), Toast.LENGTH_SHORT).show();
				}else{
					CommentEt.setText("");
					String createtimeStr = DateUtils.DateToString(new Date(),"MM月dd日 HH:mm");
					ProblemReply newReply = new ProblemReply(problemStr.trim(),baseLoginUser.getPic(), createtimeStr,Integer.valueOf(baseLoginUser.getId()),Integer.valueOf(1),problemReply.getReplyObjId());
					List<TreeViewAdapter.TreeNode> treeNode = treeAdapter.GetTreeNode(); 
					for(int i = 0;i<treeNode.size();i++){
						if(problemReply.getProblemId().equals(treeNode.get(i).parent.getId())){
							treeNode.get(i).childs.add(newReply);
							break;
						}
					}
					treeAdapter.UpdateTreeNode(treeNode);
					treeAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				dialog.dismiss();
				Toast.makeText(LiveActivity.this, "回复失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				dialog.dismiss();
				Toast.makeText(LiveActivity.this, "回复失败，网络问题", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
	
	@SuppressLint("ShowToast")
	private void newVisit(){
		String contact = NameEt.getText().toString();
		String contactPhone = PhoneEt.getText().toString();
		if (isNullInfo(contact, "请输入称呼") || !isVilidPhone(contactPhone)) {
			return;
		}
		
		RequestParams params = new RequestParams();
		params.put("contact", contact.trim());
		params.put("contactPhone", contactPhone.trim());
		params.put("orderId", orderId);
		dialog = ProgressDialog.show(LiveActivity.this, null, "正在预约...");
		ManGoHttpClient.post(Constants.ServerURL.newVisit, params, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				dialog.dismiss();
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				if(!result.getBoolean("success")){
					Toast.makeText(LiveActivity.this, result.getString("info"), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(LiveActivity.this, "预约成功~", Toast.LENGTH_SHORT).show();
					serviceTypePop.dismiss();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				dialog.dismiss();
				Toast.makeText(LiveActivity.this, "预约失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				dialog.dismiss();
				Toast.makeText(LiveActivity.this, "预约失败，网络问题", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
	
	@SuppressLint("ShowToast")
	private void getVisitCount(){
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);
		ManGoHttpClient.post(Constants.ServerURL.getVisitCount, params , new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				
				if(!result.getBoolean("success")){
					Toast.makeText(LiveActivity.this, result.getString("info"), Toast.LENGTH_SHORT).show();
				}else{
					int count = result.getIntValue("count");
					NumTv.setText("已有" + count + "名业主预约参观");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Toast.makeText(LiveActivity.this, "获取申请数量失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(LiveActivity.this, "获取申请数量失败，请检查网络", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
	
	@SuppressLint("ShowToast")
	private void getServiceDataByIndex() {
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);
		params.put("dayIndex", dayIndex);
		params.put("stepIndex", nowType);
		dialog = ProgressDialog.show(this, null, "正在获取数据...");
		ManGoHttpClient.post(Constants.ServerURL.getlivebyIndex, params, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				dialog.dismiss();
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				
				if(!result.getBoolean("success")){
					Toast.makeText(LiveActivity.this, result.getString("info"), Toast.LENGTH_SHORT).show();
				}else{
					problemlist = com.alibaba.fastjson.JSONObject.parseArray(result.getString("problemlist"),Problem.class);
					standards = com.alibaba.fastjson.JSONObject.parseArray(result.getString("standards"),OrderWorkStandard.class);
					workDay = result.getObject("workDay", OrderWorkDay.class);
					evalution = result.getObject("evaluation", Evaluation.class);
					putAboutStepData();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				dialog.dismiss();
				Toast.makeText(LiveActivity.this, "获取当前阶段的直播失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				dialog.dismiss();
				Toast.makeText(LiveActivity.this, "获取当前阶段的直播失败，网络问题", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
	
	/**
	 * Handed to treeAdapter in initView. A message with what 1 carries a ProblemReply under
	 * "problemReply". It becomes the reply target, its name goes into the input hint, and the
	 * keyboard is raised.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				problemReply = (ProblemReply) msg.getData().getSerializable("problemReply");
				CommentEt.setHint("回复 " + problemReply.getName()
						+ " :");
				imm.showSoftInput(CommentEt, 2);
				imm.toggleSoftInput(2, InputMethodManager.HIDE_IMPLICIT_ONLY);
				break;
			default:
				break;
			}
		};
	};
}
