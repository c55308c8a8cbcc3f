/*
 * Shows the logged-in user's own neighbourhood posts in a pull-to-refresh list, loads them page by
 * page from the server, and lets the user comment on, reply to and delete posts and comments. List
 * rows send broadcast intents; the receiver copies their extras into fields and opens the comment
 * bar or a delete dialog, and the later network callbacks read those same fields. The comment
 * bar's position comes from watching the root layout's height change when the soft keyboard opens
 * or closes, and list scrolling can hide it again. After each server change, the shared list mNbs
 * is edited in place and pushed to the adapter through changeData.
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
import com.welleno.wawu.adapter.MyNeighboursAdapter;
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
 * Acts as its own scroll, layout-change and click listener; bindEvent wires all three roles.
 */
public class MyPostFragment extends Fragment implements OnScrollListener,OnLayoutChangeListener,OnClickListener{
	
	/** 帖子Fragment根视图*/
	private View view;
	
	/** 消息列表*/
	private int startIndex = 0;
	/**
	 * Not reassigned in this class, so it stays 0 and marks the start of the first page in the
	 * paging comparisons below.
	 */
	private int pageIndex = 0;
	/**
	 * Each request asks for pageSize rows but keeps at most pageSize-1; the extra row only signals
	 * that another page exists.
	 */
	private int pageSize = 5;
	/**
	 * Set after each successful load; when false, pull-up ends the refresh spinner without asking
	 * the server.
	 */
	private boolean isRequestData = true;
	
	/**
	 * The same list object is handed to the adapter in initView, so edits here show after
	 * notifyDataSetChanged.
	 */
	private List<Neighbours> mNbs;
	private PullToRefreshListView mMyPostPLv;
	private MyNeighboursAdapter mNDAdapter;
	
	/**跟打开键盘有关所有组件及参数*/
	private int screenHeight = 0; //屏幕高度
	private int keyHeight = 0; //判断是否是打开键盘指标，为高度的1/3
	
	private RelativeLayout mRootRe;  //高度改变监听组件
	private LinearLayout mCommentLL; //评论布局
	private TextView mPublishTv;     //发布按钮
	private EditText mCommentEt;     //发布内容
	
	private final int EDITTEXT_STATE_UP = 0;      //发布框的状态 - 向上
	private final int EDITTEXT_STATE_BOTTOM = 1;  //发布框的状态 - 在最底部
	private final int EDITTEXT_STATE_GONE = 2;    //发布框的状态 - 消失
	
	int Count = 1;                  //滚动次数计数，第一次滚动不隐藏发布框
	/**发布框的状态*/
	private int editstate;         
	
	/**评论的列表项的高度*/
	private int CommentHeight;
	/**评论的列表项的Y坐标*/
	private int CommentY;   
	/**第几个邻里*/
	private int postIndex;          
	/**评论对象的id*/
	private int referId;             
	/**邻里发布者id*/
	private int neighUserId; 
	/**评论类型，对帖子或对评论*/
	private int commentType;          
	private final int comment_type_comment = 0; //对帖子
	private final int comment_type_reply = 1;   //对评论
	
	/**回复某人的id*/
	private int replyUserId;   
	/**回复人*/
	private String referName;  
	
	/**删除评论前使用参数，删除类型，对帖子或对评论、是第几个邻里，第几个评论,评论id，等等*/
	private int deleteType;
	/**
	 * These positions index into mNbs and into a post's comment list; they are read when the
	 * delete succeeds, not when the dialog opens.
	 */
	private int deleteneighposition;
	private int deletecommentposition;
	private int deletecommentId;
	private int deleteneighUserId;
	private final int delete_comment = 0; //对评论
	private final int delete_neighbour = 1;   //该帖子

	
	/**
	 * Read in onResume; getServerData, comment and deletecomment all take the user id and token
	 * from it.
	 */
	private User mUser;
	
