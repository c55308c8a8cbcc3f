/*
 * Shows one residential area's neighbourhood posts in a pull-to-refresh scroll view, with
 * recommended posts in one list and ordinary posts in another, and handles commenting, replying,
 * deleting, likes and a new-message banner. Posts are fetched page by page from the server, and
 * list rows talk back to the fragment through local broadcasts that carry list positions and ids,
 * which the fragment stores in fields before opening the comment bar or a delete dialog. While the
 * comment bar is open, a background thread polls the scroll offset and posts to a main-thread
 * Handler, which closes the bar once the user scrolls it away. The receiver and the polling are
 * tied to onResume and onPause through the isStart flag.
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
import org.json.JSONObject;

/**
 * 同小区
 */
public class DistrictFragment extends Fragment implements View.OnLayoutChangeListener,
		View.OnClickListener {

	/**
	 * Main activity taken from the application object; used for toasts and for registering the
	 * broadcast receiver.
	 */
	private Activity mActivity;
	private View view;

	private LinearLayout mNewsLL;// 新消息展示LinearLayout
	private TextView mTipTv;// 新消息展示提示
	private ImageView mHeaderIv;

	private ListView4ScrollView mStickL4S;// 置顶显示ListView
	private ListView4ScrollView mNbsL4S;// 非置顶显示ListView

	private StickAdapter mStickAdapter;
	private SortNeighboursAdapter mNDAdapter;

	private PullToRefreshScrollView mPTS;

	private EditText mCommentEt;// 评论输入EditText
	private TextView mPublishTv;

	private ImageView mPublishIv;

	/**
	 * Row offset sent to the server for the next request; it grows by pageSize - 1 per page
	 * because one extra row is requested as a look-ahead.
	 */
	private int startIndex = 0;// 服务端获取开始行数
	/**
	 * Offset of the first page; pull-down refresh resets startIndex to this value.
	 */
	private int pageIndex = 0;
	/**
	 * Rows asked for per request; at most pageSize - 1 are shown, and a full pageSize reply means
	 * more pages exist.
	 */
	private int pageSize = 5;// 服务端每次获取长度
	/**
	 * Cleared once a reply has pageSize - 1 rows or fewer, so pull-up only closes the refresh
	 * header instead of asking again.
	 */
	private boolean isRequestData = true;// 是否请求数据

	/**
	 * Ordinary posts; every position carried by like, comment and delete broadcasts indexes this
	 * list, never mSticks.
	 */
	private List<Neighbours> mNbs;// 非置顶帖子数据
	private List<Neighbours> mSticks;// 置顶帖子数据
	private User mUser;

	private RelativeLayout mRootRe;

	private int screenHeight = 0;// 屏幕高度
	/**
	 * Screen height divided by 3; a layout height change larger than this is treated as the soft
	 * keyboard opening or closing.
	 */
	private int keyHeight = 0; // 软件盘弹起后所占高度阀值

	private LinearLayout mCommentLL;// 评论输入LL

	/**
	 * Height of the tapped row, taken from the comment broadcast; used with CommentY to work out
	 * how far to scroll when the keyboard opens.
	 */
	private int CommentHeight;// 选框高度
	private int CommentY;// 选框Y坐标

	/**
	 * Position in mNbs of the post being commented on; the new comment is added to this post on
	 * success.
	 */
	private int postIndx;

	private int referId;// 帖子ID
	private String referName;// 用户名
	private int replyUserId;// 被评论用户ID
	private final int EDITTEXT_STATE_UP = 0;// 展开状态
	private final int EDITTEXT_STATE_BOTTOM = 1;// 位于底部
	private final int EDITTEXT_STATE_GONE = 2;// 关闭状态
	/**
	 * One of the EDITTEXT_STATE values; only EDITTEXT_STATE_BOTTOM lets a scroll close the comment
	 * bar.
	 */
	private int editstate;
	private int neighUserId;// 被评论人ID
	private int deletecommentId;// 删除评论ID
	private int deleteneighUserId;// 删除评论者ID
	private int deleteType;
	/**
	 * Counts scroll notifications in the bottom state: the first one moves it to 2, the second
	 * closes the bar and resets it to 1.
	 */
	int Count = 1;

	private final int comment_type_comment = 0;// 评论帖子
	private final int comment_type_reply = 1;// 评论别人的评论

	/**
	 * 需要进行检测的判断条件
	 */
	private volatile boolean isStart = false;
	/**
	 * Set when the comment bar opens and cleared when it closes; together with isStart it keeps
	 * the polling thread's loop running.
	 */
	private volatile boolean isControl = false;
	/**
	 * Polling thread; startState reuses it while it is still alive, so only one runs at a time.
	 */
	private Thread mStateThread;
	private final int state_scroll = 0;
	private final int state_no_scroll = 1;
	private final int delete_comment = 0;// 删除评论标志位
	private final int delete_neighbour = 1;// 删除帖子标志位
	/**
	 * Index inside the post's comment list of the comment to remove after a successful delete.
	 */
	private int deletecommentposition;// 删除评论展示坐标
	private int deleteneighposition;// 删除帖子展示坐标

	/**
	 * Inflates the layout, creates the empty lists before initView so the adapters wrap these same
	 * list objects, then schedules the first load and records the screen height for keyboard
	 * detection.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_new_neighbour, container,
				false);

		mNbs = new ArrayList<Neighbours>();
		mSticks = new ArrayList<Neighbours>();
		startIndex = 0;
		pageIndex = 0;
		initView();
		bindEvent();
		// fillData posts with a one second delay, so mActivity below is set before any network
		// callback can use it.
		fillData();
		mActivity = MyApp.getInstance_2().getMainActivity();
		// 屏幕高度
		screenHeight = this.getActivity().getWindowManager()
				.getDefaultDisplay().getHeight();
		// 阀值设置为屏幕高度的1/3
		keyHeight = screenHeight / 3;
		return view;
	}

	/**
	 * 删除评论dialog
	 */
	private void showDeleteComment() {

		// Confirmation dialog shared by comment and post deletion; deleteType, set by the receiver
		// beforehand, decides which request deletecomment sends.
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
				// Only the confirm button sends the request; the cancel handler is empty, so
				// cancelling leaves the stored delete fields as they are.
				deletecomment();

			}
		});
		vaDialog.show();

	}

	/**
	 * 输入框弹出并获得焦点
	 */
	private void upInputMethod() {
		// Shows the comment bar and gives the EditText focus before asking for the keyboard,
		// because showSoftInput only works on a focused view.
		mCommentLL.setVisibility(View.VISIBLE);
		mCommentEt.setFocusable(true);
		mCommentEt.setFocusableInTouchMode(true);
		mCommentEt.requestFocus();
		// 获取InputMethodManager，并显示软键盘
		InputMethodManager inputManager = (InputMethodManager) mCommentEt
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(mCommentEt, 0);

	}

	private void initView() {
		mNewsLL = (LinearLayout) view.findViewById(R.id.NewsLL);
		mHeaderIv = (ImageView) view.findViewById(R.id.HeaderIv);
		mTipTv = (TextView) view.findViewById(R.id.TipTv);

		mStickL4S = (ListView4ScrollView) view.findViewById(R.id.StickL4S);
		mNbsL4S = (ListView4ScrollView) view.findViewById(R.id.NbsL4S);
		mPublishIv = (ImageView) view.findViewById(R.id.PublishIv);
		mPTS = (PullToRefreshScrollView) view.findViewById(R.id.PTS);
		// BOTH turns on pull-down refresh and pull-up paging; the mode is switched to
		// MANUAL_REFRESH_ONLY while the comment bar is raised and set back afterwards.
		mPTS.setMode(PullToRefreshBase.Mode.BOTH);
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
	 * Reloads the logged-in user on each resume, so a login made elsewhere takes effect here, then
	 * refreshes the message banner and starts listening for list-row broadcasts.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mUser = MyApp.getInstance_2().readLoginUser();
		getMsglist();
		IntentFilter filter = new IntentFilter();
		filter.addAction("帖子点赞界面刷新");
		filter.addAction("帖子取消点赞界面刷新");
		filter.addAction("帖子评论");
		filter.addAction("回复评论的评论");
		filter.addAction("删除评论");
		filter.addAction("删除帖子");
		mActivity.registerReceiver(mReceiver, filter);
		// Allows the polling thread to run; onPause clears it, which ends the loop within one 100
		// ms cycle.
		isStart = true;

	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregisters from the same activity the receiver was registered on in onResume.
		mActivity.unregisterReceiver(mReceiver);
		isStart = false;
	}

	/**
	 * Loads only when no ordinary posts are held yet; the delay shows the refresh header before
	 * the first request.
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
		mRootRe.addOnLayoutChangeListener(this);
		mPTS.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			// Pull-down goes back to the first page and clears both lists before the request, so
			// the old rows disappear at once.
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// 重置数据并显示
				startIndex = pageIndex;
				mNbs.clear();
				mSticks.clear();
				mNDAdapter.notifyDataSetChanged();
				mStickAdapter.notifyDataSetChanged();
				mPTS.setRefreshing(true);
				getServerData();

			}

			// Pull-up moves forward by pageSize - 1 rows, e.g. 0 to 4 to 8 with pageSize 5,
			// matching the number of rows kept from each full reply.
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				if (isRequestData) {// 可请求状态
					startIndex += (pageSize - 1);// 获取指定位置长度
					mPTS.setRefreshing(true);
					getServerData();
				} else {
					// With nothing more to load, the refresh header is still closed after two
					// seconds so it does not stay open.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							mPTS.onRefreshComplete();
						}
					}, 2000);
				}

			}
		});

		// Click positions index mNbs directly and open the detail screen with that post's id; the
		// sticky list below does the same with mSticks.
		mNbsL4S.setOnItemClickListener(new AdapterView.OnItemClickListener() {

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

	/**
	 * Fetches one page of same-area posts, splits it into recommended and ordinary posts, and sets
	 * isRequestData from the reply size.
	 */
	private void getServerData() {
		// Copies the offset so the callbacks know which page they answer even if startIndex
		// changes while the request is in flight.
		final int requestIndex = startIndex;
		RequestParams params = new RequestParams();
		params.put("startIndex", requestIndex);
		params.put("pageSize", pageSize);
		// （查询类型，1-查看自己所有帖子，2-查看同小区所有帖子，3-查看某个用户帖子）
		params.put("searchType", 2);
		// Without a logged-in user no request is sent; the header is closed and the banner hidden.
		if (mUser == null) {
			mPTS.onRefreshComplete();
			mNewsLL.setVisibility(View.GONE);
			Toast.makeText(getActivity(), "您还未登录，还不能查看同小区动态",
					Toast.LENGTH_SHORT).show();
		} else {
			params.put("id", mUser.getId());
			params.put("areaId", mUser.getAreaId());

			String url = Constants.ServerURL.neighbourslist;
			ManGoHttpClient.post(url, params, new JsonHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					com.alibaba.fastjson.JSONObject result = JSON
							.parseObject(response.toString());
					// The reply's success flag and its msglist and list arrays are read with
					// fastjson; msglist also updates the new-message banner.
					if (!result.getBoolean("success")) {// 获取列表失败
						mPTS.onRefreshComplete();
						Toast.makeText(mActivity, "获取列表失败", Toast.LENGTH_SHORT)
								.show();
					} else {
						List<newMessage> news = com.alibaba.fastjson.JSONObject
								.parseArray(result.getString("msglist"),
										newMessage.class);
						if (news != null) {
							mNews = news;
							updateNews();
						}

						List<Neighbours> oLists = com.alibaba.fastjson.JSONObject
								.parseArray(result.getString("list"),
										Neighbours.class);
						// Replies for offset 0 replace both lists; replies for later offsets are
						// appended.
						if (requestIndex == 0) {
							// 重置数据并显示
							mSticks.removeAll(mSticks);
							mNbs.removeAll(mNbs);
						}

						if (requestIndex == pageIndex && oLists != null && oLists.size() == 0) {
							Toast.makeText(mActivity, "没有数据了 ~~",
									Toast.LENGTH_SHORT).show();
						}
						// Three outcomes: an empty or missing list stops paging; more than
						// pageSize - 1 rows (5 with pageSize 5) drops the last row as a
						// look-ahead, keeps 4 and allows paging; fewer rows (for example 3) are
						// all added and paging stops.
						if (oLists == null || oLists.size() == 0) {
							Toast.makeText(mActivity, "没有数据了~",
									Toast.LENGTH_SHORT).show();
							isRequestData = false;
							changeData();
						} else if (oLists.size() > pageSize - 1) {
							// 去掉最后一个多余对象
							oLists.remove(oLists.size() - 1);
							for (int i = 0; i < oLists.size(); i++) {// 判断是否是置顶帖

								// A recommend value of 1 sends the post to the sticky list; any
								// other value goes to the ordinary list.
								if (1 == oLists.get(i).getRecommend()) {
									mSticks.add(oLists.get(i));
								} else {
									mNbs.add(oLists.get(i));
								}
							}
							isRequestData = true;
							changeData();
						} else {

							for (int i = 0; i < oLists.size(); i++) {// 判断是否是置顶帖

								if (1 == oLists.get(i).getRecommend()) {
									mSticks.add(oLists.get(i));
								} else {
									mNbs.add(oLists.get(i));
								}
							}
							changeData();
							isRequestData = false;
						}
					}
				}

				@Override
				@SuppressLint("ShowToast")
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					mPTS.onRefreshComplete();
					// Undoes the pull-up step only if no later request moved startIndex, e.g. a
					// failed request at 8 sets it back to 4; a failure at offset 0 changes
					// nothing.
					if (requestIndex > 0 && startIndex == requestIndex) {
						startIndex = requestIndex - (pageSize - 1);
					}
					Toast.makeText(mActivity, "获取邻里列表失败", Toast.LENGTH_SHORT)
							.show();
					super.onFailure(statusCode, headers, responseString,
							throwable);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
					mPTS.onRefreshComplete();
					// Same rollback as the other failure overload, which the library calls when
					// the error body is JSON.
					if (requestIndex > 0 && startIndex == requestIndex) {
						startIndex = requestIndex - (pageSize - 1);
					}
					Toast.makeText(mActivity, "获取邻里列表失败", Toast.LENGTH_SHORT)
							.show();
					super.onFailure(statusCode, headers, throwable,
							errorResponse);
				}
			});
		}

	}

	/**
	 * Requests only the message list for the current user and feeds it to updateNews; it does
	 * nothing when no one is logged in.
	 */
	private void getMsglist() {// 获取最新消息列表
		if (mUser != null) {
			RequestParams params = new RequestParams();
			params.put("id", mUser.getId());
			String url = Constants.ServerURL.newmsglist;
			ManGoHttpClient.post(url, params, new JsonHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					com.alibaba.fastjson.JSONObject result = JSON
							.parseObject(response.toString());
					if (!result.getBoolean("success")) {// 获取列表失败
						Toast.makeText(mActivity, "获取列表失败", Toast.LENGTH_SHORT)
								.show();
					} else {
						List<newMessage> news = com.alibaba.fastjson.JSONObject
								.parseArray(result.getString("msglist"),
										newMessage.class);
						if (news != null) {
							mNews = news;
							updateNews();
						}
					}
				}

				@Override
				@SuppressLint("ShowToast")
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					// Also closes the pull-to-refresh header, which may be open from a list
					// request running at the same time.
					mPTS.onRefreshComplete();
					Toast.makeText(mActivity, "获取新消息列表失败",
							Toast.LENGTH_SHORT).show();
					super.onFailure(statusCode, headers, responseString,
							throwable);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
					mPTS.onRefreshComplete();
					Toast.makeText(mActivity, "获取新消息列表失败",
							Toast.LENGTH_SHORT).show();
					super.onFailure(statusCode, headers, throwable,
							errorResponse);
				}
			});
		}

	}

	/**
	 * 重绘界面
	 */
	private void changeData() {

		// Passes the current lists to both adapters, redraws them and closes any refresh header;
		// every data change in this fragment ends here.
		mStickAdapter.setData(mSticks);
		mStickAdapter.notifyDataSetChanged();
		mNDAdapter.setData(mNbs);
		mNDAdapter.notifyDataSetChanged();
		mPTS.onRefreshComplete();

	}

	/**
	 * Shows the banner with the message count and the avatar of the first message's user, or hides
	 * it when the list is empty.
	 */
	private void updateNews() {
		if (mNews != null && mNews.size() != 0) {
			mNewsLL.setVisibility(View.VISIBLE);
			mTipTv.setText(mNews.size() + "条新消息");
			// The image address is the server base URL, the user's picture path and a fixed
			// suffix.
			String url = Constants.ServerURL.IMG_ACCESS_URL
					+ mNews.get(0).getInteractUserPic()
					+ "@200w_200h_1e_1c_75Q.jpg";
			ImageLoaderUtils.initImage(getActivity(), url, mHeaderIv,
					R.drawable.photo_icon_03, R.drawable.photo_icon_03,
					R.drawable.photo_icon_03);
		} else {
			mNewsLL.setVisibility(View.GONE);
		}
	}

	/**
	 * Detects the soft keyboard from height changes of the root layout; zero bottoms, seen during
	 * the first layout, are ignored.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// 现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
			// Keyboard opened: reads the comment bar's on-screen Y.
			int[] location = new int[2];
			mCommentLL.getLocationOnScreen(location);
			int mCommentLLHight = location[1];
			// Scrolls so the tapped row ends just above the comment bar, e.g. CommentY 900,
			// CommentHeight 120 and bar at 600 give 900 + 120 - 600 = 420 pixels.
			int distance = CommentHeight - mCommentLLHight + CommentY;
			// Stops pull gestures while the bar is raised; comment success or hideInputMethod sets
			// BOTH again.
			mPTS.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
			mPTS.getRefreshableView().smoothScrollBy(0, distance);
			editstate = EDITTEXT_STATE_UP;
		} else if (oldBottom != 0 && bottom != 0
				&& (bottom - oldBottom) > keyHeight) {
			// Keyboard closed: the state becomes BOTTOM only when the bar's bottom plus the tab
			// host height equals the screen height exactly, meaning the bar sits on the tab bar.
			int[] location = new int[2];
			mCommentLL.getLocationOnScreen(location);
			int mCommentLLHight = location[1];
			MyApp.getInstance_2().getTabHostHeight();
			if (screenHeight == mCommentLLHight + mCommentLL.getMeasuredHeight()
					+ MyApp.getInstance_2().getTabHostHeight()) {
				editstate = EDITTEXT_STATE_BOTTOM;
			}

		}

	}

	/**
	 * 评论方法
	 */
	private void comment() {
		// Sends the comment text for post referId; replyUserId is added only for replies, and
		// neighUserId comes from the broadcast that opened the bar.
		RequestParams params = new RequestParams();
		params.put("referId", referId);
		params.put("content", mCommentEt.getText().toString());
		if (commentType == comment_type_reply) {
			// 被评论用户Id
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
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject
						.parseObject(response.toString());
				// On failure the server's info text is shown and the bar stays open with its text.
				if (!result.getBoolean("success")) {// 评论失败
					Toast.makeText(mActivity, result.getString("info"),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mActivity, "评论成功", Toast.LENGTH_SHORT).show();
					// Builds the new comment locally from the id returned by the server and the
					// bar's text, so the list updates without reloading the page.
					Comment comment = new Comment();
					comment.setId(result.getInteger("id"));
					comment.setReferId(referId);
					comment.setUserId(mUser.getId());
					comment.setUserName(mUser.getName());
					comment.setContent(mCommentEt.getText().toString());
					if (commentType == comment_type_reply) {// 评论的评论
						comment.setReplyUserId(replyUserId);
						comment.setReferName(referName);
					} else {
						comment.setReplyUserId(0);
						comment.setReferName("");
					}
					// Appends to the post at postIndx and sets its count to the new list size.
					mNbs.get(postIndx).getCommentlist().add(comment);
					mNbs.get(postIndx).setCommentCount(
							mNbs.get(postIndx).getCommentlist().size());

					mCommentLL.setVisibility(View.GONE);
					mCommentEt.setText("");
					mCommentEt.setHint("");
					editstate = EDITTEXT_STATE_GONE;
					Count = 1;
					// Clearing isControl ends the polling thread's loop, and BOTH restores pull
					// refresh.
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
					Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(mActivity, "评论失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}

	/**
	 * 删除评论、删除帖子
	 */
	private void deletecomment() {

		// Every delete request carries the user's token, tokenId and id; the stored deleteType
		// picks the URL and the extra parameters.
		RequestParams params = new RequestParams();
		String url;
		params.put("token", mUser.getToken());
		params.put("tokenId", mUser.getTokenId());
		params.put("id", mUser.getId());

		if (deleteType == delete_comment) {// 删除评论
			params.put("commentId", deletecommentId);
			params.put("neighUserId", deleteneighUserId);
			url = Constants.ServerURL.delcomment;
		} else {// 删除帖子
			url = Constants.ServerURL.delneigh;
			// A post delete sends the id of the post at deleteneighposition in mNbs.
			params.put("neighId", mNbs.get(deleteneighposition).getId());

		}
		ManGoHttpClient.post(url, params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject
						.parseObject(response.toString());
				if (!result.getBoolean("success")) {// 删除失败
					Toast.makeText(mActivity, result.getString("info"),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mActivity, "删除成功", Toast.LENGTH_SHORT).show();

					// After the server confirms, the same stored positions remove the comment or
					// the post from the local data before redrawing.
					if (deleteType == delete_comment) {// 删除评论
						mNbs.get(deleteneighposition).getCommentlist()
								.remove(deletecommentposition);
						// 评论对象集合长度
						mNbs.get(deleteneighposition).setCommentCount(
								mNbs.get(deleteneighposition).getCommentlist().size());

					} else {// 删除帖子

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
					Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(mActivity, "删除失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}

	/**
	 * 自动关闭输入框
	 */
	private void hideInputMethod() {
		// Called on each scroll message from the poller; it acts only while the bar sits at the
		// bottom with the keyboard closed.
		if (editstate == EDITTEXT_STATE_BOTTOM) {
			// The first scroll notification is skipped and counted; the second closes the bar,
			// clears the text and stops the polling.
			if (Count == 1) {
				Count++;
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

	/**
	 * Latest new-message list; the banner click opens the post of its first entry.
	 */
	private List<newMessage> mNews = new ArrayList<newMessage>();

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.PublishTv:
			// Sends only when the text is not blank according to StringUtils.isNotBlank; otherwise
			// a prompt is shown.
			if (StringUtils.isNotBlank(mCommentEt.getText().toString())) {
				comment();
			} else {
				Toast.makeText(mActivity, "请输入评论内容", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.PublishIv:
			if (mUser != null) {
				Intent publishintent = new Intent();
				publishintent.setClass(getActivity(), PublishPostActivity.class);
				startActivity(publishintent);
			} else {
				Toast.makeText(mActivity, "请先登录", Toast.LENGTH_SHORT).show();
			}

			break;

		// Clickable only while the banner is visible, which updateNews allows only when mNews has
		// at least one entry.
		case R.id.NewsLL:

			Intent newsinIntent = new Intent();
			newsinIntent.putExtra("NeighBourId", mNews.get(0).getReferId());
			newsinIntent.setClass(getActivity(), NeighborDetailActivity.class);
			startActivity(newsinIntent);
			break;

		default:
			break;
		}
	}

	/**
	 * comment_type_comment or comment_type_reply; decides whether comment() sends and stores
	 * replyUserId.
	 */
	private int commentType;// 评论类型

	/**
	 * 广播监听
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Every action is ignored unless NeighborFragment.tabIndex is 7.
			if (NeighborFragment.tabIndex == 7) {
				if ("帖子点赞界面刷新".equals(intent.getAction())) {
					// The index extra is a position in mNbs, defaulting to 0; the like count goes
					// up or down by one and the liked flag is set to match.
					int position = intent.getIntExtra("index", 0);
					mNbs.get(position).setPraiseCount(
							mNbs.get(position).getPraiseCount() + 1);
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

					// Sets isControl before startState so the new thread's loop condition holds
					// when it starts, then stores the row geometry and target ids that
					// onLayoutChange and comment() read later.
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
				// Same as the comment case, with the replied-to user's id stored so comment()
				// sends it as replyUserId.
				if ("回复评论的评论".equals(intent.getAction())) {
					commentType = comment_type_reply;
					isControl = true;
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
				// Only stores the target and shows the dialog; nothing is sent until the user
				// confirms.
				if ("删除评论".equals(intent.getAction())) {// 删除评论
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
				if ("删除帖子".equals(intent.getAction())) {// 删除帖子

					deleteType = delete_neighbour;
					deleteneighposition = intent.getIntExtra(
							"deleteneighposition", 0);
					showDeleteComment();

				}

			}
		}
	};

	/**
	 * 在新建线程里面做轮询操作
	 */
	private void startState() {
		// Returns early while a poller is alive, so reopening the bar does not start a second
		// thread.
		if (mStateThread != null && mStateThread.isAlive()) {
			return;
		}
		mStateThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs while the fragment is resumed and the comment bar is under control,
				// sampling the ScrollView's offset 100 ms apart.
				while (isStart && isControl) {
					int lastY = mPTS.getRefreshableView().getScrollY();
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					int nowY = mPTS.getRefreshableView().getScrollY();
					Log.i("lastAndNow", lastY + "|" + nowY);
					// Movement over 20 pixels in one sample counts as scrolling; a fresh reading
					// within 10 pixels of the first counts as idle, and readings in between send
					// nothing.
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

	/**
	 * 处理轮询状况
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs on the thread that created the fragment, which is why the polling thread sends
			// messages here instead of touching views itself.
			switch (msg.what) {
			case state_scroll:
				hideInputMethod();
				break;

			case state_no_scroll:
				// While the scroll is idle, the ordinary-post adapter's flag is cleared.
				mNDAdapter.setFlag(false);

				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};


}
