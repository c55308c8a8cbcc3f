/*
 * Shows one neighbourhood post in full, with its praisers and comments, and lets the logged-in
 * user praise or unpraise it, comment, reply, delete a comment or delete the post. onCreate binds
 * views and listeners, then fillData schedules the first getNeighbourDetail. A successful load
 * replaces mNeighBour, mPraisers and mComments and redraws them through fillNoChangeData,
 * changePraiseData and changeCommentData. Opening the comment bar starts the startState polling
 * thread, whose scroll reports reach mHandler and may close the bar via hideInputMethod.
 * onLayoutChange detects the soft keyboard from the root layout's height change and scrolls the
 * tapped content to sit just above the bar.
 */
package com.welleno.wawu.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.custom.CircleImageView;
import com.welleno.custom.ListView4ScrollView;
import com.welleno.custom.MyAlertDialog;
import com.welleno.custom.NoScrollGridView;
import com.welleno.network.ManGoHttpClient;
import com.welleno.util.ImageLoaderUtils;
import com.welleno.util.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welleno.wawu.R;
import com.welleno.wawu.adapter.CommentNoHeaderAdapter;
import com.welleno.wawu.adapter.HeaderGvAdapter;
import com.welleno.wawu.adapter.PhotoAdapter;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.Comment;
import com.welleno.wawu.pojo.Neighbours;
import com.welleno.wawu.pojo.Praiser;
import com.welleno.wawu.pojo.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import uk.co.senab.photoview.ImagePagerActivity;

/**
 * Acts as click listener for the views registered in bindEvent, dispatched by view id in onClick,
 * and as layout-change listener on mRootLL for keyboard detection.
 */
public class NeighborDetailActivity extends BaseActivity implements View.OnClickListener, View.OnLayoutChangeListener {

	/**
	 * Post id from the "NeighBourId" extra; 0 when the extra is absent, and sent to the server
	 * unchanged.
	 */
	private int mNeighBourId;
	/**
	 * Logged-in user, or null when nobody is logged in; null blocks praising and commenting and
	 * hides the delete button.
	 */
	private User mUser;
	// 启动下标
	private int startIndex = 0;
	private int pageIndex = 0;
	/**
	 * Sent with every detail request; startIndex is never reassigned in this class, so each load
	 * asks for the same first 100 entries.
	 */
	private int pageSize = 100;
	private boolean isRequestData = true;
	private int screenHeight = 0; // 屏幕高度
	/**
	 * Height change that counts as the keyboard opening or closing, set in onCreate to a third of
	 * the screen, e.g. 1920 px screen gives 640 px.
	 */
	private int keyHeight = 0; // 软件盘弹起后所占高度
	/**
	 * editstate values: UP is set when the keyboard opens, BOTTOM when the bar rests at the screen
	 * bottom after it closes, GONE once the bar is hidden.
	 */
	private final int EDITTEXT_STATE_UP = 0;
	private final int EDITTEXT_STATE_BOTTOM = 1;
	private final int EDITTEXT_STATE_GONE = 2;
	private int editstate;
	/**
	 * hideInputMethod ignores the first scroll report in the BOTTOM state and acts on the second;
	 * reset to 1 whenever the bar is hidden.
	 */
	int Count = 1;
	/**
	 * Height and on-screen top of the view the user tapped to comment on; onLayoutChange uses them
	 * to work out the scroll distance.
	 */
	private int CommentHeight;
	private int CommentY;
	private int referId;
	private String referName;
	private int replyUserId;
	private final int comment_type_comment = 0;
	private final int comment_type_reply = 1;
	/**
	 * Chooses whether comment() sends replyUserId and stores the reply name on the new local
	 * Comment.
	 */
	private int commentType;
	/**
	 * isStart follows the resumed state and isControl is true while a comment-bar session is open;
	 * the polling thread runs only while both are true.
	 */
	private boolean isStart = false;
	private boolean isControl = false;
	private final int state_scroll = 0;
	private final int state_no_scroll = 1;
	/**
	 * Filled from the delete-comment broadcast, then read by deletecomment once the user confirms.
	 */
	private int deletecommentId;
	private int deletecommentposition;
	private int deleteneighUserId;
	/**
	 * Set just before the confirm dialog opens; it selects the delete endpoint and what happens
	 * after success.
	 */
	private int deleteType;
	private final int delete_comment = 0;
	private final int delete_neighbour = 1;
	
