/*
 * Shows a neighbourhood post feed in a pull-to-refresh scroll view, split into pinned posts
 * (recommend == 1) and ordinary posts, with a banner for unread messages, and lets the user
 * comment, reply, and delete comments or posts in place. getServerData fetches pages and routes
 * them into mSticks and mNbs, and every local change goes through changeData to redraw both
 * adapters and end the refresh spinner. Post actions arrive as broadcasts that mReceiver handles
 * between onResume and onPause, and only while NeighborFragment.tabIndex is 5. mReceiver stores
 * the target post and comment in fields that comment() and deletecomment() read later. Opening the
 * comment bar starts a polling thread that watches the scroll position and, through mHandler,
 * closes the bar after the keyboard is down and the user scrolls; onLayoutChange detects the
 * keyboard by how far the root layout's bottom edge moves.
 */
package com.welleno.wawu.neighbourfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.welleno.custom.ListView4ScrollView;
import com.welleno.custom.MyAlertDialog;
import com.welleno.network.ManGoHttpClient;
import com.welleno.util.ImageLoaderUtils;
import com.welleno.util.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welleno.wawu.R;
import com.welleno.wawu.activity.MainActivity;
import com.welleno.wawu.activity.NeighborDetailActivity;
import com.welleno.wawu.activity.PublishPostActivity;
import com.welleno.wawu.adapter.SortNeighboursAdapter;
import com.welleno.wawu.adapter.StickAdapter;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.fragment.NeighborFragment;
import com.welleno.wawu.pojo.Comment;
import com.welleno.wawu.pojo.Neighbours;
import com.welleno.wawu.pojo.User;
import com.welleno.wawu.pojo.newMessage;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Serves as its own click listener for the news banner, the publish-comment text and the
 * publish-post icon, and as the layout listener of the root layout; bindEvent wires both
 * callbacks.
 */
