/*
 * Shows the logged-in user's Neighbours posts in a pull-to-refresh list, fetched from the server
 * page by page, and lets the user comment, reply, and delete comments or posts. Actions on rows
 * arrive as broadcasts. The receiver copies their extras (post position, ids, delete type) into
 * fields, then opens the comment bar or a confirmation dialog. comment() and deletecomment() read
 * those fields and patch mNbs locally when the server reports success. Paging state lives in
 * startIndex and isRequestData. editstate, set from root layout changes, decides when scrolling
 * closes the comment bar.
 */
package com.welleno.wawu.mypostfragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.custom.MyAlertDialog;
import com.welleno.network.ManGoHttpClient;
import com.welleno.util.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welleno.wawu.R;
import com.welleno.wawu.activity.MyPostActivity;
import com.welleno.wawu.activity.NeighborDetailActivity;
import com.welleno.wawu.adapter.RebackNeighboursAdapter;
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
 * Acts as its own scroll, layout-change and click listener; the broadcast receiver is live only
 * between onResume and onPause.
 */
public class ReBackPostFragment extends Fragment implements OnScrollListener,
		OnLayoutChangeListener, OnClickListener {
	private View view;
	private PullToRefreshListView mMyReBackPLV;
	private List<Neighbours> mNbs;
	private RebackNeighboursAdapter mNDAdapter;
	/**
	 * startIndex is the offset sent with the next request, pageIndex the offset of the first page,
	 * and pageSize the rows asked for each time, one more than are kept from a full page.
	 */
	private int startIndex = 0, pageIndex = 0, pageSize = 5;
	/**
	 * True while the last page came back full, so a pull-up may fetch more; false stops paging
	 * until a pull-down.
	 */
	private boolean isRequestData = true;
	private LinearLayout mCommentLL;
	private EditText mCommentEt;
	private RelativeLayout mRootRe;
	private TextView mPublishTv;
	private User mUser;
	private int screenHeight = 0;// 屏幕高度
	private int keyHeight = 0; // 软件盘弹起后所占高度阀值
	/**
	 * Holds one of the three EDITTEXT_STATE values; hideInputMethod acts only in
	 * EDITTEXT_STATE_BOTTOM.
	 */
	private int editstate;// 输入框的状态
	private final int EDITTEXT_STATE_UP = 0;// 键盘弹起的状态
	private final int EDITTEXT_STATE_BOTTOM = 1;// 键盘收起的状态
	private final int EDITTEXT_STATE_GONE = 2;// EditText隐藏的状态
	/**
	 * Target of the pending comment, filled from the comment or reply broadcast and read when
	 * comment() gets its reply.
	 */
	private int postIndex, referId, commentType;
	private String referName;
	/**
	 * Counter for hideInputMethod: at 1 the next scroll-state event is only counted, at 2 it
	 * closes the bar.
	 */
	int Count = 1;
	private final int comment_type_comment = 0, comment_type_reply = 1,
			delete_comment = 0, delete_neighbour = 1;
	/**
	 * Delete targets set by the delete broadcasts and read by deletecomment() only after the
	 * dialog is confirmed.
	 */
	private int neighUserId, replyUserId, deleteType, deletecommentId,
			deleteneighUserId, deletecommentposition, deleteneighposition;
	/**
	 * Height and Y of the tapped row taken from the broadcast, used to scroll that row clear of
	 * the comment bar once the keyboard is up.
	 */
	private int CommentHeight, CommentY;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_post, container, false);
		// The list must exist before initView, because the adapter is built around this same
		// instance.
		mNbs = new ArrayList<Neighbours>();
		initView();
		bindEvent();
		// Only schedules a fetch one second later; the fetch needs mUser, which getData loads in
		// onResume.
		fillData();
		screenHeight = this.getActivity().getWindowManager()
				.getDefaultDisplay().getHeight();// 获取屏幕高度
		// For a 1920 px screen this gives 640 px; the root shrinking by more than that is treated
		// as the keyboard opening.
		keyHeight = screenHeight / 3;// 弹起高度为屏幕高度的1/3
		return view;
	}

	/**
	 * Shared by both delete actions; the positive button runs deletecomment, which picks comment
	 * or post by deleteType, so the receiver must set the targets before calling this.
	 */
	private void showDeleteComment() {
		MyAlertDialog vaDialog = new MyAlertDialog(getActivity()).builder()
				.setTitle("提示").setMsg("是否删除");
		vaDialog.setNegativeButton("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		vaDialog.setPositiveButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				deletecomment();
			}
		});
		vaDialog.show();
	}

	/**
	 * Makes the bar visible and gives the EditText focus before asking the input method to show
	 * the keyboard, since showSoftInput works on the focused view.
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

	private void initView() {
		mMyReBackPLV = (PullToRefreshListView) view
				.findViewById(R.id.MyPostPLV);
		// BOTH allows pull-down and pull-up; the keyboard handler switches to MANUAL_REFRESH_ONLY
		// while typing, and closing the bar restores BOTH.
		mMyReBackPLV.setMode(Mode.BOTH);
		mNDAdapter = new RebackNeighboursAdapter(getActivity(), mNbs);
		mMyReBackPLV.setAdapter(mNDAdapter);
		mCommentLL = (LinearLayout) view.findViewById(R.id.CommentLL);
		mCommentEt = (EditText) view.findViewById(R.id.CommentEt);
		mPublishTv = (TextView) view.findViewById(R.id.PublishTv);
		mRootRe = (RelativeLayout) view.findViewById(R.id.RootRe);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the login user on each resume; fillData then fetches only if nothing is loaded
		// yet.
		getData();
		IntentFilter filter = new IntentFilter();
		filter.addAction("帖子点赞界面刷新");
		filter.addAction("帖子取消点赞界面刷新");
		filter.addAction("帖子评论");
		filter.addAction("回复评论的评论");
		filter.addAction("删除评论");
		filter.addAction("删除帖子");
		// Unregistered in onPause, so broadcasts sent while the fragment is paused are not
		// received.
		getActivity().registerReceiver(mReceiver, filter);
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(mReceiver);
	}

	private void getData() {
		mUser = MyApp.getInstance_2().readLoginUser();
		fillData();
	}

	private void fillData() {
		// Loaded pages survive a pause and resume; a fetch starts only for an empty list, after a
		// 1000 ms delay.
		if (mNbs.size() == 0) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mMyReBackPLV.setRefreshing(true);
					getServerData();
				}
			}, 1000);
		}
	}

	private void bindEvent() {
		mPublishTv.setOnClickListener(this);
		mRootRe.addOnLayoutChangeListener(this);
		mMyReBackPLV.setOnScrollListener(this);
		mMyReBackPLV.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), NeighborDetailActivity.class);
				// Click positions run one ahead of mNbs indices, so the first post reports 1 and
				// maps to index 0.
				intent.putExtra("NeighBourId", mNbs.get((position - 1)).getId());
				startActivity(intent);
			}
		});
		mMyReBackPLV
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down restarts at the first page and empties the list at once, so
						// old rows vanish before the reply arrives.
						startIndex = pageIndex;
						mNbs.clear();
						mNDAdapter.notifyDataSetChanged();
						mMyReBackPLV.setRefreshing(true);
						getServerData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (isRequestData) {
							// Moves on by the pageSize - 1 rows kept from the last full page: from
							// 0 the next request starts at 4.
							startIndex = startIndex + (pageSize - 1);
							mMyReBackPLV.setRefreshing(true);
							getServerData();
						} else {
							// Nothing more to load, so the pull-up indicator is simply closed
							// after 2 s.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									mMyReBackPLV.onRefreshComplete();
								}
							}, 2000);
						}
					}
				});
	}

	private void getServerData() {
		// With no logged-in user the hosting activity is closed instead of sending a request.
		if (mUser == null) {
			Toast.makeText(getActivity(), "您未登录，请登录后继续...",
					Toast.LENGTH_SHORT).show();
			getActivity().finish();
		} else {
			// Freezes this request's offset, so the callbacks judge clearing, the empty view and
			// rollback by the page they asked for even if startIndex moves meanwhile.
			final int requestIndex = startIndex;
			RequestParams params = new RequestParams();
			params.put("userId", mUser.getId());
			params.put("startIndex", requestIndex);
			params.put("pageSize", pageSize);
			String url = Constants.ServerURL.mycomdneighbours;
			ManGoHttpClient.post(url, params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int i, Header[] headers,
						org.json.JSONObject response) {
					super.onSuccess(i, headers, response);
					// The reply may arrive after the fragment has left its activity; then nothing
					// is touched.
					if (getActivity() == null) {
						return;
					}
					com.alibaba.fastjson.JSONObject result = JSON
							.parseObject(response.toString());
					if (!result.getBoolean("success")) {
						mMyReBackPLV.onRefreshComplete();
						Toast.makeText(getActivity(), "获取列表失败",
								Toast.LENGTH_SHORT).show();
						return;
					}
					List<Neighbours> oLists = com.alibaba.fastjson.JSONObject
							.parseArray(result.getString("list"),
									Neighbours.class);
					// A first-page reply replaces the whole list, covering both the initial load
					// and a pull-down.
					if (requestIndex == 0) {
						mNbs.removeAll(mNbs);
					}
					// An empty first page adds a GONE "no records" TextView beside the list and
					// sets it as the list's empty view, shown while the list has no rows.
					if (requestIndex == pageIndex && (oLists == null || oLists.size() == 0)) {
						TextView emptyView = new TextView(getActivity());
						emptyView.setLayoutParams(new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT));
						emptyView.setGravity(Gravity.CENTER);
						emptyView.setText("暂无记录");
						emptyView.setVisibility(View.GONE);
						((ViewGroup) mMyReBackPLV.getParent())
								.addView(emptyView);
						mMyReBackPLV.setEmptyView(emptyView);
					}

					// Three cases by page size. None returned stops paging. All 5 returned keeps 4
					// and continues; the fifth, removed here, is fetched again as the first row of
					// the request at 4. Fewer than 5 keeps them all and stops.
					if (oLists == null || oLists.size() == 0) {
						Toast.makeText(getActivity(), "没有数据了~",
								Toast.LENGTH_SHORT).show();
						isRequestData = false;
						changeData();
					} else if (oLists.size() > (pageSize - 1)) {
						mNbs.addAll(oLists);
						mNbs.remove(mNbs.size() - 1);
						isRequestData = true;
						changeData();
					} else {
						mNbs.addAll(oLists);
						changeData();
						isRequestData = false;
					}
				}

				@SuppressLint("ShowToast")
				@Override
				public void onFailure(int i, Header[] headers,
						String responseString, Throwable throwable) {
					mMyReBackPLV.onRefreshComplete();
					// Undoes a pull-up advance when this request failed and no newer request moved
					// startIndex: a failed request at 4 sets startIndex back to 0, so the next
					// pull-up asks for 4 again.
					if (requestIndex > pageIndex && startIndex == requestIndex) {
						startIndex = requestIndex - (pageSize - 1);
					}
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "获取邻里列表失败",
								Toast.LENGTH_SHORT).show();
					}
					super.onFailure(i, headers, responseString, throwable);
				}

				@Override
				public void onFailure(int i, Header[] headers, Throwable t,
						org.json.JSONObject errorResponse) {
					mMyReBackPLV.onRefreshComplete();
					// Same rollback as the failure overload that receives a string body.
					if (requestIndex > pageIndex && startIndex == requestIndex) {
						startIndex = requestIndex - (pageSize - 1);
					}
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "获取邻里列表失败",
								Toast.LENGTH_SHORT).show();
					}
					super.onFailure(i, headers, t, errorResponse);
				}
			});
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 0 is the idle state; every scroll-state change, idle or not, also passes through
		// hideInputMethod.
		if (scrollState == 0) {
			mNDAdapter.setFlag(false);
		}
		hideInputMethod();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Every change to mNbs ends here, which also stops the pull-to-refresh animation started
	 * before the request.
	 */
	private void changeData() {
		mNDAdapter.setData(mNbs);
		mNDAdapter.notifyDataSetChanged();
		mMyReBackPLV.onRefreshComplete();
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Zero bottoms from the first layout pass are ignored; the root shrinking by more than
		// keyHeight means the keyboard is up.
		if (oldBottom != 0 && bottom != 0
				&& (oldBottom - bottom) > keyHeight) {
			int[] location = new int[2];
			mCommentLL.getLocationOnScreen(location);
			int mCommentLLHight = location[1];
			// Example: CommentHeight 200, CommentY 900 and a bar top of 800 give a 300 px scroll,
			// moving the row's bottom from 1100 to the bar's top.
			int distance = CommentHeight - mCommentLLHight + CommentY;
			// Pulling is disabled while typing so the scroll above cannot trigger a refresh.
			mMyReBackPLV.setMode(Mode.MANUAL_REFRESH_ONLY);
			mMyReBackPLV.getRefreshableView().smoothScrollBy(distance, 300);
			editstate = EDITTEXT_STATE_UP;
		} else if (oldBottom != 0 && bottom != 0
				&& (bottom - oldBottom) > keyHeight) {
			int[] location = new int[2];
			mCommentLL.getLocationOnScreen(location);
			int mCommentLLHight = location[1];
			if (screenHeight == mCommentLL.getMeasuredHeight() + mCommentLLHight) {
				editstate = EDITTEXT_STATE_BOTTOM;
			}
		}
	}

	/**
	 * Sends a comment or reply from the fields set by the last comment broadcast; replyUserId is
	 * sent only for replies.
	 */
	private void comment() {
		RequestParams params = new RequestParams();
		params.put("referId", referId);
		params.put("content", mCommentEt.getText().toString());
		if (commentType == comment_type_reply) {
			params.put("replyUserId", replyUserId);
		}
		params.put("userId", mUser.getId());
		params.put("tokenId", mUser.getTokenId());
		params.put("token", mUser.getToken());
		params.put("neighUserId", neighUserId);
		ManGoHttpClient.post(Constants.ServerURL.newcomment, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int i, Header[] headers,
							org.json.JSONObject response) {
						super.onSuccess(i, headers, response);
						com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject
								.parseObject(response.toString());
						if (!result.getBoolean("success")) {
							Toast.makeText(getActivity(),
									result.getString("info"),
									Toast.LENGTH_SHORT).show();
							return;
						}
						Toast.makeText(getActivity(), "评论成功",
								Toast.LENGTH_SHORT).show();
						// Builds the new comment locally from the returned id and the sent values
						// instead of reloading the list; replies keep the reply target, plain
						// comments get 0 and an empty name.
						Comment comment = new Comment();
						comment.setId(result.getInteger("id"));
						comment.setReferId(referId);
						comment.setUserId(mUser.getId());
						comment.setUserName(mUser.getName());
						comment.setContent(mCommentEt.getText().toString());
						if (commentType == comment_type_reply) {
							comment.setReplyUserId(replyUserId);
							comment.setReferName(referName);
						} else {
							comment.setReplyUserId(0);
							comment.setReferName("");
						}
						// Appends to the post at postIndex and sets its count from the list size
						// rather than incrementing it.
						mNbs.get(postIndex).getCommentlist().add(comment);
						mNbs.get(postIndex).setCommentCount(
								mNbs.get(postIndex).getCommentlist().size());
						// Closes the bar the same way hideInputMethod does, then restores both
						// pull directions.
						mCommentLL.setVisibility(View.GONE);
						mCommentEt.setText("");
						mCommentEt.setHint("");
						editstate = EDITTEXT_STATE_GONE;
						Count = 1;
						mMyReBackPLV.setMode(Mode.BOTH);
						changeData();
					}

					@Override
					public void onFailure(int i, Header[] headers,
							String responseString, Throwable throwable) {
						Toast.makeText(getActivity(), "评论失败",
								Toast.LENGTH_SHORT).show();
						super.onFailure(i, headers, responseString, throwable);
					}

					@Override
					public void onFailure(int i, Header[] headers,
							Throwable throwable,
							org.json.JSONObject errorResponse) {
						Toast.makeText(getActivity(), "评论失败",
								Toast.LENGTH_SHORT).show();
						super.onFailure(i, headers, throwable, errorResponse);
					}
				});
	}

	/**
	 * Token, token id and the user's id go with both kinds of delete. deleteType picks the
	 * endpoint: a comment sends the comment id and the post owner's id, a post sends the id of the
	 * post at deleteneighposition.
	 */
	private void deletecomment() {
		RequestParams params = new RequestParams();
		params.put("token", mUser.getToken());
		params.put("tokenId", mUser.getTokenId());
		params.put("id", mUser.getId());
		String url = "";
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
			public void onSuccess(int i, Header[] headers,
					org.json.JSONObject response) {
				super.onSuccess(i, headers, response);
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject
						.parseObject(response.toString());
				if (!result.getBoolean("success")) {
					Toast.makeText(getActivity(), result.getString("info"),
							Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT)
						.show();
				// On success the local list follows the server: remove the comment and recount, or
				// remove the whole post.
				if (deleteType == delete_comment) {
					mNbs.get(deleteneighposition).getCommentlist()
							.remove(deletecommentposition);
					mNbs.get(deleteneighposition).setCommentCount(
							mNbs.get(deleteneighposition).getCommentlist().size());
				} else {
					mNbs.remove(deleteneighposition);
				}
				changeData();
			}

			@Override
			public void onFailure(int i, Header[] headers,
					String responseString, Throwable throwable) {
				Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT)
						.show();
				super.onFailure(i, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int i, Header[] headers, Throwable t,
					org.json.JSONObject errorResponse) {
				Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT)
						.show();
				super.onFailure(i, headers, t, errorResponse);
			}
		});
	}

	/**
	 * Acts only while MyPostActivity.tabIndex is 1. Missing int extras default to 0, and every
	 * position is checked against mNbs before use.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (MyPostActivity.tabIndex == 1) {
				if ("帖子点赞界面刷新".equals(intent.getAction())) {
					int position = intent.getIntExtra("index", 0);
					if (!isValidPosition(position)) {
						return;
					}
					// Praise changes only adjust the local count by one and the flag; no request
					// is made here.
					mNbs.get(position).setPraiseCount(
							mNbs.get(position).getPraiseCount() + 1);
					mNbs.get(position).setHasPraised(true);
					changeData();
				}
				if ("帖子取消点赞界面刷新".equals(intent.getAction())) {
					int position = intent.getIntExtra("index", 0);
					if (!isValidPosition(position)) {
						return;
					}
					mNbs.get(position).setPraiseCount(
							mNbs.get(position).getPraiseCount() - 1);
					mNbs.get(position).setHasPraised(false);
					changeData();
				}
				if ("帖子评论".equals(intent.getAction())) {
					if (!isValidPosition(intent.getIntExtra("postIndex", 0))) {
						return;
					}
					// Plain comment on a post: store the target and open the bar with a comment
					// hint.
					commentType = comment_type_comment;
					CommentHeight = intent.getIntExtra("CommentHeight", 0);
					CommentY = intent.getIntExtra("CommentY", 0);
					postIndex = intent.getIntExtra("postIndex", 0);
					referId = intent.getIntExtra("referId", 0);
					referName = intent.getStringExtra("userName");
					neighUserId = intent.getIntExtra("neighUserId", 0);
					mCommentEt.setHint("评论 " + referName);
					upInputMethod();
				}
				if ("回复评论的评论".equals(intent.getAction())) {
					if (!isValidPosition(intent.getIntExtra("postIndex", 0))) {
						return;
					}
					// Reply to a comment: same as above, plus the replied user's id from the
					// "userId" extra.
					commentType = comment_type_reply;
					postIndex = intent.getIntExtra("postIndex", 0);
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
					int neighPosition = intent.getIntExtra(
							"deleteneighposition", 0);
					int commentPosition = intent.getIntExtra(
							"deletecommentposition", 0);
					// A comment delete needs a valid post index, a non-null comment list and a
					// comment index inside it.
					if (!isValidPosition(neighPosition)
							|| mNbs.get(neighPosition).getCommentlist() == null
							|| commentPosition < 0
							|| commentPosition >= mNbs.get(neighPosition)
									.getCommentlist().size()) {
						return;
					}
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
					if (!isValidPosition(intent.getIntExtra(
							"deleteneighposition", 0))) {
						return;
					}
					deleteType = delete_neighbour;
					deleteneighposition = intent.getIntExtra(
							"deleteneighposition", 0);
					showDeleteComment();
				}
			}
		}
	};

	/**
	 * Accepts 0 <= position < mNbs.size(); an empty list rejects every position.
	 */
	private boolean isValidPosition(int position) {
		return position >= 0 && position < mNbs.size();
	}

	/**
	 * Acts only with the keyboard closed and the bar still shown. The first scroll-state event
	 * only raises Count to 2. The second hides and clears the bar, sets state GONE, resets Count
	 * to 1 and restores BOTH.
	 */
	private void hideInputMethod() {
		if (editstate == EDITTEXT_STATE_BOTTOM) {
			if (Count == 1) {
				Count++;
			} else {
				mCommentLL.setVisibility(View.GONE);
				mCommentEt.setText("");
				mCommentEt.setHint("");
				editstate = EDITTEXT_STATE_GONE;
				Count = 1;
				mMyReBackPLV.setMode(Mode.BOTH);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.PublishTv:
			// Blank text gets a toast instead of a request.
			if (StringUtils.isNotBlank(mCommentEt.getText().toString())) {
				comment();
			} else {
				Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}
}