	/**
	 * Every handled action reads its row position from extras, with 0 as the default, so an intent
	 * without the extra acts on the first post.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Broadcasts are ignored unless the activity's first tab is showing.
			if(MyPostActivity.tabIndex == 0)
			{
				if ("帖子点赞界面刷新".equals(intent.getAction())) {
					
					int position = intent.getIntExtra("index", 0);
					// Updates the like count locally instead of reloading, so the row changes at
					// once.
					mNbs.get(position).setPraiseCount(mNbs.get(position).getPraiseCount()+1);
					mNbs.get(position).setHasPraised(true);
					changeData();
					
				}
				
				if("帖子取消点赞界面刷新".equals(intent.getAction()))
				{
					int position = intent.getIntExtra("index", 0);
					mNbs.get(position).setPraiseCount(mNbs.get(position).getPraiseCount()-1);
					mNbs.get(position).setHasPraised(false);
					
					changeData();
					
				}
				if("帖子评论".equals(intent.getAction()))
				{
					commentType = comment_type_comment;
					
					// The tapped row's height and Y position are kept for onLayoutChange, which
					// scrolls that row above the keyboard.
					CommentHeight = intent.getIntExtra("CommentHeight", 0);
					CommentY = intent.getIntExtra("CommentY", 0);
					
					postIndex = intent.getIntExtra("postIndex", 0);          //第几个邻里
					referId = intent.getIntExtra("referId", 0);              //邻里
					referName = intent.getStringExtra("userName");
					neighUserId = intent.getIntExtra("neighUserId", 0); 
					
					mCommentEt.setHint("评论 " + referName);
					// Opening the keyboard resizes the root layout, which fires onLayoutChange.
					upInputMethod();
					
				}
				if("回复评论的评论".equals(intent.getAction()))
				{
					// Reply mode also records the replied-to user, which comment() sends as
					// replyUserId.
					commentType = comment_type_reply;
					
					postIndex = intent.getIntExtra("postIndex", 0);    //第几个邻里
					
					CommentHeight = intent.getIntExtra("CommentHeight", 0);
					CommentY = intent.getIntExtra("CommentY", 0);
					
					referName = intent.getStringExtra("userName");
					replyUserId = intent.getIntExtra("userId", 0);
					referId = intent.getIntExtra("referId", 0);
					neighUserId = intent.getIntExtra("neighUserId", 0); 
					
					mCommentEt.setHint("回复 " + referName);
					upInputMethod();
				}
				if("删除评论".equals(intent.getAction()))
				{
					// Only the ids and positions are stored here; the request is sent only if the
					// user confirms the dialog.
					deleteType = delete_comment;
					
					deletecommentId = intent.getIntExtra("deletecommentId", 0);
					deleteneighUserId = intent.getIntExtra("deleteneighUserId", 0);
					deletecommentposition = intent.getIntExtra("deletecommentposition", 0);
					deleteneighposition = intent.getIntExtra("deleteneighposition", 0);
					
					showDeleteComment();
					
				}
				if("删除帖子".equals(intent.getAction()))
				{
					// Deleting a post needs only its position; deletecomment reads the post id
					// from mNbs.
					deleteType = delete_neighbour;
					
					deleteneighposition = intent.getIntExtra("deleteneighposition", 0);
					
					showDeleteComment();
					
				}
			}
			
		}
		
	}; 
	
	/**
	 * Fragments are recreated by the framework through a public no-argument constructor.
	 */
	public MyPostFragment(){}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.fragment_post, container, false);
		
		// The list must exist before initView, because the adapter is built around it.
		mNbs = new ArrayList<Neighbours>();
		
		initView();
		bindEvent();
		fillData();
		
		/**记录屏幕和键盘的高度*/
		screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		// Example: a 1920-pixel screen gives keyHeight 640, so only a height change above 640
		// pixels counts as the keyboard.
		keyHeight = screenHeight/3;
		
		return view;
	}
	
	private void showDeleteComment()
	{
		// The cancel button does nothing; confirming runs deletecomment with the fields the
		// receiver set.
		MyAlertDialog vaDialog  = new MyAlertDialog(getActivity()).builder().setTitle("提示").setMsg("是否删除");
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
	
	private void upInputMethod()
	{
		// Shows the bar, gives the edit box focus and asks the input method service to show the
		// keyboard for it.
		mCommentLL.setVisibility(LinearLayout.VISIBLE);
		
		// Touch-mode focus has to be allowed before requestFocus can take effect.
		mCommentEt.setFocusable(true);  
		mCommentEt.setFocusableInTouchMode(true);  
		mCommentEt.requestFocus();                   //获取焦点 
		
		InputMethodManager inputManager =(InputMethodManager)mCommentEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
		inputManager.showSoftInput(mCommentEt,0);
		
	}

	private void initView() {
		
		mMyPostPLv = (PullToRefreshListView) view.findViewById(R.id.MyPostPLV);
		// BOTH enables pull-down refresh and pull-up paging; onLayoutChange narrows this while the
		// keyboard is open.
		mMyPostPLv.setMode(Mode.BOTH);
		
		mNDAdapter = new MyNeighboursAdapter(getActivity(),mNbs);
		mMyPostPLv.setAdapter(mNDAdapter);
		
		mCommentLL = (LinearLayout)view.findViewById(R.id.CommentLL);
		mCommentEt = (EditText)view.findViewById(R.id.CommentEt);
		mPublishTv = (TextView)view.findViewById(R.id.PublishTv);
		mRootRe = (RelativeLayout)view.findViewById(R.id.RootRe);
	}

	
	@Override
	public void onResume() {
		super.onResume();

		// The user is loaded before the receiver is registered, so broadcast handlers can assume
		// mUser has been read.
		getData();
		
		// 给接收器注册事件
		IntentFilter filter = new IntentFilter();
		filter.addAction("帖子点赞界面刷新");
		filter.addAction("帖子取消点赞界面刷新");
		filter.addAction("帖子评论");
		filter.addAction("回复评论的评论");
		filter.addAction("删除评论");
		filter.addAction("删除帖子");
		
		// Registration here is undone in onPause, so broadcasts are handled only while the
		// fragment is resumed.
		getActivity().registerReceiver(mReceiver, filter);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// 解除广播接收器
		getActivity().unregisterReceiver(mReceiver);
	}
	
	private void getData()
	{
		// May return null; getServerData handles that by closing the activity.
		mUser = MyApp.getInstance_2().readLoginUser();
		fillData();
	}
	
	private void fillData() {
		// Only loads when nothing is shown, so returning to a filled list keeps its contents and
		// scroll position.
		if(mNbs.size() == 0) {
			
			// Both onCreateView and onResume route here; each call made while the list is empty
			// posts its own delayed load after 1000 ms.
			new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {
					/** 开始下拉加载*/
					mMyPostPLv.setRefreshing(true);
					getServerData();
				}
				
			}, 1000);
			
		}
	}

	private void bindEvent() {
		
		mPublishTv.setOnClickListener(this);
		
		mRootRe.addOnLayoutChangeListener(this);
		mMyPostPLv.setOnScrollListener(this);
		/** listview 点击事件*/
		mMyPostPLv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
				
				Intent intent = new Intent();
				intent.setClass(getActivity(),NeighborDetailActivity.class);
				// The pull-to-refresh list counts its header row in the position, so position-1 is
				// the index into mNbs.
				intent.putExtra("NeighBourId", mNbs.get(position-1).getId());
				startActivity(intent);
			
			}
			
		});
		
		mMyPostPLv.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			
			/**=====下拉刷新事件方法==========*/
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
				// Restarts paging at the first page and empties the visible list before the
				// request.
				startIndex = pageIndex;
				mNbs.clear();
				mNDAdapter.notifyDataSetChanged();
				mMyPostPLv.setRefreshing(true);
				getServerData();
			
			}
			
			/**=====上拉加载=========*/
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				
				if(isRequestData) {
					// Advances by pageSize-1 because each page keeps only that many rows; with
					// pageSize 5, the starts go 0, 4, 8.
					startIndex = startIndex + (pageSize-1);
					mMyPostPLv.setRefreshing(true);
					getServerData();
				}else{  //没有更多数据，延时结束刷新
					// A short delay before ending the refresh lets the spinner show briefly
					// instead of closing at once.
					new Handler().postDelayed(new Runnable(){
						@Override
						public void run() {
							mMyPostPLv.onRefreshComplete();
						}
					}, 2000);
				}
				
			}

		});
	}
	
	private void getServerData()
	{
		// Without a logged-in user nothing is requested; a toast is shown and the hosting activity
		// is closed.
		if(mUser == null)
		{
			Toast.makeText(getActivity(), "您未登录，请登录后继续...", Toast.LENGTH_SHORT).show();
			getActivity().finish();
		}
		else
		{
			// Captured because startIndex can change before the response arrives; the callbacks
			// compare against the page actually asked for.
			final int requestIndex = startIndex;
			RequestParams params = new RequestParams();
			params.put("userId", mUser.getId());
			params.put("startIndex", requestIndex);
			params.put("pageSize", pageSize);
			
			String url = Constants.ServerURL.myneighbours;
			ManGoHttpClient.post(url, params, new JsonHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response)
				{
					super.onSuccess(statusCode, headers, response);
					// The response can arrive after the fragment has left its activity; it is
					// dropped then.
					if (getActivity() == null) {
						return;
					}
					com.alibaba.fastjson.JSONObject result = JSON.parseObject(response.toString());
					// A success flag of false ends the spinner and leaves the list as it was.
					if (!result.getBoolean("success")) {
						mMyPostPLv.onRefreshComplete();
						Toast.makeText(getActivity(), "获取列表失败", Toast.LENGTH_SHORT).show();
					}
					else
					{
						List<Neighbours> oLists = com.alibaba.fastjson.JSONObject.parseArray(result.getString("list"), Neighbours.class);
						
						// A first-page response replaces whatever the list held.
						if(requestIndex == 0) mNbs.removeAll(mNbs);
						
						
						// For an empty first page, a hidden centred TextView is added to the
						// list's parent and set as the list's empty view.
						if(requestIndex == pageIndex && (oLists == null || oLists.size() == 0))
						{
							TextView emptyView = new TextView(getActivity());
							
							emptyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
							emptyView.setGravity(Gravity.CENTER);
							emptyView.setText("暂无记录");
							emptyView.setVisibility(View.GONE);
							
							((ViewGroup) mMyPostPLv.getParent()).addView(emptyView);
							
							mMyPostPLv.setEmptyView(emptyView);
						}
						// An empty page stops further paging and refreshes the adapter, which also
						// ends the spinner.
						if(oLists == null || oLists.size() == 0)
						{
							Toast.makeText(getActivity(), "没有数据了~", Toast.LENGTH_SHORT).show();
		    	            isRequestData = false;
		    	            changeData();
						}
						else
						{
							// More than pageSize-1 rows means a next page exists; the last row is
							// dropped so it is fetched again as the first row of the next page.
							if(oLists.size() > pageSize-1){
		    	               mNbs.addAll(oLists); //有数据则添加
		    	               mNbs.remove(mNbs.size()-1); //去除最后一条
		    	               isRequestData = true; //可加载数据
		    	               changeData();
		    	            }else{
		    	               // Fewer rows mark the final page, so isRequestData turns false.
		    	               mNbs.addAll(oLists);
		    	               changeData();
		    	               isRequestData = false; //不可加载数据
		    	            }
						}
					}
				}
				
				@SuppressLint("ShowToast") @Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable)
				{
					mMyPostPLv.onRefreshComplete();
					// Undoes the pull-up advance when a later page fails and no newer request has
					// moved startIndex; with pageSize 5, a failed start of 8 goes back to 4.
					if (requestIndex > pageIndex && startIndex == requestIndex) {
						startIndex = requestIndex - (pageSize-1);
					}
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "获取邻里列表失败", Toast.LENGTH_SHORT).show();
					}
				     super.onFailure(statusCode, headers, responseString, throwable);
				}
				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse)
				{
					// The same rollback applies when the failure carries a JSON body.
					mMyPostPLv.onRefreshComplete();
					if (requestIndex > pageIndex && startIndex == requestIndex) {
						startIndex = requestIndex - (pageSize-1);
					}
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "获取邻里列表失败", Toast.LENGTH_SHORT).show();
					}
				     super.onFailure(statusCode, headers, throwable, errorResponse);
				}
				
			});
		}
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		if(scrollState == OnScrollListener.SCROLL_STATE_IDLE){  //停止滑动的时候重置滑动标志
	        // The adapter's flag is cleared each time scrolling stops.
	        mNDAdapter.setFlag(false);
	    }
		
		// Runs on every scroll-state change; hideInputMethod uses these calls as its scroll count.
		hideInputMethod();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {}
	
	/**
	 * Reapplies mNbs to the adapter and ends any running refresh, so every list change can call
	 * this one method.
	 */
	private void changeData()
	{
		mNDAdapter.setData(mNbs);
		mNDAdapter.notifyDataSetChanged();
		mMyPostPLv.onRefreshComplete();
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		
		/**判断是打开还是关闭键盘的事件*/
		if ((oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight))) {  //打开了键盘
		
			// Keyboard opened: the bottom edge shrank by more than keyHeight; zero bottoms from
			// the first layout pass are skipped.
			int[] location = new int[2];
			mCommentLL.getLocationOnScreen(location);//获取点在屏幕中的位置
			int mCommentLLHight = location[1];
			
			// Scrolls so the tapped row's bottom (CommentY + CommentHeight) meets the top of the
			// comment bar; a row at Y 900, 200 high, with the bar at 1000, scrolls by 100.
			int distance = CommentHeight-mCommentLLHight+CommentY;
			
			/**打开键盘时滚动listview至评论的列表项并禁止下拉刷新*/
			mMyPostPLv.setMode(Mode.MANUAL_REFRESH_ONLY);
			// Pull gestures are set to manual refresh while typing so scrolling the list cannot
			// start a refresh.
			mMyPostPLv.getRefreshableView().smoothScrollBy(distance, 300);
			
			// EDITTEXT_STATE_UP is also the default value 0 of editstate.
			editstate = EDITTEXT_STATE_UP;
			
		} else if ((oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight))) { //关闭了键盘
			
			// Keyboard closed: the bottom edge grew by more than keyHeight.
			int[] location = new int[2];
			mCommentLL.getLocationOnScreen(location);//获取点在屏幕中的位置
			int mCommentLLHight = location[1];
			
			/**如果是在最底部时有效*/
			if(screenHeight == mCommentLL.getMeasuredHeight()+mCommentLLHight)
			{
				// Only a bar whose bottom edge touches the screen bottom becomes hideable by
				// scrolling.
				editstate = EDITTEXT_STATE_BOTTOM;
			}
			
		} 
	}
	
	 /**
     * 评论
     */
    private void comment() {
    	
        // The id of the post, or of the comment when replying, comes from the last comment
        // broadcast.
        RequestParams params = new RequestParams();
        params.put("referId", referId);
        
        params.put("content", mCommentEt.getText().toString());
        
        // Only replies carry the replied-to user's id.
        if(commentType == comment_type_reply)
        {
            params.put("replyUserId", replyUserId);
        }
        
        params.put("userId", mUser.getId());
        params.put("tokenId", mUser.getTokenId());
        params.put("token", mUser.getToken());
        
        params.put("neighUserId", neighUserId);

        // The request sends the edit box text; the success handler reads the box again to build
        // the local comment, before clearing it.
        ManGoHttpClient.post(Constants.ServerURL.newcomment, params,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                
            	com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
                if (!result.getBoolean("success")) {
                    Toast.makeText(getActivity(), result.getString("info"), Toast.LENGTH_SHORT).show();
                } else {
                	
                    Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                    Comment comment = new Comment();
                    // Only the new id comes from the server; the other fields are filled locally,
                    // so the list need not reload.
                    comment.setId(result.getInteger("id"));
                    comment.setReferId(referId);
                    comment.setUserId(mUser.getId());
                    comment.setUserName(mUser.getName());
                    comment.setContent(mCommentEt.getText().toString());
                    
                    // Plain comments store reply user 0 and an empty referName.
                    if(commentType == comment_type_reply)
                    {
                        comment.setReplyUserId(replyUserId);
                        comment.setReferName(referName);
                    }
                    else
                    {
                        comment.setReplyUserId(0);
                        comment.setReferName("");
                    }
                    // Appends to the post that was tapped and sets the count from the list size
                    // rather than incrementing it.
                    mNbs.get(postIndex).getCommentlist().add(comment);
                    mNbs.get(postIndex).setCommentCount(mNbs.get(postIndex).getCommentlist().size());
                    
                    /**EditText置空及隐藏*/
                    mCommentLL.setVisibility(View.GONE);
                    mCommentEt.setText("");
                    mCommentEt.setHint("");
                    
                    // Resets the bar state and scroll counter, matching hideInputMethod's reset.
                    editstate = EDITTEXT_STATE_GONE;
                    Count = 1;
                    
                    /**恢复下拉刷新和上拉加载*/
                    mMyPostPLv.setMode(Mode.BOTH);
                    changeData();
                    
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                Toast.makeText(getActivity(), "评论失败", Toast.LENGTH_SHORT).show();
                super.onFailure(statusCode, headers, responseString, throwable);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                Toast.makeText(getActivity(), "评论失败", Toast.LENGTH_SHORT).show();
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }
    
    private void deletecomment()
    {
    	// Sends the user's token pair with every delete; the target and endpoint depend on
    	// deleteType.
    	RequestParams params = new RequestParams();
        
        params.put("token", mUser.getToken());
        params.put("tokenId", mUser.getTokenId());
        params.put("id", mUser.getId());
        
        String url;
        
        // A comment delete sends the comment id and the post owner's id.
        if(deleteType == delete_comment)
        {
        	url = Constants.ServerURL.delcomment;
        	
        	params.put("commentId", deletecommentId);
        	params.put("neighUserId", deleteneighUserId);
        }
        else
        {
        	url = Constants.ServerURL.delneigh;
        	// A post delete sends the id of the post at the stored position.
        	params.put("neighId", mNbs.get(deleteneighposition).getId());
        }

        ManGoHttpClient.post(url, params,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                
            	com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
                if (!result.getBoolean("success")) {
                    Toast.makeText(getActivity(), result.getString("info"), Toast.LENGTH_SHORT).show();
                } else {
                	
                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                    
                    // On success the same stored positions remove the item locally; the comment
                    // count is set again from the remaining list size.
                    if(deleteType == delete_comment)
                    {
                      mNbs.get(deleteneighposition).getCommentlist().remove(deletecommentposition);
                      mNbs.get(deleteneighposition).setCommentCount(mNbs.get(deleteneighposition).getCommentlist().size());
                    }
                    else
                      mNbs.remove(deleteneighposition);
                    
                    changeData();
                    
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                super.onFailure(statusCode, headers, responseString, throwable);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }
    
    /**
     * 隐藏软键盘、发送框，并且初始化编辑框，和相关参数
     */
    private void hideInputMethod() {
    	
    	// Acts only when the keyboard has closed with the bar at the screen bottom; in other
    	// states scrolling leaves the bar alone.
    	if(editstate == EDITTEXT_STATE_BOTTOM)
    	{
    		if(Count == 1)   //第一次滚动不隐藏发布框，只计数
    		{
    			// The first scroll-state change after the keyboard closes is counted and skipped;
    			// the next one hides the bar.
    			Count++;
    		}
    		else
    		{
    			// Clears the text and hint so the next comment or reply starts empty, then allows
    			// pulling again.
    			mCommentLL.setVisibility(View.GONE);
                mCommentEt.setText("");
                mCommentEt.setHint("");
                
                editstate = EDITTEXT_STATE_GONE;
                Count = 1;
                
                /**恢复下拉刷新和上拉加载*/
                mMyPostPLv.setMode(Mode.BOTH);
    		}
    	}
    }

	@Override
	public void onClick(View v) {
		// PublishTv is the only view registered with this listener.
		switch (v.getId())
		{
		case R.id.PublishTv:
            // Blank text is rejected before any request is sent.
            if (!StringUtils.isNotBlank(mCommentEt.getText().toString())) {
                Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
                return;
            }else
            {
                comment();
            }
			break;
		}
		
	}
	
}