	/**
	 * Null until the first successful detail load, which is why click handlers check it before
	 * use.
	 */
	private Neighbours mNeighBour;
	/**
	 * mHeaderUrls and mComments are the list objects the adapters were built with; replacement
	 * lists are handed back to the adapters through setUrls and setComments.
	 */
	private List<Praiser> mPraisers = new ArrayList<>();
	private List<String> mHeaderUrls = new ArrayList<>();
	private List<Comment> mComments = new ArrayList<>();
	private List<String> mPhotos = new ArrayList<>();
	private PullToRefreshScrollView mPTS;
	private RelativeLayout mBackRe;
	private CircleImageView mHeaderIv;
	private TextView mPosterTv;
	private TextView mContentTv;
	private NoScrollGridView mNeighborGv;
	private TextView mLocationTv;
	private TextView mTimeTv;
	private TextView mDeleteTv;
	private LinearLayout mPraiseLL;
	private ImageView mZanIv;
	private TextView mPraiseTv;
	private LinearLayout mComment1LL;
	private TextView mCommentTv;
	private NoScrollGridView mLoveGV;
	private HeaderGvAdapter mHeaderGvAdp;
	private ListView4ScrollView mCommentLv;
	private CommentNoHeaderAdapter mCommentsAdapter;
	private LinearLayout mSendLL;
	private LinearLayout mRootLL;
	private LinearLayout mCommentLL;
	private EditText mCommentEt;
	private TextView mPublishTv;
	private RelativeLayout mLoveRe;
	private RelativeLayout mCommentRe;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_neighbor_detail);
		// The user is read before any view is filled because fillNoChangeData and the click
		// handlers compare against it.
		mUser = MyApp.getInstance_2().readLoginUser();
		mNeighBourId = getIntent().getIntExtra("NeighBourId", 0);
		initView();
		bindEvent();
		// fillData only schedules the load, so the screen size below is set well before any layout
		// change can use keyHeight.
		fillData();
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); // 获取屏幕高度
		// For example a 1920 px display gives a 640 px threshold.
		keyHeight = screenHeight / 3;// 弹起高度为屏幕高度的1/3
		IntentFilter filter = new IntentFilter();
		filter.addAction("删除评论");
		filter.addAction("删除帖子");
		// Registration here must stay paired with unregisterReceiver in onDestroy, which throws if
		// the receiver was not registered.
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	/**
	 * Only the comment-deletion action is handled here: it records which comment to delete before
	 * opening the dialog, because deletecomment reads these fields.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("删除评论".equals(intent.getAction())) {
				deleteType = delete_comment;
				deletecommentId = intent.getIntExtra("deletecommentId", 0);
				deleteneighUserId = intent.getIntExtra("deleteneighUserId", 0);
				// Missing extras default to 0, so a missing position would target the first
				// comment.
				deletecommentposition = intent.getIntExtra("deletecommentposition", 0);
				showDeleteComment();
			}
		}
	};
	/**
	 * One confirm dialog serves both delete kinds; the positive button calls deletecomment, which
	 * picks its endpoint from deleteType set by the caller.
	 */
	private void showDeleteComment() {
		MyAlertDialog vaDialog = new MyAlertDialog(this).builder().setTitle("提示").setMsg("是否删除");
		vaDialog.setNegativeButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		vaDialog.setPositiveButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deletecomment();
			}
		});
		vaDialog.show();
	}

	/**
	 * Swaps the send bar for the input bar, then makes the EditText focusable and focused before
	 * showSoftInput, since the keyboard opens only for a focused view.
	 */
	private void upInputMethod() {
		mCommentLL.setVisibility(View.VISIBLE);
		mSendLL.setVisibility(View.GONE);
		mCommentEt.setFocusable(true);// 设置输入框可聚集
		mCommentEt.setFocusableInTouchMode(true);// 设置触摸聚焦
		mCommentEt.requestFocus();// 请求焦点
		InputMethodManager inputManager = (InputMethodManager) mCommentEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(mCommentEt, 0);
	}

	private void initView() {
		mZanIv = (ImageView) findViewById(R.id.ZanIv);
		mBackRe = (RelativeLayout) findViewById(R.id.BackRe);
		mHeaderIv = (CircleImageView) findViewById(R.id.HeaderIv);
		mPosterTv = (TextView) findViewById(R.id.PosterTv);
		mContentTv = (TextView) findViewById(R.id.ContentTv);
		mNeighborGv = (NoScrollGridView) findViewById(R.id.NeighborGv);
		mLocationTv = (TextView) findViewById(R.id.LocationTv);
		mTimeTv = (TextView) findViewById(R.id.TimeTv);
		mDeleteTv = (TextView) findViewById(R.id.DeleteTv);
		mPraiseLL = (LinearLayout) findViewById(R.id.PraiseLL);
		mPraiseTv = (TextView) findViewById(R.id.PraiseTv);
		mComment1LL = (LinearLayout) findViewById(R.id.Comment1LL);
		mCommentTv = (TextView) findViewById(R.id.CommentTv);
		mLoveRe = (RelativeLayout) findViewById(R.id.LoveRe);
		// The adapters wrap mHeaderUrls and mComments directly, so later in-place changes show
		// after notifyDataSetChanged.
		mHeaderGvAdp = new HeaderGvAdapter(this, mHeaderUrls);
		mLoveGV = (NoScrollGridView) findViewById(R.id.LoveGV);
		mLoveGV.setAdapter(mHeaderGvAdp);
		mCommentRe = (RelativeLayout) findViewById(R.id.CommentRe);
		mCommentLv = (ListView4ScrollView) findViewById(R.id.CommentLv);
		mCommentsAdapter = new CommentNoHeaderAdapter(this, mComments);
		mCommentLv.setAdapter(mCommentsAdapter);
		mSendLL = (LinearLayout) findViewById(R.id.SendLL);
		mRootLL = (LinearLayout) findViewById(R.id.RootLL);
		mPTS = (PullToRefreshScrollView) findViewById(R.id.PTS);
		// Both pull directions are enabled, and each reloads the whole post.
		mPTS.setMode(PullToRefreshBase.Mode.BOTH);
		mCommentLL = (LinearLayout) findViewById(R.id.CommentLL);
		mCommentEt = (EditText) findViewById(R.id.CommentEt);
		mPublishTv = (TextView) findViewById(R.id.PublishTv);
	}

	/**
	 * 填充不会被更改的数据
	 */
	private void fillNoChangeData() {
		mPosterTv.setText(mNeighBour.getUserName());
		String imageUrl = Constants.ServerURL.IMG_ACCESS_URL + mNeighBour.getUserPic() + "@200w_200h_1e_1c_75Q.jpg";
		// On the user's own post the locally stored name and picture replace the ones from the
		// server.
		if (mUser!=null&&mUser.getId() == mNeighBour.getUserId()) {
			imageUrl = Constants.ServerURL.IMG_ACCESS_URL + mUser.getPic() + "@200w_200h_1e_1c_75Q.jpg";
			mPosterTv.setText(mUser.getName());
		}
		// The same drawable is passed for all three placeholder states of the avatar.
		ImageLoaderUtils.initImage(this, imageUrl, mHeaderIv, R.drawable.photo_icon_03, R.drawable.photo_icon_03, R.drawable.photo_icon_03);
		mContentTv.setText(mNeighBour.getContent());
		// Removing the list from itself empties it, so repeated loads do not stack photos.
		mPhotos.removeAll(mPhotos);
		if (StringUtils.isNotBlank(mNeighBour.getPic())) {
			// The picture field is a comma-separated list, e.g. "a.jpg,b.jpg" gives two grid
			// cells; a blank field leaves the grid empty.
			String[] pics = mNeighBour.getPic().split(",");
			for (int i = 0; i < pics.length; i++) {
				mPhotos.add(pics[i]);
			}
		}
		// A new adapter is built on each load rather than notifying the old one.
		PhotoAdapter photoAdapter = new PhotoAdapter(this, mPhotos);
		mNeighborGv.setAdapter(photoAdapter);
		mLocationTv.setText(mNeighBour.getCityAndAreaName());
		mTimeTv.setText(mNeighBour.getCreatetimeStr());
		// The delete button is only hidden here, never shown again; whether it shows depends on
		// its layout default.
		if(mUser == null || mUser.getId() != mNeighBour.getUserId()){
			mDeleteTv.setVisibility(View.GONE);
		}
		// Selected icon and gray label mark a post already praised; the purple label marks one not
		// yet praised.
		if (mNeighBour.getHasPraised()) {
			mZanIv.setSelected(true);
			mPraiseTv.setTextColor(getResources().getColor(R.color.gray_fe));
		} else {
			mZanIv.setSelected(false);
			mPraiseTv.setTextColor(getResources().getColor(R.color.purple_fr));
		}
		mPraiseTv.setText(mNeighBour.getPraiseCount()+"");
		mCommentTv.setText(mNeighBour.getCommentCount()+"");
		// The label becomes "赞" with the block hidden at zero, otherwise the count in brackets,
		// e.g. 3 gives "赞(3)"; comments follow the same pattern.
		if(mNeighBour.getPraiseCount() == 0){
			mLoveRe.setVisibility(View.GONE);
			mPraiseTv.setText("赞");
		}else{
			mPraiseTv.setText("赞(" + mNeighBour.getPraiseCount()+")");
		}
		if(mNeighBour.getCommentCount() == 0){
			mCommentRe.setVisibility(View.GONE);
			mCommentTv.setText("评论");
		}else{
			mCommentTv.setText("评论(" + mNeighBour.getCommentCount()+")");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The polling loop in startState checks this flag on every cycle.
		isStart = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing both flags ends any running polling thread within one 100 ms cycle, and the
		// next comment tap starts a new one.
		isStart = false;
		isControl = false;
	}

	private void fillData() {
		// At onCreate the list is still empty, so the first load is scheduled there.
		if (mComments.size() == 0) {
			// The Handler is created on the main thread, so after one second the refresh spinner
			// and request start on the UI thread.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					mPTS.setRefreshing(true);
					getNeighbourDetail();
				}
			}, 1000);
		}
	}

	/**
	 * 绑定事件
	 */
	private void bindEvent() {
		mHeaderIv.setOnClickListener(this);
		mPraiseLL.setOnClickListener(this);
		mComment1LL.setOnClickListener(this);
		mSendLL.setOnClickListener(this);
		mDeleteTv.setOnClickListener(this);
		mLoveGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int i, long arg3) {
				Intent intent = new Intent(NeighborDetailActivity.this, PersonalPostActivity.class);
				intent.putExtra("userId", mPraisers.get(i).getUserId());
				startActivity(intent);
			}
		});
		// A tap on a comment starts a reply to that comment's author, keeping referId as the post
		// id.
		mCommentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> view, View arg1, int i, long arg3) {
				commentType = NeighborDetailActivity.this.comment_type_reply;
				if (!isControl) {
					isControl = true;
					startState();
				}
				int[] location = new int[2];
				// view is the whole comment list, so CommentY and CommentHeight describe the list
				// rather than the tapped row.
				view.getLocationOnScreen(location);
				CommentHeight = view.getMeasuredHeight();
				CommentY = location[1];
				referName = mComments.get(i).getUserName();
				replyUserId = mComments.get(i).getUserId();
				referId = mNeighBour.getId();
				mCommentEt.setHint("回复 " + referName);
				upInputMethod();
			}
		});
		// Builds full-size URLs in the same comma order used for mPhotos, so the tapped index i
		// opens the pager on that picture.
		mNeighborGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int i, long arg3) {
				if (StringUtils.isNotBlank(mNeighBour.getPic())) {
					ArrayList<String> urls = new ArrayList<String>();
					if (StringUtils.isNotBlank(mNeighBour.getPic())) {
						String[] pics = mNeighBour.getPic().split(",");
						for (int j = 0; j < pics.length; j++) {
							urls.add(Constants.ServerURL.IMG_ACCESS_URL + pics[j] + "@640w_75Q.jpg");
						}
					}
					Intent intent = new Intent(NeighborDetailActivity.this, ImagePagerActivity.class);
					intent.putExtra("image_urls", urls);
					intent.putExtra("image_index", i);
					startActivity(intent);
				}
			}
		});
		mBackRe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mPublishTv.setOnClickListener(this);
		// Lets onLayoutChange see the root layout shrink and grow as the keyboard opens and
		// closes.
		mRootLL.addOnLayoutChangeListener(this);
		mPTS.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				mPTS.setRefreshing(true);
				getNeighbourDetail();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				mPTS.setRefreshing(true);
				getNeighbourDetail();
			}
		});

		mLoveGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i, long arg3) {
				Intent intent = new Intent();
				intent.putExtra("UserId", mPraisers.get(i).getUserId());
				intent.setClass(NeighborDetailActivity.this, PersonalPostActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 获取邻友圈帖子详情
	 */
	private void getNeighbourDetail() {
		// Posts the id, paging values and, when logged in, the user id; the response holds the
		// post, its praise list and its comment list.
		RequestParams params = new RequestParams();
		params.put("id", mNeighBourId);
		params.put("startIndex", this.startIndex);
		params.put("pageSize", this.pageSize);
		if(mUser != null){
			params.put("userId", mUser.getId());
		}
		String url = Constants.ServerURL.neighboursdetail;
		ManGoHttpClient.post(url, params, new JsonHttpResponseHandler() {
			public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject result = JSON.parseObject(response.toString());
				if (!result.getBoolean("success")) {
					mPTS.onRefreshComplete();
					Toast.makeText(NeighborDetailActivity.this, "获取详情失败", Toast.LENGTH_SHORT).show();
				} else {

					// fillNoChangeData runs before the lists are replaced, so its count labels
					// come from the post's own counters until changePraiseData and
					// changeCommentData redraw them from list sizes.
					mNeighBour = com.alibaba.fastjson.JSONObject.parseObject(result.getString("neighDetail"), Neighbours.class);
					fillNoChangeData();
					List<Praiser> mpraisers = com.alibaba.fastjson.JSONObject.parseArray(result.getString("praiselist"), Praiser.class);
					List<Comment> mcomments = com.alibaba.fastjson.JSONObject.parseArray(result.getString("commentlist"), Comment.class);
					// A missing array parses to null, in which case the previously shown list is
					// kept.
					if (mpraisers != null) {
						mPraisers = mpraisers;
						changePraiseData();
					}
					if (mcomments != null) {
						mComments = mcomments;
						changeCommentData();
					}
					// The spinner is stopped on every path: failed flag, success and both
					// transport failure callbacks.
					mPTS.onRefreshComplete();
				}
			}

			@SuppressLint("ShowToast")
			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
				mPTS.onRefreshComplete();
				Toast.makeText(NeighborDetailActivity.this, "获取帖子详情失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
				mPTS.onRefreshComplete();
				Toast.makeText(NeighborDetailActivity.this, "获取帖子详情失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}

	/**
	 * 更改评论数据
	 */
	private void changeCommentData() {
		// Both branches pass the current list to the adapter, since mComments may be a new object
		// after a reload; the label shows the list size, e.g. 4 gives "评论(4)".
		if (mComments.size() != 0) {
			mCommentTv.setText("评论(" + mComments.size() + ")");
			mCommentRe.setVisibility(View.VISIBLE);
			mCommentsAdapter.setComments(mComments);
			mCommentsAdapter.notifyDataSetChanged();
		} else {
			mCommentTv.setText("评论");
			mCommentRe.setVisibility(View.GONE);
			mCommentsAdapter.setComments(mComments);
			mCommentsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 更改点赞数据
	 */
	private void changePraiseData() {
		// Rebuilds the URL list in praiser order, so grid position i matches mPraisers.get(i),
		// which the grid's item click relies on.
		mHeaderUrls.removeAll(mHeaderUrls);
		if (mPraisers.size() != 0) {
			mPraiseTv.setText("赞(" + mPraisers.size() + ")");
			for (int i = 0; i < mPraisers.size(); i++) {
				mHeaderUrls.add(mPraisers.get(i).getUserPic());
			}
			mLoveRe.setVisibility(View.VISIBLE);
			mHeaderGvAdp.setUrls(mHeaderUrls);
			mHeaderGvAdp.notifyDataSetChanged();
		} else {
			mPraiseTv.setText("赞");
			mLoveRe.setVisibility(View.GONE);
			mHeaderGvAdp.setUrls(mHeaderUrls);
			mHeaderGvAdp.notifyDataSetChanged();
		}

	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// 现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软件盘是弹起的
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {

			int[] location = new int[2];
			mCommentLL.getLocationOnScreen(location);
			int mCommentLLHight = location[1];
			// Moves the tapped view's bottom to the bar's top, e.g. CommentY 300, CommentHeight
			// 200, bar top 1100 gives -600, scrolling the content down 600 px; a positive result
			// scrolls it up.
			int distance = CommentHeight - mCommentLLHight + CommentY;
			// 如果bottom<oldBottom为弹起事件
			mPTS.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
			mPTS.getRefreshableView().smoothScrollBy(0, distance);
			editstate = EDITTEXT_STATE_UP;
		} else if ((oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight)) {
			int[] location = new int[2];
			mCommentLL.getLocationOnScreen(location);
			int mCommentLLHight = location[1];
			if (screenHeight == (mCommentLL.getMeasuredHeight() + mCommentLLHight)) {
				editstate = EDITTEXT_STATE_BOTTOM;
			}
		}
	}

	private void comment() {
		// Without a user only a toast is shown; with no post loaded yet nothing happens.
		if(mUser == null){
			Toast.makeText(this, "请先登录~~", Toast.LENGTH_SHORT).show();
		}else if (mNeighBour != null){
			RequestParams params = new RequestParams();
			params.put("referId", mNeighBour.getId());
			params.put("content", mCommentEt.getText().toString());
			// Only replies carry replyUserId; a plain comment has just the post id, text and the
			// user's token pair.
			if (commentType == comment_type_reply) {
				params.put("replyUserId", replyUserId);
			}
			params.put("userId", mUser.getId());
			params.put("tokenId", mUser.getTokenId());
			params.put("token", mUser.getToken());
			params.put("neighUserId", mNeighBour.getUserId());
			String url = Constants.ServerURL.newcomment;
			ManGoHttpClient.post(url, params, new JsonHttpResponseHandler() {
				public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
					if (!result.getBoolean("success")) {
						Toast.makeText(NeighborDetailActivity.this, result.getString("info"), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(NeighborDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
						// On success the new comment is built locally from the returned id instead
						// of reloading the post.
						Comment comment = new Comment();
						comment.setId(result.getInteger("id"));
						comment.setReferId(referId);
						comment.setUserId(mUser.getId());
						comment.setUserName(mUser.getName());
						// The text is read again from the field, before it is cleared below.
						comment.setContent(mCommentEt.getText().toString());
						if (commentType == comment_type_reply) {
							comment.setReplyUserId(replyUserId);
							comment.setReferName(referName);
						} else {
							comment.setReplyUserId(0);
							comment.setReferName("");
						}
						// The comment is appended at the end of the list; changeCommentData then
						// redraws the label and list.
						mComments.add(comment);
						mCommentTv.setText(mComments.size()+"");
						mCommentLL.setVisibility(View.GONE);
						mSendLL.setVisibility(View.VISIBLE);
						mCommentEt.setText("");
						mCommentEt.setHint("");
						editstate = EDITTEXT_STATE_GONE;
						Count = 1;
						// Closing the bar restores both pull directions switched off in
						// onLayoutChange.
						mPTS.setMode(PullToRefreshBase.Mode.BOTH);
						changeCommentData();
					}
				}

				@Override
				public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
					Toast.makeText(NeighborDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
					super.onFailure(statusCode, headers, responseString, throwable);
				}

				@Override
				public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
					Toast.makeText(NeighborDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
					super.onFailure(statusCode, headers, throwable, errorResponse);
				}
			});
		}
	}
	private void deletecomment() {
		RequestParams params = new RequestParams();
		params.put("token", mUser.getToken());
		params.put("tokenId", mUser.getTokenId());
		// The user's id goes under "id", while the comment or post id uses its own key.
		params.put("id", mUser.getId());
		String url ;
		// deleteType picks the comment endpoint, which also needs the post author's id, or the
		// post endpoint.
		if(deleteType == delete_comment){
			params.put("commentId", deletecommentId);
			params.put("neighUserId", mNeighBour.getUserId());
			url = Constants.ServerURL.delcomment;
			
		}else{
			url = Constants.ServerURL.delneigh;
			params.put("neighId", mNeighBour.getId());
		}
		ManGoHttpClient.post(url, params, new JsonHttpResponseHandler() {
			public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				if (!result.getBoolean("success")) {
					Toast.makeText(NeighborDetailActivity.this, result.getString("info"), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(NeighborDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
					if(deleteType == delete_comment){
						// Removal is by the position from the broadcast, so it must match the
						// current order of mComments.
						mComments.remove(deletecommentposition);
						mNeighBour.setCommentCount(mComments.size());
						changeCommentData();
					}else{
						// A deleted post leaves nothing to show, so the screen closes.
						finish();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
				Toast.makeText(NeighborDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(NeighborDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
	private void hideInputMethod() {
		// Acts only once the keyboard has closed and the bar sits at the bottom; the first scroll
		// report only moves Count to 2, the second hides the bar.
		if (editstate == EDITTEXT_STATE_BOTTOM) {
			if (Count == 1) {
				Count++;
			} else {
				mCommentLL.setVisibility(View.GONE);
				mSendLL.setVisibility(View.VISIBLE);
				mCommentEt.setText("");
				mCommentEt.setHint("");
				editstate = EDITTEXT_STATE_GONE;
				Count = 1;
				// Clearing isControl ends the polling thread's loop.
				isControl = false;
				mPTS.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.HeaderIv:
			if (mNeighBour == null) {
				break;
			}
			Intent intent = new Intent();
			intent.putExtra("UserId", mNeighBour.getUserId());
			intent.setClass(NeighborDetailActivity.this, PersonalPostActivity.class);
			startActivity(intent);
			break;
		// Both comment buttons start a top-level comment anchored on the post's text view for the
		// scroll offset.
		case R.id.Comment1LL:
		case R.id.SendLL:
			if (!isControl) {
				isControl = true;
				startState();
			}
			commentType = comment_type_comment;
			int[] location = new int[2];
			mContentTv.getLocationOnScreen(location);
			CommentHeight = mContentTv.getMeasuredHeight();
			CommentY = location[1];
			mCommentEt.setHint("请输入评论 ");
			upInputMethod();
			break;
		case R.id.PublishTv:
			// Blank input is rejected before any request is made.
			if (StringUtils.isNotBlank(mCommentEt.getText().toString())) {
				comment();
			} else {
				Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.DeleteTv:
			// Marks the delete as a post delete so the shared dialog calls the post endpoint.
			deleteType = delete_neighbour;
			showDeleteComment();
			break;
		case R.id.PraiseLL:
			if(mUser == null){
				Toast.makeText(this, "您还未登录，不能点赞", Toast.LENGTH_SHORT).show();
			}else if (mNeighBour != null){
				// Toggles by the post's hasPraised flag, which the praise and unpraise callbacks
				// update on success.
				if (mNeighBour.getHasPraised()) {
					unpraise();
				} else {
					praise();
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Polls the scroll offset every 100 ms on a background thread for as long as the activity is
	 * resumed (isStart) and an input session is open (isControl). A move of more than 20 px posts
	 * state_scroll, and under 10 px posts state_no_scroll. Callers start it only while isControl
	 * is off, so one thread polls at a time.
	 */
	private void startState() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Both flags are re-read each cycle; onPause or hideInputMethod clearing one ends
				// the loop.
				while (isStart && isControl) {
					int lastY = mPTS.getRefreshableView().getScrollY();
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					int nowY = mPTS.getRefreshableView().getScrollY();
					Log.i("lastAndNow", lastY + "|" + nowY);

					if ((Math.abs(nowY - lastY) > 20)) {
						Message msg = new Message();
						msg.what = state_scroll;
						mHandler.sendMessage(msg);
					}
					// The scroll position is read again here rather than reusing nowY.
					if (Math.abs(mPTS.getRefreshableView().getScrollY() - lastY) < 10) {
						Message msg = new Message();
						msg.what = state_no_scroll;
						mHandler.sendMessage(msg);
					}
				}
			}
		}).start();
	}

	/**
	 * Built on the main thread, so the polling thread's messages are handled on the UI thread;
	 * only state_scroll leads to any action.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case state_scroll:
				hideInputMethod();
				break;

			case state_no_scroll:
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * 点赞
	 */
	private void praise() {
		RequestParams params = new RequestParams();
		// Sends the post id, the user's token pair and the post author's id; on success the praise
		// is added locally without reloading.
		params.put("referId", mNeighBour.getId());
		params.put("userId", mUser.getId());
		params.put("tokenId", mUser.getTokenId());
		params.put("token", mUser.getToken());
		params.put("neighUserId", mNeighBour.getUserId());
		String url = Constants.ServerURL.newpraise;
		ManGoHttpClient.post(url, params, new JsonHttpResponseHandler() {
			public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				if (!result.getBoolean("success")) {
					Toast.makeText(NeighborDetailActivity.this, result.getString("info"), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(NeighborDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
					// The local praiser carries only the post id, user id and picture, which is
					// what the header grid needs.
					Praiser mPraiser = new Praiser();
					mPraiser.setReferId(mNeighBour.getId());
					mPraiser.setUserId(mUser.getId());
					mPraiser.setUserPic(mUser.getPic());
					mPraisers.add(mPraiser);
					mPraiseTv.setText("赞(" + mPraisers.size() + ")");
					mNeighBour.setHasPraised(true);
					mZanIv.setSelected(true);
					mPraiseTv.setTextColor(getResources().getColor(R.color.gray_fe));
					mLoveRe.setVisibility(View.VISIBLE);
					// Rebuilds the avatar URLs from mPraisers, including the one just appended.
					changePraiseData();
				}
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
				Toast.makeText(NeighborDetailActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(NeighborDetailActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}

	/**
	 * 取消点赞
	 */
	private void unpraise() {
		RequestParams params = new RequestParams();
		params.put("referId", mNeighBour.getId());
		params.put("userId", mUser.getId());
		params.put("tokenId", mUser.getTokenId());
		params.put("token", mUser.getToken());
		params.put("neighUserId", mNeighBour.getUserId());
		String url = Constants.ServerURL.cancelpraise;
		ManGoHttpClient.post(url, params, new JsonHttpResponseHandler() {
			public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				if (!result.getBoolean("success")) {
					Toast.makeText(NeighborDetailActivity.this, result.getString("info"), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(NeighborDetailActivity.this, "取消点赞成功", Toast.LENGTH_SHORT).show();
					// Drops the current user's entries from the local praiser list instead of
					// reloading the post.
					for (int i = 0; i < mPraisers.size(); i++) {
						if (mPraisers.get(i).getUserId() == mUser.getId()) {
							mPraisers.remove(i);
						}
					}
					if (mPraisers.size() == 0) {
						mPraiseTv.setText("赞)");
						mLoveRe.setVisibility(View.GONE);
					} else {
						mPraiseTv.setText("赞(" + mPraisers.size() + ")");
						mLoveRe.setVisibility(View.VISIBLE);
					}
					mNeighBour.setHasPraised(false);
					mZanIv.setSelected(false);
					mPraiseTv.setTextColor(getResources().getColor(R.color.purple_fr));
					// Redraws the label and avatar grid from the updated list.
					changePraiseData();
				}
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
				Toast.makeText(NeighborDetailActivity.this, "取消点赞失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(NeighborDetailActivity.this, "取消点赞失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
}
