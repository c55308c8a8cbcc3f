/*
 * Shows the city-wide feed of neighbour posts in a pull-to-refresh scroll view and lets the user
 * comment on, reply to and delete entries in place. getServerData loads pages into two lists that
 * the adapters share: posts with recommend equal to 1 go to mSticks and all others go to mNbs.
 * Adapter rows send broadcasts for likes, comments, replies and deletions, and mReceiver applies
 * them to those lists. Comment and reply broadcasts open an input box; onLayoutChange tracks the
 * keyboard, and a polling thread closes the box once the user scrolls. The receiver is registered
 * in onResume and removed in onPause, and isStart, set by the same pair, also ends the polling
 * thread.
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

public class CityFragment extends Fragment implements View.OnLayoutChangeListener,View.OnClickListener {

	private ImageView mHeaderIv;
	private TextView mTipTv;
	private LinearLayout mNewsLL;

	private ListView4ScrollView mStickL4S;
	private ListView4ScrollView mNbsL4S;

	private StickAdapter mStickAdapter;
	private SortNeighboursAdapter mNDAdapter;

	private List<Neighbours> mSticks;
	private List<Neighbours> mNbs;

	private ImageView mPublishIv;

	private PullToRefreshScrollView mPTS;

	/**
	 * Offset sent as startIndex on the next page request. Each pull-up adds pageSize - 1, because
	 * every page asks for one extra item that is only used to tell whether more pages exist.
	 */
	private  int startIndex = 0;
	/**
	 * Only ever set to 0 in this class, so a pull-down reset and the check for "no data on the
	 * first page" both mean offset 0.
	 */
	private  int pageIndex = 0;
	/**
	 * Items requested per page. At most pageSize - 1 of them (4) are kept; a fifth item in the
	 * reply only means another page follows.
	 */
	private int pageSize = 5;
	/**
	 * True while the last page came back full. When false, pull-up makes no request and just ends
	 * the refresh indicator after 2 seconds.
	 */
	private boolean isRequestData = true;
	private View view;

	private EditText mCommentEt;
	private LinearLayout mCommentLL;
	private RelativeLayout mRootRe;
	private TextView mPublishTv;

	private User mUser;
	private Activity mActivity;

	private int neighUserId;
	private int commentType;
	private int referId;
	private String referName;
	private int postIndx;

	private int replyUserId;

	/**
	 * screenHeight is the display height. keyHeight, one third of it, is how far the root layout's
	 * bottom must move before onLayoutChange treats it as the keyboard opening or closing.
	 */
	private int screenHeight = 0;
	private int keyHeight = 0;
	/**
	 * Height and screen Y of the comment widget the user tapped, read from the broadcast.
	 * onLayoutChange uses them to scroll that widget into line with the input box.
	 */
	private int CommentHeight;
	private int CommentY;
	private final int EDITTEXT_STATE_UP = 0;
	private final int EDITTEXT_STATE_BOTTOM = 1;
	private final int EDITTEXT_STATE_GONE = 2;
	/**
	 * EDITTEXT_STATE_UP while the keyboard is open over the comment box, EDITTEXT_STATE_BOTTOM
	 * after it closes with the box left at the screen bottom, EDITTEXT_STATE_GONE once the box is
	 * hidden.
	 */
	private int editstate;
	/**
	 * Counts scroll events after the keyboard closes: the first one only raises it to 2, and the
	 * second closes the comment box.
	 */
	int Count = 1;

	private final int comment_type_comment = 0;
	private final int comment_type_reply = 1;

	/**
	 * Read by the polling thread, hence volatile. isStart follows onResume/onPause, and isControl
	 * is true only while a comment box is open; the thread runs while both are true.
	 */
	private volatile boolean isStart  = false ;
	private volatile boolean isControl = false;
	private Thread mStateThread;
	private final int state_scroll = 0;
	private final int state_no_scroll = 1;
	private final int delete_comment = 0;
	private final int delete_neighbour = 1;
	/**
	 * Target of the pending deletion, saved from the broadcast and read by deletecomment only
	 * after the user confirms the dialog.
	 */
	private int deleteneighUserId;
	private int deletecommentId;
	private int deletecommentposition;
	private int deleteneighposition;
	private int deleteType;
	/**
	 * New-message list shown in the banner. Each successful response from either request replaces
	 * it, and the NewsLL click opens its first entry.
	 */
	private List<newMessage> mNews = new ArrayList<newMessage>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Resets both lists and both paging offsets on every view creation before the adapters are
		// built on those same lists. Recreating the view therefore starts an empty feed at offset
		// 0.
		view = inflater.inflate(R.layout.fragment_new_neighbour, container,
				false);
		
		mNbs = new ArrayList<Neighbours>();
		mSticks = new ArrayList<Neighbours>();
		startIndex = 0;
		pageIndex = 0;
		initView();
		bindEvent();
		fillData();
		// mActivity comes from the application's main activity rather than getActivity(). The
		// receiver is registered on it and most toasts use it.
		mActivity = MyApp.getInstance_2().getMainActivity();
		screenHeight =getActivity().getWindowManager().getDefaultDisplay().getHeight(); 
		keyHeight = screenHeight/3;
		
		return view;
	}

	/**
	 * Confirmation dialog used for both comment and post deletion. Only the positive button acts,
	 * by calling deletecomment, which reads deleteType and the saved positions.
	 */
	private void showDeleteComment() {
		MyAlertDialog dialog = new MyAlertDialog(getActivity()).builder()
				.setTitle("提示").setMsg("是否删除");
		dialog.setNegativeButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		dialog.setPositiveButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deletecomment();

			}
		});

		dialog.show();

	}

	/**
	 * Shows the comment box and asks the input method for the keyboard. The keyboard's arrival
	 * then triggers onLayoutChange, which scrolls the list.
	 */
	private void upInputMethod() {

		
		mCommentLL.setVisibility(View.VISIBLE);
		 mCommentEt.setFocusable(true);  
		 mCommentEt.setFocusableInTouchMode(true);  
		 mCommentEt.requestFocus();  
			InputMethodManager inputManager =
	                (InputMethodManager)mCommentEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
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
		// BOTH enables pull-down reload and pull-up paging. It is switched to MANUAL_REFRESH_ONLY
		// while the keyboard is open and restored when the comment box closes.
		mPTS.setMode(PullToRefreshBase.Mode.BOTH);
		// The adapters hold the same list objects that getServerData and mReceiver change in
		// place, so notifyDataSetChanged is enough to show the edits.
		mNDAdapter = new SortNeighboursAdapter(getActivity(), mNbs);
		mNbsL4S.setAdapter(mNDAdapter);


		mStickAdapter = new StickAdapter(getActivity(), mSticks);
		mStickL4S.setAdapter(mStickAdapter);

		mCommentLL = (LinearLayout) view.findViewById(R.id.CommentLL);
		mCommentEt = (EditText) view.findViewById(R.id.CommentEt);
		mPublishTv = (TextView) view.findViewById(R.id.PublishTv);
		mRootRe = (RelativeLayout) view.findViewById(R.id.RootRe);



	}

	@Override
	public void onResume() {
		super.onResume();
		// Reads the logged-in user again on each resume. A null user makes getServerData stop with
		// a login prompt and makes getMsglist do nothing.
		mUser = MyApp.getInstance_2().readLoginUser();
		getMsglist();
		IntentFilter filter = new IntentFilter();
		filter.addAction("帖子点赞界面刷新");
		filter.addAction("帖子取消点赞界面刷新");
		filter.addAction("帖子评论");
		filter.addAction("回复评论的评论");
		filter.addAction("删除评论");
		filter.addAction("删除帖子");
		// Registered on every resume and removed in onPause, so broadcasts are handled only while
		// the fragment is in the foreground.
		mActivity.registerReceiver(mReceiver, filter);
		isStart = true;
	}

	@Override
	public void onPause() {
		super.onPause();

		mActivity.unregisterReceiver(mReceiver);
		// Clearing isStart ends the polling thread's loop within about 100 ms.
		isStart = false;
	}

	private void fillData() {

		// Runs the first load only when the feed is empty, delayed one second so the refresh
		// indicator can be shown first.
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

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {

				// startIndex becomes 0 (pageIndex), and the lists are cleared and redrawn before
				// the request, so a full reload starts from an empty screen.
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
					// Example: after the first page (offset 0, 5 requested, 4 kept) the next
					// request uses offset 4, which starts at the item that was dropped as the
					// marker.
					startIndex = startIndex + (pageSize - 1);
					mPTS.setRefreshing(true);
					getServerData();
				} else {
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {

							mPTS.onRefreshComplete();
						}
					}, 2000);

				}

			}
		});

		mNbsL4S.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), NeighborDetailActivity.class);
				// arg2 is the row position inside this list view, so it indexes mNbs directly; the
				// sticky list below indexes mSticks in the same way.
				intent.putExtra("NeighBourId", mNbs.get(arg2).getId());
				startActivity(intent);
			}
		});

		mStickL4S.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), NeighborDetailActivity.class);
				intent.putExtra("NeighBourId", mSticks.get(arg2).getId());
				startActivity(intent);
			}
		});

	}

	private void getServerData() {

		// Captures the offset this request was sent with, so callbacks still see it if startIndex
		// changes before the reply arrives.
		final int requestIndex = startIndex;
		RequestParams params = new RequestParams();
		params.put("startIndex", requestIndex);
		params.put("pageSize", pageSize);
		params.put("searchType", 1);
		if (mUser == null) {
			mNewsLL.setVisibility(View.GONE);
			mPTS.onRefreshComplete();
			Toast.makeText(getActivity(), "您还未登录，还不能查看同小区动态",
					Toast.LENGTH_SHORT).show();
		} else {
			params.put("userId", mUser.getId());
			params.put("cityId", mUser.getCityId());

			String url = Constants.ServerURL.neighbourslist;
			ManGoHttpClient.post(url, params, new JsonHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					super.onSuccess(statusCode, headers, response);

					com.alibaba.fastjson.JSONObject result = JSON
							.parseObject(response.toString());
					// On success the response carries msglist, which refreshes the banner, and
					// list, which holds this page of posts.
					if (!result.getBoolean("success")) {
						mPTS.onRefreshComplete();
						Toast.makeText(mActivity, "获取列表失败",
								Toast.LENGTH_SHORT).show();
					} else {
						List<newMessage> news = com.alibaba.fastjson.JSONObject.parseArray(
								result.getString("msglist"), newMessage.class);
						if (news != null) {
							mNews = news;
							updateNews();
						}
						List<Neighbours> lists = com.alibaba.fastjson.JSONObject
								.parseArray(result.getString("list"),
										Neighbours.class);
						// A reply for offset 0 replaces both lists, which drops anything appended
						// after a reload began.
						if (requestIndex == 0) {
							mSticks.removeAll(mSticks);
							mNbs.removeAll(mNbs);
						
						}

						if (requestIndex == pageIndex && lists != null && lists.size() == 0) { 
							Toast.makeText(mActivity, "没有数据了 ~~",
									Toast.LENGTH_SHORT).show();
						}
						// No items left: paging stops and the views are redrawn, which also ends
						// the refresh indicator.
						if (lists == null || lists.size() == 0) {
							Toast.makeText(mActivity, "没有数据了~",
									Toast.LENGTH_SHORT).show();
							isRequestData = false;
							changeData();
						} else if (lists.size() > (pageSize-1)) {
							// the extra last item only signals that more pages exist
							lists.remove(lists.size()-1);
							// Splits the kept items by recommend: 1 goes to the sticky list and
							// every other value goes to the regular list.
							for (int i = 0; i < lists.size(); i++) {
								if (1 == (lists.get(i).getRecommend())) {
									mSticks.add(lists.get(i));
								} else {
									mNbs.add(lists.get(i));
								}
							}
							isRequestData = true; 
							changeData();
						} else {
							// Fewer than pageSize items means this is the last page. All of them
							// are kept and paging stops.
							for (int i = 0; i < lists.size(); i++) {
								if (1 == (lists.get(i).getRecommend())) {
									mSticks.add(lists.get(i));
								} else {
									mNbs.add(lists.get(i));
								}
							}
							changeData();
							isRequestData = false;

						}

					}
				}

				@SuppressLint("ShowToast")
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					mPTS.onRefreshComplete();
					// Rolls back the advance made for this request, but only if no newer request
					// has moved startIndex since. Example: a failed request at offset 4 resets
					// startIndex to 0, so the next pull-up retries offset 4.
					if (requestIndex > 0 && startIndex == requestIndex) {
						startIndex = requestIndex - (pageSize - 1);
					}
					Toast.makeText(mActivity, "获取邻里列表失败",
							Toast.LENGTH_SHORT).show();
					super.onFailure(statusCode, headers, responseString,
							throwable);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
					mPTS.onRefreshComplete();
					if (requestIndex > 0 && startIndex == requestIndex) {
						startIndex = requestIndex - (pageSize - 1);
					}
					Toast.makeText(mActivity, "获取邻里列表失败",
							Toast.LENGTH_SHORT).show();
					super.onFailure(statusCode, headers, throwable,
							errorResponse);
				}
			});
		}

	}

	/**
	 * Fetches only the new-message banner list for the current user and skips the request when
	 * nobody is logged in.
	 */
	private void getMsglist(){
		if(mUser !=null){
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
					if (!result.getBoolean("success")) {
						Toast.makeText(mActivity, "获取列表失败",
								Toast.LENGTH_SHORT).show();
					} else {
						List<newMessage> news = com.alibaba.fastjson.JSONObject.parseArray(
								result.getString("msglist"), newMessage.class);
						if (news != null) {
							mNews = news;
							updateNews();
						}

					}                                                                          
				}

				@SuppressLint("ShowToast")
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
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
	 * Re-sets both adapters' data and ends the pull-to-refresh indicator. Every path that changes
	 * the lists calls it.
	 */
	private void changeData() {
		mStickAdapter.setData(mSticks);
		mStickAdapter.notifyDataSetChanged();
		mNDAdapter.setData(mNbs);
		mNDAdapter.notifyDataSetChanged();
		mPTS.onRefreshComplete();
	}

	private void updateNews() {
		
		if (mNews == null || mNews.size() == 0) {
			mNewsLL.setVisibility(View.GONE);
		} else {
			mNewsLL.setVisibility(View.VISIBLE);
			mTipTv.setText(mNews.size() + "条新消息");
			// The banner avatar is the first message's user picture, taken from the image host URL
			// with a fixed resize suffix appended.
			String url = Constants.ServerURL.IMG_ACCESS_URL + mNews.get(0).getInteractUserPic()+ "@200w_200h_1e_1c_75Q.jpg";
			ImageLoaderUtils.initImage(getActivity(), url, mHeaderIv, R.drawable.photo_icon_03, R.drawable.photo_icon_03, R.drawable.photo_icon_03);
		}

	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// The root layout's bottom moving up by more than a third of the screen is taken as the
		// keyboard opening. The list is then scrolled by distance so the tapped comment widget
		// lines up with the input box. Example: CommentY 900, CommentHeight 60 and box top at 700
		// give a downward scroll of 260.
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
			int[] location = new int[2];
			mCommentLL.getLocationOnScreen(location);
			int mCommentLLHight = location[1];
			int distance = CommentHeight - mCommentLLHight + CommentY;
			// Pull gestures are turned off while typing so the scroll done here cannot trigger a
			// reload or a page load.
			mPTS.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
			mPTS.getRefreshableView().smoothScrollBy(0, distance);

			editstate = EDITTEXT_STATE_UP;

		} else if (oldBottom != 0 && bottom != 0
				&& (bottom - oldBottom) > keyHeight) {
			int[] location = new int[2];
			mCommentLL.getLocationOnScreen(location);
			int mCommentLLHight = location[1];
			// Keyboard closed: the state becomes BOTTOM only if the box ends exactly at screen
			// height minus the tab host height, which allows hideInputMethod to close it on
			// scroll.
			int heght = MyApp.getInstance_2().getTabHostHeight();
			if (screenHeight == (mCommentLLHight
					+ mCommentLL.getMeasuredHeight() + heght)) {

				editstate = EDITTEXT_STATE_BOTTOM;
			}
		}

	}

	/**
	 * Sends a new comment or reply for the post saved by mReceiver. The server includes
	 * replyUserId only for replies.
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
		String url = Constants.ServerURL.newcomment;
		ManGoHttpClient.post(url, params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject
						.parseObject(response.toString());
				if (!result.getBoolean("success")) {
					Toast.makeText(mActivity, result.getString("info"),
							Toast.LENGTH_SHORT).show();
				} else {

					Toast.makeText(mActivity, "评论成功",
							Toast.LENGTH_SHORT).show();
					Comment comment = new Comment();
					comment.setId(result.getInteger("id"));
					comment.setReferId(referId);
					comment.setUserId(mUser.getId());
					comment.setUserName(mUser.getName());
					// The local copy reads its text from the box when the response arrives, then
					// attaches it to the post at postIndx in mNbs, so the comment shows without a
					// reload.
					comment.setContent(mCommentEt.getText().toString());
					if (commentType == comment_type_reply) {
						comment.setReplyUserId(replyUserId);
						comment.setReferName(referName);

					} else {
						comment.setReplyUserId(0);
						comment.setReferName("");
					}
					mNbs.get(postIndx).getCommentlist().add(comment);
					mNbs.get(postIndx).setCommentCount(
							mNbs.get(postIndx).getCommentlist().size());
					// Resets the input state the same way hideInputMethod does. Setting isControl
					// to false also ends the polling thread.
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

				Toast.makeText(mActivity, "评论失败",
						Toast.LENGTH_SHORT).show(); 
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {

				Toast.makeText(mActivity, "评论失败",
						Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

		});
	}

	/**
	 * Posts either a comment deletion or a post deletion, chosen by deleteType. The saved
	 * positions must still point at the same items when the reply arrives.
	 */
	private void deletecomment() {
		RequestParams params = new RequestParams();
		String url = "";
		params.put("token", mUser.getToken());
		params.put("tokenId", mUser.getTokenId());
		params.put("id", mUser.getId());
		if (deleteType == delete_comment) {
			params.put("commentId", deletecommentId);
			params.put("neighUserId", deleteneighUserId);
			url = Constants.ServerURL.delcomment;
		} else {
			url = Constants.ServerURL.delneigh;
			// Post ids are always taken from mNbs, so only regular posts, not sticky ones, are
			// deleted through this path.
			params.put("neighId", mNbs.get(deleteneighposition).getId());
		}

		ManGoHttpClient.post(url, params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject
						.parseObject(response.toString());
				if (!result.getBoolean("success")) {
					Toast.makeText(mActivity, result.getString("info"),
							Toast.LENGTH_SHORT).show();
				} else {

					Toast.makeText(mActivity, "删除成功",
							Toast.LENGTH_SHORT).show();
					// Removes the item locally on success. For a comment, the post's count is
					// reset to the remaining list size.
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
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {

				Toast.makeText(mActivity, "删除失败",
						Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {

				Toast.makeText(mActivity, "删除失败",
						Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

		});

	}

	/**
	 * Runs on each scroll report from the polling thread. It acts only in EDITTEXT_STATE_BOTTOM
	 * (value 1) and closes the box on the second report, so the first scroll after the keyboard
	 * closes is ignored.
	 */
	private void hideInputMethod() {

		if (editstate == 1) {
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

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.PublishTv:
			if (StringUtils.isNotBlank(mCommentEt.getText().toString())) {
				comment();
			} else {
				Toast.makeText(mActivity, "请输入评论内容",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.PublishIv:
			if (mUser != null) {
				Intent publishintent = new Intent();
				publishintent.setClass(getActivity(), PublishPostActivity.class);
				startActivity(publishintent);
			} else {
				Toast.makeText(mActivity, "请先登录",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.NewsLL:
			Intent newsinIntent = new Intent();
			// Opens the detail page for the post that the first new message refers to. The banner
			// is only visible when mNews is non-empty.
			newsinIntent.putExtra("NeighBourId", mNews.get(0).getReferId());
			newsinIntent.setClass(getActivity(), NeighborDetailActivity.class);
			startActivity(newsinIntent);
			break;

		default:
			break;
		}

	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Broadcasts are handled only when NeighborFragment.tabIndex equals 6; otherwise they
			// are ignored.
			if (NeighborFragment.tabIndex == 6) {

				if ("帖子点赞界面刷新".equals(intent.getAction())) {
					int position = intent.getIntExtra("index", 0);
					// Each action checks the broadcast's index against the current lists and drops
					// the broadcast if it is out of range, since the list may have been reloaded
					// after the row sent it.
					if (!isValidIndex(mNbs, position)) {
						return;
					}
					mNbs.get(position).setPraiseCount(mNbs.get(position).getPraiseCount() + 1);
					mNbs.get(position).setHasPraised(true);
					changeData();

				}
				if ("帖子取消点赞界面刷新".equals(intent.getAction())) {
					int position = intent.getIntExtra("index", 0);
					if (!isValidIndex(mNbs, position)) {
						return;
					}
					mNbs.get(position).setPraiseCount(mNbs.get(position).getPraiseCount() - 1);
					mNbs.get(position).setHasPraised(false);
					changeData();
				}

				if ("帖子评论".equals(intent.getAction())) {
					if (!isValidIndex(mNbs, intent.getIntExtra("postIndex", 0))) {
						return;
					}
					// Starts scroll polling, then saves the post, target and layout data that
					// comment() and onLayoutChange will read, and finally opens the keyboard.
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
					if (!isValidIndex(mNbs, intent.getIntExtra("postIndex", 0))) {
						return;
					}
					// Same as a comment, plus replyUserId, which marks the comment as a reply to
					// that user.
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
				if ("删除评论".equals(intent.getAction())) {
					int neighPosition = intent.getIntExtra("deleteneighposition", 0);
					// Validates both the post position and the comment position within that post
					// before saving them for the confirmation dialog.
					if (!isValidIndex(mNbs, neighPosition)
							|| !isValidIndex(mNbs.get(neighPosition).getCommentlist(),
									intent.getIntExtra("deletecommentposition", 0))) {
						return;
					}
					deleteType = delete_comment;
					deletecommentId = intent.getIntExtra("deletecommentId", 0);
					deleteneighUserId = intent.getIntExtra(
							"deleteneighUserId", 0);
					deletecommentposition = intent.getIntExtra(
							"deletecommentposition", 0);
					deleteneighposition = intent.getIntExtra(
							"deleteneighposition", 0);
					showDeleteComment();

				}
				if ("删除帖子".equals(intent.getAction())) {
					if (!isValidIndex(mNbs, intent.getIntExtra("deleteneighposition", 0))) {
						return;
					}
					deleteType = delete_neighbour;
					deleteneighposition = intent.getIntExtra("deleteneighposition", 0);
					showDeleteComment();
				}

			}

		}

	};
	/**
	 * Receives the polling thread's reports on the looper this Handler was created with. A scroll
	 * report may close the comment box, and a still report clears the regular adapter's flag.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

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
		}
	};

	/**
	 * True only for a non-null list and 0 <= index < size.
	 */
	private static boolean isValidIndex(List<?> list, int index) {
		return list != null && index >= 0 && index < list.size();
	}

	// polls the scroll position while the comment box is open and reports scrolling to mHandler
	private void startState() {
		// Only one polling thread runs at a time; a new comment action while one is alive reuses
		// it.
		if (mStateThread != null && mStateThread.isAlive()) {
			return;
		}
		mStateThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Samples the scroll position 100 ms apart. A move of more than 20 pixels reports
				// scrolling. Less than 10 pixels, measured with a fresh read against the first
				// sample, reports the view as still.
				while (isStart&&isControl) {
					

					int lastY = mPTS.getRefreshableView().getScrollY();
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					int nowY = mPTS.getRefreshableView().getScrollY();
					Log.i("lastAndNow", lastY+"|"+nowY);
					if (Math.abs(nowY - lastY ) > 20) {
						Message msg = new Message();
						msg.what = state_scroll;
						mHandler.sendMessage(msg);

					}
					if ((Math.abs(mPTS.getRefreshableView().getScrollY()-lastY ) < 10)) { 
						Message msg = new Message();
						msg.what = state_no_scroll;
						mHandler.sendMessage(msg);

					}
				}
			}
		});
		mStateThread.start();
	}

	
}
