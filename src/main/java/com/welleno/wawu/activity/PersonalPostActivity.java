/*
 * Shows one user's posts with pull-to-refresh paging and lets the viewer praise, comment on, reply
 * to and delete items in place. List rows send broadcasts that mReceiver turns into local edits of
 * mNbs or into opening the input bar; getServerData, comment and deletecomment post to the server
 * and then call changeData to push mNbs back into the adapter. The receiver exists only between
 * onResume and onPause, and isStart and isControl gate a background polling thread that watches
 * scroll movement and, through mHandler, collapses the input bar after the keyboard has gone.
 * Pending comment and delete targets live in fields set by the receiver and read when the server
 * replies.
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
import com.welleno.network.ManGoHttpClient;
import com.welleno.util.ImageLoaderUtils;
import com.welleno.util.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welleno.wawu.R;
import com.welleno.wawu.adapter.TaNeighboursAdapter;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.Comment;
import com.welleno.wawu.pojo.Neighbours;
import com.welleno.wawu.pojo.User;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

/**
 * 个人主页
 */
public class PersonalPostActivity extends BaseActivity implements
		View.OnClickListener, View.OnLayoutChangeListener {

	/**
	 * Offset sent as startIndex; it grows by pageSize - 1 per load-more, is reset to pageIndex on
	 * refresh, and is rolled back by the same step when a later-page request fails.
	 */
	private int startIndex = 0;// 起始索引,也就是当前点击加载更多时候的页数
	private int pageIndex = 0;// 第一次请求,第一页
	/**
	 * One more than the rows shown per page: a full reply of 5 proves another page exists, and the
	 * fifth row is dropped, so each page adds 4.
	 */
	private int pageSize = 5;// 一页多少数据
	/**
	 * Turns false once a reply held fewer than pageSize rows or none; load-more then only closes
	 * the refresh indicator.
	 */
	private boolean isRequestData = true;

	private PullToRefreshScrollView mPTS;
	private ListView4ScrollView mNbsL4S;
	private TaNeighboursAdapter mNDAdapter;

	private RelativeLayout mBackRe;// 返回按钮

	private RelativeLayout mRootRe;
	private LinearLayout mCommentLL;// 评论和回复输入框的布局,最初是隐藏的
	private EditText mCommentEt;// 评论和回复的输入框,最初是隐藏的.
	private TextView mPublishTv;// 发布按钮

	private List<Neighbours> mNbs;// 个人空间帖子列表

	private User mUser;
	/**
	 * Owner of the page, replaced from userInfo on every successful list reply and used for the
	 * header and the comment hint.
	 */
	private User mTaUser;
	private int mTaUserId;

	private int neighUserId;// 相应的邻圈的主人的id值
	private int referId;// 评论所评论的父贴的目的贴id
	private String referName;// 回复所回复的评论的name值

	/**
	 * Position in mNbs of the post that receives the new comment once the server accepts it.
	 */
	private int postIndex;// 父帖的索引.

	private int replyUserId;// 所回复的用户id值

	/**
	 * Decides whether comment() sends replyUserId and whether the local Comment carries a reply
	 * target.
	 */
	private int commentType;// 评论的类型

	private final int comment_type_comment = 0;// 回复父贴
	private final int comment_type_reply = 1;// 回复评论的评论

	private TextView mNameTv;// 用户的信息
	private TextView mCityAndAreaTv;
	private CircleImageView mHeaderIv;

	/**
	 * UP is set when the keyboard opens, BOTTOM when it closes with the bar resting at the screen
	 * bottom, GONE after the bar is hidden; only BOTTOM lets a scroll collapse the bar.
	 */
	private int editstate;// editText的状态
	private final int EDITTEXT_STATE_UP = 0;// 当前EditText的状态，用于EditText弹起
	private final int EDITTEXT_STATE_BOTTOM = 1;// 当前EditText的状态，用于EditText收回
	private final int EDITTEXT_STATE_GONE = 2;// 当前EditText的状态， 用于EditText隐藏

	private int screenHeight = 0;// 屏幕高度
	/**
	 * A root-layout height change larger than this, a third of the screen height, counts as the
	 * keyboard opening or closing.
	 */
	private int keyHeight = 0;// 判断软键盘弹起的高度阈值
	/**
	 * Makes hideInputMethod ignore the first scroll report in BOTTOM state and collapse on the
	 * second; reset to 1 whenever the bar is hidden.
	 */
	int Count = 1;// 用于辅助第二次弹起键盘.

	/**
	 * True only between onResume and onPause; the polling thread stops when it turns false.
	 */
	private boolean isStart;// 线程的控制
	/**
	 * Set when a comment or reply broadcast starts the polling thread, so a further broadcast does
	 * not start another one while it stays set; cleared by hiding the bar, a successful comment or
	 * onPause.
	 */
	private boolean isControl;// 线程进行判断的控制。
	/**
	 * Screen Y and height of the tapped row, used by onLayoutChange to scroll that row just above
	 * the input bar.
	 */
	private int CommentY;// 被评论那一条邻圈的Y值
	private int CommentHeight;// 被评论那一条邻圈的高度

	private final int state_scroll = 0;// scroll滚动过程
	private final int state_no_scroll = 1; // scroll停止

	/**
	 * 接收嵌套在listView里面的item发出的广播 <br/>
	 * 在这里更新界面
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		// Each branch matches one action registered in onResume; positions come from the sending
		// row and default to 0 when the extra is absent.
		@Override
		public void onReceive(Context context, final Intent intent) {

			if ("\u5e16\u5b50\u70b9\u8d5e\u754c\u9762\u5237\u65b0".equals(intent.getAction())) {
				int position = intent.getIntExtra("index", 0);

				// Changes the post's praise count and flag in memory only; changeData redraws
				// without refetching.
				mNbs.get(position).setPraiseCount(
						mNbs.get(position).getPraiseCount() + 1);
				mNbs.get(position).setHasPraised(true);

				changeData();
			}

			if ("\u5e16\u5b50\u53d6\u6d88\u70b9\u8d5e\u754c\u9762\u5237\u65b0".equals(intent.getAction())) {
				int position = intent.getIntExtra("index", 0);

				mNbs.get(position).setPraiseCount(
						mNbs.get(position).getPraiseCount() - 1);
				mNbs.get(position).setHasPraised(false);

				changeData();
			}

			if ("\u5e16\u5b50\u8bc4\u8bba".equals(intent.getAction())) {
				// Starts the scroll-polling thread once per comment session.
				if (!isControl) {
					isControl = true;
					startState();
				}

				commentType = comment_type_comment;// 评论父贴
				// 坐标信息和索引信息,接收过来.
				CommentHeight = intent.getIntExtra("CommentHeight", 0);
				CommentY = intent.getIntExtra("CommentY", 0);
				postIndex = intent.getIntExtra("postIndex", 0);
				referId = intent.getIntExtra("referId", 0);
				referName = intent.getStringExtra("userName");
				mCommentEt.setHint("\u8bc4\u8bba " + mTaUser.getName());

				// Showing the keyboard shrinks the root layout, which onLayoutChange detects to
				// scroll the target row into view.
				upInputMethod();
			}

			if ("\u56de\u590d\u8bc4\u8bba\u7684\u8bc4\u8bba".equals(intent.getAction())) {
				// Unlike a comment on the post, a reply also records the user being answered,
				// which comment() sends as replyUserId.
				commentType = comment_type_reply;// 回复评论的评论。
				if (!isControl) {
					isControl = true;
					startState();
				}
				
				postIndex = intent.getIntExtra("postIndex", 0);//父亲帖子的索引
				CommentHeight = intent.getIntExtra("CommentHeight", 0);//自己的高度
				CommentY = intent.getIntExtra("CommentY", 0);//自己的原点坐标.
				
				referName =  intent.getStringExtra("userName");//发布评论的名字
				replyUserId = intent.getIntExtra("userId", 0);//回复的用户编码.
				referId = intent.getIntExtra("referId", 0);//回复的父贴编码
				
				mCommentEt.setHint("\u56de\u590d " + referName);
				
				upInputMethod();
			}
			
			if("\u5220\u9664\u8bc4\u8bba".equals(intent.getAction())){
				// Targets are kept in fields because the confirm dialog calls deletecomment later,
				// which reads them at that time.
				deleteType = delete_comment;
				deletecommentId = intent.getIntExtra("deletecommentId", 0);
				deleteneighUserId =intent.getIntExtra("deleteneighUserId", 0);
				deletecommentposition = intent.getIntExtra("deletecommentposition", 0);
				deleteneighposition = intent.getIntExtra("deleteneighposition", 0);
				showDeleteComment();
			}
			
			if("\u5220\u9664\u5e16\u5b50".equals(intent.getAction())){
				// Only the post position is needed; deletecomment reads the post id from mNbs at
				// that position.
				deleteType = delete_neighbour;
				deleteneighposition = intent.getIntExtra("deleteneighposition", 0);
				showDeleteComment();
			}
		}
	};

	private int deletecommentId;// 要删除的评论id
	private int deleteneighUserId;// 要删除的评论所属邻圈主人的id
	private int deletecommentposition;// 要删除的评论在父贴评论列表中的位置
	private int deleteneighposition;// 要删除的评论或帖子所在父贴的位置
	
	private int deleteType;
	private final int delete_comment = 0;//删除评论
	private final int delete_neighbour = 1;//删除帖子
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_neighbor_detail);

		mNbs = new ArrayList<Neighbours>();

		// mUser is the signed-in viewer; mTaUserId is the page owner whose posts are listed, 0
		// when the extra is missing.
		mUser = MyApp.getInstance_2().readLoginUser();
		mTaUserId = getIntent().getIntExtra("UserId", 0);
		neighUserId = mTaUserId;// 用访问其他人的id给相对应的赋值

		initView();
		bindEvent();
		// The list is empty here, so fillData schedules a delayed refresh in addition to the
		// request onResume sends.
		fillData();

		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();// 获取屏幕高度
		// Example: a 1920 px tall display gives keyHeight 640.
		keyHeight = screenHeight / 3;
	}

	private void showDeleteComment() {
		// The negative listener is empty; only the positive one calls deletecomment with the
		// target stored by the receiver.
		MyAlertDialog vaDialog = new MyAlertDialog(this).builder()
				.setTitle("\u63d0\u793a").setMsg("\u662f\u5426\u5220\u9664");
		vaDialog.setNegativeButton("\u53d6\u6d88", new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		vaDialog.setPositiveButton("\u786e\u5b9a", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deletecomment();
			}
		});
		vaDialog.show();

	}

	private void upInputMethod() {
		mCommentLL.setVisibility(View.VISIBLE);
		// Focus is requested first because showSoftInput acts on the view that holds input focus.
		mCommentEt.setFocusable(true);
		mCommentEt.setFocusableInTouchMode(true);
		mCommentEt.requestFocus();
		final InputMethodManager inputManager = (InputMethodManager) mCommentEt
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(mCommentEt, 0);
	}

	private void initView() {
		mNameTv = (TextView) this.findViewById(R.id.NameTv);
		mCityAndAreaTv = (TextView) this.findViewById(R.id.CityAndAreaTv);
		mHeaderIv = (CircleImageView) this.findViewById(R.id.HeaderIv);

		mBackRe = (RelativeLayout) this.findViewById(R.id.BackRe);
		mNbsL4S = (ListView4ScrollView) this.findViewById(R.id.NbsL4S);
		mPTS = (PullToRefreshScrollView) this.findViewById(R.id.PTS);
		// BOTH enables pull-down refresh and pull-up load-more; onLayoutChange narrows this while
		// typing and hiding the bar restores it.
		mPTS.setMode(PullToRefreshBase.Mode.BOTH);
		// The adapter is given the same mNbs list, so edits to mNbs appear after
		// notifyDataSetChanged.
		mNDAdapter = new TaNeighboursAdapter(this, mNbs);
		// 填充数据:设置对应的数据
		mNDAdapter.setTaUserId(mTaUserId);

		mNbsL4S.setAdapter(mNDAdapter);

		mCommentLL = (LinearLayout) this.findViewById(R.id.CommentLL);
		mCommentEt = (EditText) this.findViewById(R.id.CommentEt);
		mPublishTv = (TextView) this.findViewById(R.id.PublishTv);

		mRootRe = (RelativeLayout) this.findViewById(R.id.RootRe);// 根布局.
	}

	@Override
	protected void onResume() {
		super.onResume();

		mUser = MyApp.getInstance_2().readLoginUser();

		// Each resume reloads the first page and re-registers the receiver, which onPause removes
		// again.
		startIndex = pageIndex;
		getServerData();

		// 接收刷新界面的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("\u5e16\u5b50\u70b9\u8d5e\u754c\u9762\u5237\u65b0");
		filter.addAction("\u5e16\u5b50\u53d6\u6d88\u70b9\u8d5e\u754c\u9762\u5237\u65b0");

		filter.addAction("\u5e16\u5b50\u8bc4\u8bba");
		filter.addAction("\u56de\u590d\u8bc4\u8bba\u7684\u8bc4\u8bba");

		filter.addAction("\u5220\u9664\u8bc4\u8bba");
		filter.addAction("\u5220\u9664\u5e16\u5b50");

		// 注册广播
		this.registerReceiver(mReceiver, filter);

		isStart = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// 取消广播
		this.unregisterReceiver(mReceiver);
		isStart = false;
		// Clearing both flags ends the polling thread's loop at its next check.
		isControl = false;
	}

	/**
	 * 填充数据
	 */
	private void fillData() {
		if (mNbs.size() == 0) {// 列表为空的时候
			// 延迟一秒
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPTS.setRefreshing(true);
					getServerData();
				}
			}, 1000);
		}

	}

	private void bindEvent() {
		mBackRe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 点击返回按钮的事件.
				PersonalPostActivity.this.finish();
			}
		});
		mNbsL4S.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i,
					long arg3) {
				Intent intent = new Intent();
				intent.setClass(PersonalPostActivity.this,
						NeighborDetailActivity.class);
				
				intent.putExtra("NeighBourId", mNbs.get(i).getId());// 跳转到这一条邻圈的详情

				PersonalPostActivity.this.startActivity(intent);
			}
		});
		mPublishTv.setOnClickListener(this);
		mRootRe.addOnLayoutChangeListener(this);

		mPTS.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// 刷新是刷新整个数据
				startIndex = pageIndex;
				// Clearing first means the list shows empty until the first page arrives.
				mNbs.clear();
				mNDAdapter.notifyDataSetChanged();

				mPTS.setRefreshing(true);
				// 下拉刷新
				getServerData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// 加载更多
				if (isRequestData) {
					// 如果有数据，就继续请求数据
					startIndex += pageSize - 1;
					// startIndex has just advanced by pageSize - 1, for example from 0 to 4,
					// matching the four rows the previous page kept.
					mPTS.setRefreshing(true);
					// 继续请求数据
					getServerData();
				} else {
					// With no further pages, the indicator is closed after 2 seconds instead of
					// sending a request.
					final Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mPTS.onRefreshComplete();
						}
					}, 2000);
				}
			}
		});
	}

	/**
	 * 刷新邻圈列表
	 */
	private void getServerData() {
		// Captured so the callbacks judge the reply by the offset it was sent with, even if
		// startIndex has moved since.
		final int requestIndex = startIndex;
		RequestParams params = new RequestParams();
		params.put("startIndex", requestIndex);
		params.put("pageSize", pageSize);
		params.put("userId", mTaUserId);

		String url = Constants.ServerURL.taneighbours;
		ManGoHttpClient.post(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject result = JSON.parseObject(response.toString());
				if (!result.getBoolean("success")) {
					Toast.makeText(PersonalPostActivity.this, "\u83b7\u53d6\u5217\u8868\u5931\u8d25",
							Toast.LENGTH_SHORT).show();
					mPTS.onRefreshComplete();
				} else {
					// The page owner's profile arrives with every page and refreshes the header.
					mTaUser = com.alibaba.fastjson.JSONObject.parseObject(result.getString("userInfo"), User.class);
					fillPersonalInfo();
					List<Neighbours> oLists = com.alibaba.fastjson.JSONObject.parseArray(result.getString("list"), Neighbours.class);
					// A first-page reply replaces the list rather than appending to it.
					if (requestIndex == 0) {
						mNbs.removeAll(mNbs);// 当加载最新数据的时候,把原本的数据移除出链表.
					}

					if (requestIndex == pageIndex && oLists.size() == 0) {
						Toast.makeText(PersonalPostActivity.this, "\u6ca1\u6709\u6570\u636e\u4e86 ~~",
								Toast.LENGTH_SHORT).show();
					} 

					// Example with pageSize 5: 5 rows mean a further page exists, so the fifth is
					// dropped and 4 are shown; 3 rows are all shown and load-more stops.
					if (oLists != null && oLists.size() != 0) {
						// 多请求了一条，用于判断是否还有下一页
						if (oLists.size() > pageSize - 1) {
							oLists.remove(oLists.size() - 1);// 移除最后一个
							mNbs.addAll(oLists);
							isRequestData = true;
							changeData();
						} else {// 条数小于pageSize
							mNbs.addAll(oLists);
							changeData();
							isRequestData = false;
						}
					} else {
						// 没有数据了
						Toast.makeText(PersonalPostActivity.this, "\u6ca1\u6709\u6570\u636e\u4e86~",
								Toast.LENGTH_SHORT).show();
						isRequestData = false;
						changeData(); // 当没有数据的时候,更新界面

					}
				}
			}

			@SuppressLint("ShowToast")
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {

				mPTS.onRefreshComplete();
				// Undoes the load-more step so the next pull asks again for the same page, for
				// example 8 back to 4; skipped for the first page or when startIndex has already
				// moved on.
				if (requestIndex > pageIndex && startIndex == requestIndex) {
					startIndex = requestIndex - (pageSize - 1);
				}
				Toast.makeText(PersonalPostActivity.this, "\u83b7\u53d6\u4e2a\u4eba\u5217\u8868\u5931\u8d25",
						Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {

				mPTS.onRefreshComplete();
				if (requestIndex > pageIndex && startIndex == requestIndex) {
					startIndex = requestIndex - (pageSize - 1);
				}
				Toast.makeText(PersonalPostActivity.this, "\u83b7\u53d6\u4e2a\u4eba\u5217\u8868\u5931\u8d25",
						Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}

	// 更新数据
	private void changeData() {
		mNDAdapter.setData(mNbs);
		mNDAdapter.notifyDataSetChanged();
		mPTS.onRefreshComplete();
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// 上弹键盘
		if (oldBottom != 0 && bottom != 0
				&& (oldBottom - bottom > keyHeight)) {
			// The root shrank by more than keyHeight, so the keyboard opened and the input bar has
			// moved up.
			int[] location = new int[2];
			mCommentLL.getLocationOnScreen(location);
			int mCommentLLHight = location[1];

			// Scrolls so the target row's bottom meets the bar's top; a row at Y 900 with height
			// 200 and the bar top at 1000 gives 100 px down.
			int distance = CommentY - mCommentLLHight + CommentHeight;
			// Pull gestures are disabled while typing so this scroll cannot trigger refresh or
			// load-more.
			mPTS.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
			mPTS.getRefreshableView().smoothScrollBy(0, distance);

			editstate = EDITTEXT_STATE_UP;

		} else if (oldBottom != 0 && bottom != 0
				&& bottom - oldBottom > keyHeight) {
			// 下拉键盘
			int[] location1 = new int[2];

			// The keyboard closed; BOTTOM is set only if the bar now ends exactly at the screen
			// height.
			mCommentLL.getLocationOnScreen(location1);
			int mCommentLLHight = location1[1];

			if (screenHeight == mCommentLLHight
					+ mCommentLL.getMeasuredHeight()) {
				editstate = EDITTEXT_STATE_BOTTOM;
			}
		}
	}

	private void comment() {

		RequestParams params = new RequestParams();
		// referId is the post the comment belongs to; replyUserId is added only for replies.
		params.put("referId", referId);
		params.put("content", mCommentEt.getText().toString());

		if(commentType == comment_type_reply){
			params.put("replyUserId", replyUserId);
		}
		
		// The viewer's id and token fields identify the sender; neighUserId is always the page
		// owner.
		params.put("userId", mUser.getId());
		params.put("tokenId", mUser.getTokenId());
		params.put("token", mUser.getToken());

		// 这个是哪一个邻圈的评论
		params.put("neighUserId", mTaUserId);

		String url = Constants.ServerURL.newcomment;
		ManGoHttpClient.post(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				if (!result.getBoolean("success")) {// 服务器端返回false
					// 提示服务器返回的信息
					Toast.makeText(PersonalPostActivity.this,result.getString("info"), Toast.LENGTH_SHORT).show();
				} else {
					// 提示用户评论成功
					// 需要手动改变当前的邻圈.
					Toast.makeText(PersonalPostActivity.this, "\u8bc4\u8bba\u6210\u529f",Toast.LENGTH_SHORT).show();

					// The new comment is built locally from the server id and the typed text, so
					// the list updates without a reload; the text is read before the field is
					// cleared below.
					Comment comment = new Comment();

					comment.setId(result.getInteger("id"));
					comment.setReferId(referId);
					comment.setUserId(mUser.getId());
					comment.setUserName(mUser.getName());
					comment.setContent(mCommentEt.getText().toString());

					if (commentType == comment_type_reply) {// 回复评论的评论
						comment.setReplyUserId(replyUserId);
						comment.setReferName(referName);
					} else {// 回复父贴
						comment.setReplyUserId(0);// 不回复
						comment.setReferName("");
					}

					// The count follows the local list size rather than a server total.
					mNbs.get(postIndex).getCommentlist().add(comment);
					mNbs.get(postIndex).setCommentCount(
							mNbs.get(postIndex).getCommentlist().size());
					// Same teardown as hideInputMethod: hide the bar, end the polling loop and
					// restore both pull modes.
					mCommentLL.setVisibility(View.GONE);
					mCommentEt.setText("");
					mCommentEt.setHint("");
					editstate = EDITTEXT_STATE_GONE;
					Count = 1;
					isControl = false;

					mPTS.setMode(PullToRefreshBase.Mode.BOTH);
					changeData();// 更新数据
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// 评论失败
				Toast.makeText(PersonalPostActivity.this, "\u8bc4\u8bba\u5931\u8d25",
						Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				// 评论异常
				Toast.makeText(PersonalPostActivity.this, "\u8bc4\u8bba\u5931\u8d25",
						Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});

	}
	
	/**
	 * Sends the stored delete target; the endpoint and parameters depend on deleteType.
	 */
	private void deletecomment(){
		RequestParams params = new RequestParams();
		params.put("token", mUser.getToken());
		params.put("tokenId", mUser.getTokenId());
		params.put("id", mUser.getId());
		
		String url ;
		
		if(deleteType == delete_comment){//删除评论
			params.put("commentId", deletecommentId);
			params.put("neighUserId", mTaUserId);
			url = Constants.ServerURL.delcomment;
		}else{//删除邻圈
			url = Constants.ServerURL.delneigh;
			params.put("neighId", mNbs.get(deleteneighposition).getId());
		}
		
		ManGoHttpClient.post(url, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());

				if(!result.getBoolean("success")){
					Toast.makeText(PersonalPostActivity.this, result.getString("info"), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(PersonalPostActivity.this, "\u5220\u9664\u6210\u529f", Toast.LENGTH_SHORT).show();
					
					// The item is removed by its stored position, so the list must not have
					// shifted between the broadcast and this reply.
					if(deleteType == delete_comment){
						List<Comment> cl = mNbs.get(deleteneighposition).getCommentlist();
						cl.remove(deletecommentposition);
						mNbs.get(deleteneighposition).setCommentCount(cl.size());
					}else{
						mNbs.remove(deleteneighposition);
					}
					
					changeData();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Toast.makeText(PersonalPostActivity.this, "\u5220\u9664\u5931\u8d25", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(PersonalPostActivity.this, "\u5220\u9664\u5931\u8d25", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
			
		});
	}

	

	/**
	 * Built on the main thread as a field, so it runs the polling thread's messages on the main
	 * thread where views can be changed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case state_scroll:
				hideInputMethod();
				break;
			case state_no_scroll:
				mNDAdapter.setFlag(false);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	private void hideInputMethod() {

		// Acts only after the keyboard closed with the bar at the bottom; the first scroll report
		// is skipped and the second hides the bar and resets state.
		if (editstate == EDITTEXT_STATE_BOTTOM) {
			if (Count == 1) {
				// 不执行
				Count++;
			} else {
				mCommentLL.setVisibility(View.GONE);
				mCommentEt.setText("");
				mCommentEt.setHint("");
				editstate = EDITTEXT_STATE_GONE;// 最初的状态的标示.隐藏
				Count = 1;
				isControl = false;

				mPTS.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.PublishTv:
			// Blank text is rejected before any request is sent.
			if (!StringUtils.isNotBlank(mCommentEt.getText().toString())) {
				Toast.makeText(this, "\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9", Toast.LENGTH_SHORT).show();
			} else {
				comment();
			}
			break;
		}
	}

	/**
	 * Polls the scroll position every 100 ms while both isStart and isControl hold.
	 */
	private void startState() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				// 检测滚动状态，直到界面停止或不再需要检测
				while (isStart && isControl) {
					// 获取第一次的Y
					int lastY = mPTS.getRefreshableView().getScrollY();
					// 表示在这个停顿了
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// 获取延迟后的Y值
					int nowY = mPTS.getRefreshableView().getScrollY();

					Log.i("lastAndNow", lastY + "|" + nowY);

					// Movement over 20 px in one interval counts as scrolling and may hide the
					// bar; the second check reads the position again and, under 10 px, reports it
					// as settled; between the two nothing is sent.
					if (Math.abs(nowY - lastY) > 20) {

						Message msg = new Message();
						msg.what = state_scroll;
						mHandler.sendMessage(msg);
					}

					if (Math.abs(mPTS.getRefreshableView().getScrollY()
							- lastY) < 10) {
						
						Message msg = new Message();
						msg.what = state_no_scroll;
						mHandler.sendMessage(msg);
					}
				}
			}
		}).start();//启动线程
	}

	private void fillPersonalInfo(){
		mNameTv.setText(mTaUser.getName());
		mCityAndAreaTv.setText(mTaUser.getCityAndArea());

		// The avatar URL joins the image host, the stored picture path and a fixed suffix; the
		// same drawable is passed for all three image slots.
		String imageUrl = Constants.ServerURL.IMG_ACCESS_URL+mTaUser.getPic()+"@200w_200h_1e_1c_75Q.jpg";
		ImageLoaderUtils.initImage(this, imageUrl, mHeaderIv,
				R.drawable.photo_icon_03,
				R.drawable.photo_icon_03,
				R.drawable.photo_icon_03);

	}
	
	
}