public class AllFragment extends Fragment implements
		View.OnLayoutChangeListener, View.OnClickListener {
	private View view;                          // 局部Fragment视图
	private LinearLayout mNewsLL;               // 新消息
	private ImageView mHeaderIv;                // 新消息图
	private TextView mTipTv;                    // 新消息提示
	private ListView4ScrollView mStickL4S;      // 置顶内容容器
	private ListView4ScrollView mNbsL4S;        // 列表内容容器
	private ImageView mPublishIv;               // 发布帖子
	private PullToRefreshScrollView mPTS;       // 刷新容器
	/**
	 * Offset sent to the server as startIndex. Pull-up advances it by pageSize - 1, and a failed
	 * request rolls it back by the same amount.
	 */
	private int startIndex = 0;                 // 开始页变量
	/**
	 * Offset of the first page. It stays 0 in this class, so pull-down restarts from 0.
	 */
	private int pageIndex = 0;                  // 开始页索引
	/**
	 * Five items are requested per page, but when five arrive only four are kept; the fifth only
	 * signals that another page exists.
	 */
	private int pageSize = 5;                   // 页大小
	private Activity mActivity;             // 主界面Activity
	private SortNeighboursAdapter mNDAdapter;   // 所有内容
	private List<Neighbours> mNbs;              // 所有内容数据
	private StickAdapter mStickAdapter;         // 置顶内容
	private List<Neighbours> mSticks;           // 置顶内容数据

	private LinearLayout mCommentLL;            // 评论布局
	private EditText mCommentEt;                // 输入框
	private TextView mPublishTv;                // 发布评论
	private User mUser;
	/**
	 * True when the last page came back full, so pull-up asks for more; false makes pull-up only
	 * close the spinner after a delay.
	 */
	private boolean isRequestData = true;       // 是否请求数据
	private RelativeLayout mRootRe;             // 顶层布局
	private int CommentHeight;                  // 评论框高度
	private int CommentY;                       // 评论框当前位置
	private int postIndx;                       // 列表当前帖子位置
	private int screenHeight = 0;               // 屏幕高度
	/**
	 * A third of the screen height. A change in the root layout's bottom edge larger than this is
	 * taken as the keyboard opening or closing.
	 */
	private int keyHeight = 0;                  // 判断键盘弹起的高度阈值
	private final int EDITTEXT_STATE_UP = 0;
	private final int EDITTEXT_STATE_BOTTOM = 1;
	private final int EDITTEXT_STATE_GONE = 2;
	/**
	 * UP is set when the keyboard opens, BOTTOM when it closes with the bar resting on the tab
	 * host, and GONE when the bar is hidden; only BOTTOM lets a scroll close the bar.
	 */
	private int editstate;                      //判断输入框的状态,分别为弹起，底部，消失
	/**
	 * Counts scroll signals in the BOTTOM state: 1 means the next signal is absorbed, 2 means the
	 * next one hides the bar. It resets to 1 whenever the bar closes.
	 */
	int Count = 1;
	private int referId;                        //回复评论的id;
	private final int comment_type_comment = 0; //评论类型，第一层的评论
	private final int comment_type_reply = 1;   //回复类型，回复楼层的评论
	private int commentType;                    //判断是评论还是回复楼层的评论
	private int replyUserId;                    //回复楼层的评论得话，需要回复人的userid
	private String referName;                   //回复的用户名字
	private int neighUserId;                    //邻里的userId.在发布评论的时候，后端要将该消息记录在该userID的下面

	/**
	 * Both flags are volatile because the polling thread in startState reads them while the UI
	 * thread sets them.
	 */
	private volatile boolean isStart = false;   //判断Activity是否在运行
	private volatile boolean isControl = false; //用于控制是否键盘的状态
	/**
	 * startState keeps at most one polling thread and does not start another while this one is
	 * alive.
	 */
	private Thread mStateThread;

	private final int state_scroll = 0;         //当键盘弹起时，正在滚动的状态
	private final int state_no_scroll = 1;      //当键盘弹起时，没有滚动的状态

	private int deleteType;                     //判断删除的是评论还是帖子
	private final int delete_comment = 0;
	private final int delete_neighbour = 1;
	private int deletecommentId;                //删除评论的Id;
	private int deleteneighUserId;              //删除评论邻里的userId
	private int deletecommentposition;          //删除评论的位置
	private int deleteneighposition;            //删除评论所在帖子的位置

	/**
	 * Starts empty so the banner code never sees null; it is only replaced by a non-null parsed
	 * list.
	 */
	private List<newMessage> mNews = new ArrayList<newMessage>(); // 新消息

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Recreates both lists and resets paging each time the view is built, so a new view starts
		// from the first page. The lists must exist before initView hands them to the adapters.
		view = inflater.inflate(R.layout.fragment_new_neighbour, container,
				false);
		mNbs = new ArrayList<Neighbours>();
		mSticks = new ArrayList<Neighbours>();
		startIndex = 0;
		pageIndex = 0;
		initView();
		bindEvent();
		fillData();
		// Taken from the app object rather than getActivity; used as the context for toasts and
		// for registering the receiver.
		mActivity = MyApp.getInstance_2().getMainActivity();
		screenHeight = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();

		// For example, on a 1920-pixel-tall display keyHeight is 640.
		keyHeight = screenHeight / 3;

		return view;

	}

	/**
	 * Asks for confirmation before deleting. deletecomment reads deleteType and the position
	 * fields that mReceiver stored just before showing this dialog; cancel changes nothing.
	 */
	private void showDeleteComment() {
		MyAlertDialog vaDialog = new MyAlertDialog(getActivity()).builder()
				.setTitle("提示").setMsg("是否删除");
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
	 * Built with the no-argument constructor, so messages run on the thread that constructs the
	 * fragment; the polling thread reaches the views only through this handler.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Scrolling more than 20 pixels in 100 ms may close the comment bar, but only after
			// the keyboard has closed with the bar at the bottom.
			case state_scroll:
				// 隐藏键盘
				hideInputMethod();
				break;

			case state_no_scroll:
				// 滚动停止
				 mNDAdapter.setFlag(false);
				break;

			default:
				break;
			}

			super.handleMessage(msg);
		}

	};

	/**
	 * Shows the comment bar, focuses the field and requests the soft keyboard. The resulting
	 * layout shrink reaches onLayoutChange, which scrolls the post into view.
	 */
	private void upInputMethod() {
		mCommentLL.setVisibility(View.VISIBLE);
		mCommentEt.setFocusable(true);
		mCommentEt.setFocusableInTouchMode(true);
		mCommentEt.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) mCommentEt
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		inputManager.showSoftInput(mCommentEt, 0);
	}

	/**
	 * Must run after the lists are created, because both adapters keep the list references that
	 * getServerData and changeData fill.
	 */
	private void initView() {
		mNewsLL = (LinearLayout)view.findViewById(R.id.NewsLL);
		mHeaderIv = (ImageView)view.findViewById(R.id.HeaderIv);
		mTipTv = (TextView)view.findViewById(R.id.TipTv);
		mStickL4S = (ListView4ScrollView) view.findViewById(R.id.StickL4S);
		mNbsL4S = (ListView4ScrollView) view.findViewById(R.id.NbsL4S);
		mPublishIv = (ImageView)view.findViewById(R.id.PublishIv);
		mPTS = (PullToRefreshScrollView)view.findViewById(R.id.PTS);
		mPTS.setMode(PullToRefreshBase.Mode.BOTH); // 启动双刷模式
		mNDAdapter = new SortNeighboursAdapter(getActivity(), mNbs);
		mNbsL4S.setAdapter(mNDAdapter);

		mStickAdapter = new StickAdapter(getActivity(), mSticks);
		mStickL4S.setAdapter(mStickAdapter);

		mCommentLL = (LinearLayout) view.findViewById(R.id.CommentLL);
		mCommentEt = (EditText) view.findViewById(R.id.CommentEt);
		mPublishTv = (TextView) view.findViewById(R.id.PublishTv);
		mRootRe = (RelativeLayout) view.findViewById(R.id.RootRe);
	}

	/**
	 * Reloads the user on every resume, so a login or logout done elsewhere takes effect here.
	 */
	public void onResume() {
		super.onResume();
		mUser = MyApp.getInstance_2().readLoginUser();
		// Runs after mUser is reloaded, so it uses the current user. Without a login nothing is
		// requested.
		getMsglist();
		IntentFilter filter = new IntentFilter();
		filter.addAction("帖子点赞界面刷新");
		filter.addAction("帖子取消点赞界面刷新");
		filter.addAction("帖子评论");
		filter.addAction("回复评论的评论");
		filter.addAction("删除评论");
		filter.addAction("删除帖子");
		// Registered on mActivity and removed in onPause, so these actions are handled only while
		// this fragment is resumed.
		mActivity.registerReceiver(mReceiver, filter);
		// Allows a polling thread started later to run. onPause clears it, which ends any running
		// loop within about 100 ms.
		isStart = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		mActivity.unregisterReceiver(mReceiver);
		isStart = false;
	}

	/**
	 * Only onCreateView calls this, right after mNbs is replaced by a new list, so the first load
	 * is always scheduled one second later with the spinner shown.
	 */
	private void fillData() {
		if (mNbs.size() == 0) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					mPTS.setRefreshing(true);
					getServerData();
				}
			}, 1000);

		}
	}

	private void bindEvent() {
		mNewsLL.setOnClickListener(this);
		mPublishTv.setOnClickListener(this);
		mPublishIv.setOnClickListener(this);
		// The keyboard opening and closing is detected through layout changes of the root view.
		mRootRe.addOnLayoutChangeListener(this);
		// 刷新逻辑处理
		mPTS.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Pull-down restarts at the first page and empties both lists and their views
				// before the request, so old rows do not stay visible during the load.
				startIndex = pageIndex;
				mNbs.clear();
				mSticks.clear();
				mNDAdapter.notifyDataSetChanged();
				mStickAdapter.notifyDataSetChanged();
				mPTS.setRefreshing(true);
				getServerData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				if (isRequestData) {
					// Moves the offset by 4, matching the 4 items kept from a full page: 0, 4, 8
					// and so on.
					startIndex = startIndex + (pageSize - 1);
					mPTS.setRefreshing(true);
					getServerData();
				} else {
					// 延迟关闭提示
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// 设置请求完成
							mPTS.onRefreshComplete();
						}
					}, 2000);
				}
			}

		});

		// 列表点击进入详情
		mNbsL4S.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Position i indexes mNbs, which holds only non-pinned posts; pinned posts have their
			// own list and listener below.
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i,
					long arg3) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), NeighborDetailActivity.class);
				intent.putExtra("NeighBourId", mNbs.get(i).getId());
				startActivity(intent);
			}
		});

		mStickL4S.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i,
					long arg3) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), NeighborDetailActivity.class);
				intent.putExtra("NeighBourId", mSticks.get(i).getId());
				startActivity(intent);
			}
		});
	}

	private void getServerData() {
		// Freezes this request's offset, so the callbacks can tell whether it was the first page
		// and whether startIndex has moved on since.
		final int requestIndex = startIndex;
		RequestParams params = new RequestParams();
		params.put("startIndex", requestIndex);
		params.put("pageSize", pageSize);
		params.put("searchType", 0);
		// Without a login the banner is hidden and no user id is sent.
		if(mUser == null){
			mNewsLL.setVisibility(View.GONE);
		}else{
			params.put("id", mUser.getId());
		}
		
		String url = Constants.ServerURL.neighbourslist;
		ManGoHttpClient.post(url, params, new JsonHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers,
					org.json.JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				com.alibaba.fastjson.JSONObject result = JSON.parseObject(response
						.toString());
				if (!result.getBoolean("success")) {
					mPTS.onRefreshComplete();
					Toast.makeText(mActivity, "获取列表失败", Toast.LENGTH_SHORT).show();
				} else {
					// The list response also carries the unread messages; a missing msglist leaves
					// the banner unchanged.
					List<newMessage> news = com.alibaba.fastjson.JSONObject.parseArray(result.getString("msglist"), newMessage.class);
					if(news != null){
						mNews = news;
						updateNews();
					}
					List<Neighbours> oLists = com.alibaba.fastjson.JSONObject.parseArray(
							result.getString("list"), Neighbours.class);
					// Offset 0 replaces the lists instead of appending, which also covers the
					// delayed first load that does not clear them beforehand.
					if (requestIndex == 0) {
						mSticks.removeAll(mSticks);
						mNbs.removeAll(mNbs);
					}
					if (requestIndex == pageIndex && oLists != null && oLists.size() == 0) {
						Toast.makeText(mActivity, "没有数据了 ~~", Toast.LENGTH_SHORT)
								.show();
					}
					// Example with pageSize 5: five items back means more exist, so the fifth is
					// dropped, four are sorted into pinned or ordinary, and pull-up stays enabled.
					// Four or fewer are all kept, and pull-up stops asking.
					if (oLists != null && oLists.size() != 0) {
						if (oLists.size() > pageSize - 1) {
							oLists.remove(oLists.size() - 1);
							for (int i = 0; i < oLists.size(); i++) {
								if(1 == oLists.get(i).getRecommend()){
									mSticks.add(oLists.get(i));
								}else{
									mNbs.add(oLists.get(i));
								}
							}
							isRequestData = true;
							changeData();
						} else {
							for (int i = 0; i < oLists.size(); i++) {
								if(1 == oLists.get(i).getRecommend()){
									mSticks.add(oLists.get(i));
								}else{
									mNbs.add(oLists.get(i));
								}
							}
							changeData();
							isRequestData = false;
						}
					} else {
						// An empty or missing list also disables further pull-up, and still calls
						// changeData so the spinner ends.
						Toast.makeText(mActivity, "没有数据了~", Toast.LENGTH_SHORT)
								.show();
						isRequestData = false;
						changeData();
					}

				}
			}

			@SuppressLint("ShowToast")
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				mPTS.onRefreshComplete();
				// Rolls the offset back one step only if no newer pull has moved startIndex. A
				// failed request at 8 returns it to 4, so the next pull-up retries 8; a failed
				// first page leaves it at 0.
				if (requestIndex > 0 && startIndex == requestIndex) {
					startIndex = requestIndex - (pageSize - 1);
				}
				Toast.makeText(mActivity, "获取邻里列表失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable,
					org.json.JSONObject errorResponse) {
				// Same handling for a failure that comes with a JSON body.
				mPTS.onRefreshComplete();
				if (requestIndex > 0 && startIndex == requestIndex) {
					startIndex = requestIndex - (pageSize - 1);
				}
				Toast.makeText(mActivity, "获取邻里列表失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
	
	/**
	 * Fetches only the unread messages, independently of the post list, and does nothing when no
	 * user is logged in.
	 */
	private void getMsglist(){
		if(mUser != null){
			RequestParams params = new RequestParams();
			params.put("id", mUser.getId());
			String url = Constants.ServerURL.newmsglist;
			ManGoHttpClient.post(url, params, new JsonHttpResponseHandler() {
				public void onSuccess(int statusCode, Header[] headers,
						org.json.JSONObject response) {
					super.onSuccess(statusCode, headers, response);

					com.alibaba.fastjson.JSONObject result = JSON.parseObject(response
							.toString());
					if (!result.getBoolean("success")) {
						Toast.makeText(mActivity, "获取列表失败", Toast.LENGTH_SHORT).show();
					} else {
						List<newMessage> news = com.alibaba.fastjson.JSONObject.parseArray(result.getString("msglist"), newMessage.class);
						if(news != null){
							mNews = news;
							updateNews();
						}
					}
				}

				@SuppressLint("ShowToast")
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					// Also stops the feed's spinner, which a parallel list request may have
					// started.
					mPTS.onRefreshComplete();
					Toast.makeText(mActivity, "获取新消息列表失败", Toast.LENGTH_SHORT).show();
					super.onFailure(statusCode, headers, responseString, throwable);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable,
						org.json.JSONObject errorResponse) {
					mPTS.onRefreshComplete();
					Toast.makeText(mActivity, "获取新消息列表失败", Toast.LENGTH_SHORT).show();
					super.onFailure(statusCode, headers, throwable, errorResponse);
				}
			});
		}
	}

	/**
	 * Hands the adapters the same lists they already hold, then redraws them. A successful load, a
	 * failed server result, or any local edit ends the refresh animation here or beside this call.
	 */
	private void changeData() {

			mStickAdapter.setData(mSticks);
			mStickAdapter.notifyDataSetChanged();
			mNDAdapter.setData(mNbs);
			mNDAdapter.notifyDataSetChanged();
			mPTS.onRefreshComplete();
		
	}
	
	/**
	 * The banner shows the message count and the avatar from the first message only; clicking the
	 * banner also opens that message's post.
	 */
	private void updateNews(){
		if(mNews == null || mNews.size() == 0){
			mNewsLL.setVisibility(View.GONE);
		}else{
			mNewsLL.setVisibility(View.VISIBLE);
			mTipTv.setText(mNews.size() + "条新消息");
			String url = Constants.ServerURL.IMG_ACCESS_URL + mNews.get(0).getInteractUserPic()
					+ "@200w_200h_1e_1c_75Q.jpg";
			ImageLoaderUtils.initImage(getActivity(), url, mHeaderIv, R.drawable.photo_icon_03, R.drawable.photo_icon_03, R.drawable.photo_icon_03);
		}
	}

	// 键盘弹起时滚动到评论位置，收起时判断输入框是否回到底部
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// The bottom moved up by more than keyHeight, so the keyboard opened. CommentHeight and
		// CommentY come from the comment broadcast; for example, 60 and 900 with the bar now at y
		// 1000 give distance 60 - 1000 + 900 = -40, a 40-pixel scroll toward the top.
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {

			int[] location = new int[2];
			mCommentLL.getLocationOnScreen(location);
			int mCommentLLHight = location[1];
			int distance = CommentHeight - mCommentLLHight
					+ CommentY;

			// Pulling is disabled while the keyboard is up, so drags do not trigger a refresh;
			// BOTH is restored when the bar closes.
			mPTS.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
			mPTS.getRefreshableView().smoothScrollBy(0, distance);
			editstate = EDITTEXT_STATE_UP;

		} else if (oldBottom != 0 && bottom != 0
				&& (bottom - oldBottom > keyHeight)) {

			// The bottom moved down by more than keyHeight, so the keyboard closed. The state
			// becomes BOTTOM only when the bar's top plus its height plus the tab host height
			// exactly equals the screen height; otherwise editstate keeps its previous value.
			int[] location = new int[2];
			mCommentLL.getLocationOnScreen(location);
			int mCommentLLHight = location[1];
			MyApp.getInstance_2().getTabHostHeight();
			if (screenHeight == mCommentLLHight
					+ mCommentLL.getMeasuredHeight()
					+ MyApp.getInstance_2().getTabHostHeight()) {
				editstate = EDITTEXT_STATE_BOTTOM;
			}

		}
	}

	BroadcastReceiver mReceiver = new BroadcastReceiver() {

		// Every action is ignored unless NeighborFragment.tabIndex is 5. Missing int extras
		// default to 0, so a broadcast without an index acts on the first post.
		@Override
		public void onReceive(Context context, Intent intent) {
			//判断当前的页面是不是选中了。
			if (NeighborFragment.tabIndex == 5) {
				if ("帖子点赞界面刷新".equals(intent.getAction())) {
					int position = intent.getIntExtra("index", 0);
					// Only the local count and flag change; the list is redrawn without a server
					// request.
					mNbs.get(position).setPraiseCount(
							mNbs.get(position).getPraiseCount() + 1);//增加一个人点赞的赞的数目。
					mNbs.get(position).setHasPraised(true);
					changeData();
				}
				if ("帖子取消点赞界面刷新".equals(intent.getAction())) {
					int position = intent.getIntExtra("index", 0);
					mNbs.get(position).setPraiseCount(
							mNbs.get(position).getPraiseCount() - 1);
					mNbs.get(position).setHasPraised(false);
					changeData();
				}
				if ("帖子评论".equals(intent.getAction())) {
					// isControl must be true before startState runs, or the new thread's loop
					// would exit at once.
					isControl = true;
					startState();
					commentType = comment_type_comment;
					CommentHeight = intent.getIntExtra("CommentHeight", 0);
					CommentY = intent.getIntExtra("CommentY", 0);
					postIndx = intent.getIntExtra("postIndex", 0);
					referId = intent.getIntExtra("referId", 0);
					referName = intent.getStringExtra("userName");
					neighUserId = intent.getIntExtra("neighUserId", 0);
					mCommentEt.setHint("评论 " + referName);
					upInputMethod();
				}
				if ("回复评论的评论".equals(intent.getAction())) {
					// Same as a first-level comment, plus replyUserId, which comment() sends only
					// for replies.
					commentType = comment_type_reply;
					isControl = true;// 准备开始检测软键盘状态;
					startState();
					postIndx = intent.getIntExtra("postIndex", 0);
					CommentHeight = intent.getIntExtra("CommentHeight", 0);
					CommentY = intent.getIntExtra("CommentY", 0);
					referName = intent.getStringExtra("userName");
					replyUserId = intent.getIntExtra("userId", 0);
					referId = intent.getIntExtra("referId", 0);
					neighUserId = intent.getIntExtra("neighUserId", 0);
					mCommentEt.setHint("回复 " + referName);
					upInputMethod();
				}

				if ("删除评论".equals(intent.getAction())) {
					// Stores which post and which comment to remove; nothing is deleted until the
					// dialog is confirmed.
					deleteType = delete_comment;
					deletecommentId = intent.getIntExtra("deletecommentId", 0);
					deleteneighUserId = intent.getIntExtra("deleteneighUserId",
							0);
					deletecommentposition = intent.getIntExtra(
							"deletecommentposition", 0);
					deleteneighposition = intent.getIntExtra(
							"deleteneighposition", 0);
					showDeleteComment();
				}

				if ("删除帖子".equals(intent.getAction())) {
					// Deleting a post needs only the position; deletecomment reads the post id
					// from mNbs when it builds the request.
					deleteType = delete_neighbour;
					deleteneighposition = intent.getIntExtra(
							"deleteneighposition", 0);
					showDeleteComment();
				}
			}
		}
	};

	/**
	 * Sends the text with the stored target fields and expects mUser to be loaded. On success it
	 * appends a local Comment to post postIndx instead of reloading, and sets the comment count
	 * from the list size.
	 */
	private void comment() {
		RequestParams params = new RequestParams();
		params.put("referId", referId);
		params.put("content", mCommentEt.getText().toString());
		// replyUserId is sent only for replies; first-level comments omit it.
		if (commentType == comment_type_reply) {
			params.put("replyUserId", replyUserId);
		}
		params.put("userId", mUser.getId());
		params.put("tokenId", mUser.getTokenId());
		params.put("token", mUser.getToken());
		params.put("neighUserId", neighUserId);
		String url = Constants.ServerURL.newcomment;
		ManGoHttpClient.post(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					org.json.JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject
						.parseObject(response.toString());
				if (!result.getBoolean("success")) {
					Toast.makeText(mActivity, result.getString("info"),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mActivity, "评论成功", Toast.LENGTH_SHORT).show();
					Comment comment = new Comment();
					comment.setId(result.getInteger("id"));
					comment.setReferId(referId);
					comment.setUserId(mUser.getId());
					comment.setUserName(mUser.getName());
					// The text is read from the field again here, so the field must not be cleared
					// before this point.
					comment.setContent(mCommentEt.getText().toString());
					if (commentType == comment_type_reply) {
						comment.setReplyUserId(replyUserId);
						comment.setReferName(referName);
					} else {
						comment.setReplyUserId(0);
						comment.setReferName("");
					}
					// postIndx indexes mNbs, the ordinary posts, as sent in the broadcast.
					mNbs.get(postIndx).getCommentlist().add(comment);
					mNbs.get(postIndx).setCommentCount(
							mNbs.get(postIndx).getCommentlist().size());
					// Closes the bar the same way hideInputMethod does: clearing isControl ends
					// the polling loop, and BOTH re-enables pulling.
					mCommentLL.setVisibility(View.GONE);
					mCommentEt.setText("");
					mCommentEt.setHint("");
					editstate = EDITTEXT_STATE_GONE;
					Count = 1;
					isControl = false;
					mPTS.setMode(PullToRefreshBase.Mode.BOTH);
					changeData();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Toast.makeText(mActivity, "评论失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable,
					org.json.JSONObject errorResponse) {
				Toast.makeText(mActivity, "评论失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});

	}

	/**
	 * Expects a logged-in user. A comment goes to delcomment with its id and the post owner's id;
	 * a post goes to delneigh with the id read from mNbs at the stored position.
	 */
	private void deletecomment() {
		RequestParams params = new RequestParams();
		params.put("token", mUser.getToken());
		params.put("tokenId", mUser.getTokenId());
		params.put("id", mUser.getId());
		String url;
		if (deleteType == delete_comment) {
			params.put("commentId", deletecommentId);
			params.put("neighUserId", deleteneighUserId);
			url = Constants.ServerURL.delcomment;
		} else {
			url = Constants.ServerURL.delneigh;
			params.put("neighId", mNbs.get(deleteneighposition).getId());
		}

		ManGoHttpClient.post(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					org.json.JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject
						.parseObject(response.toString());
				if (!result.getBoolean("success")) {
					Toast.makeText(mActivity, result.getString("info"),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mActivity, "删除成功", Toast.LENGTH_SHORT).show();
					if (deleteType == delete_comment) {
						// remove with an int removes by index, here deletecommentposition within
						// that post's comment list.
						mNbs.get(deleteneighposition).getCommentlist()
								.remove(deletecommentposition);
						mNbs.get(deleteneighposition).setCommentCount(
								mNbs.get(deleteneighposition).getCommentlist().size());
					} else {
						// Removes only the row in mNbs; mSticks is not touched.
						mNbs.remove(deleteneighposition);
					}
					changeData();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Toast.makeText(mActivity, "删除失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable,
					org.json.JSONObject errorResponse) {
				Toast.makeText(mActivity, "删除失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}

	private void startState() {
		// Returns early while the thread is alive, so repeated comment broadcasts never start a
		// second poller.
		if (mStateThread != null && mStateThread.isAlive()) {
			return;
		}
		mStateThread = new Thread(new Runnable() {
			public void run() {

				// Polls the scroll position every 100 ms until the fragment pauses (isStart) or
				// the bar is closed (isControl). A comment or reply broadcast starts it unless it
				// is still running.
				while (isStart && isControl) {
					// Reads scrollY on the worker thread, then again 100 ms later.
					int lastY = mPTS.getRefreshableView().getScrollY();

					// 每隔100ms测量一次
					try {
						Thread.sleep(100);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}

					int nowY = mPTS.getRefreshableView().getScrollY();
					Log.i("lastAndNow", lastY + "|" + nowY);

					// More than 20 pixels in one interval counts as scrolling, and a fresh reading
					// under 10 counts as still; 10 to 20 sends nothing. For example, 300 then 340
					// sends state_scroll.
					if (Math.abs(nowY - lastY) > 20) {
						Message msg = new Message();
						msg.what = state_scroll;
						mHandler.sendMessage(msg);
					}
					if (Math.abs(mPTS.getRefreshableView().getScrollY() - lastY) < 10) {
						Message msg = new Message();
						msg.what = state_no_scroll;
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		mStateThread.start();
	}

	private void hideInputMethod() {
		// Acts only in the BOTTOM state. The first scroll signal after the keyboard closes only
		// raises Count to 2; the next one hides and clears the bar, resets the state, and stops
		// the poller through isControl.
		if (editstate == EDITTEXT_STATE_BOTTOM) {
			if (Count == 1) {
				Count = Count + 1;
			} else {
				mCommentLL.setVisibility(View.GONE);
				mCommentEt.setText("");
				mCommentEt.setHint("");
				editstate = EDITTEXT_STATE_GONE;
				Count = 1;
				isControl = false;
				mPTS.setMode(PullToRefreshBase.Mode.BOTH);
			}

		}
	}

	@Override
	public void onClick(View view) {
		// PublishTv sends only non-blank text, and PublishIv opens the post editor only when a
		// user is logged in.
		switch (view.getId()) {
		case R.id.PublishTv:
			if (StringUtils.isNotBlank(mCommentEt.getText().toString())) {
				comment();
			} else {
				Toast.makeText(mActivity, "请输入评论内容", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.PublishIv:
			if (mUser != null) {
				Intent publishintent = new Intent();
				publishintent.setClass(getActivity(),
						PublishPostActivity.class);
				startActivity(publishintent);
			} else {
				Toast.makeText(mActivity, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.NewsLL:
			// The banner is visible only while mNews is non-empty; it opens the post of the first
			// new message.
			Intent newsinIntent = new Intent();
			newsinIntent.putExtra("NeighBourId", mNews.get(0).getReferId());
			newsinIntent.setClass(getActivity(), NeighborDetailActivity.class);
			startActivity(newsinIntent);
			break;
		}

	}

}
