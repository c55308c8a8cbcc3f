/*
 * Shows a list of neighbourhood posts fetched from HttpApi2.postCityNeighbor, pageSize posts at a
 * time, with pull-to-refresh and load-more, a header that counts new messages, and a bottom bar
 * for typing a comment. All edits go to mDatas, the same list the NeighAdapter draws. Each change
 * ends in refreshAdapter, which also redraws the message header and picks the empty or content
 * state. sendMessageToFragment and the public refresh methods let other code push in messages and
 * patch one post after a comment, praise, view or comment deletion. EventBus intents for deleted
 * or published posts arrive in onEventMainThread. Sending a typed comment is left to
 * CircleActivity.comment.
 */
package com.welleno.wawu.neighborhood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.ABaseAdapter;
import com.welleno.wawu.adapter.NeighAdapter;
import com.welleno.wawu.bean.CommentBean;
import com.welleno.wawu.bean.NeighbourBean;
import com.welleno.wawu.bean.NewMessageBean;
import com.welleno.wawu.bean.PraiserBean;
import com.welleno.wawu.constant.HttpApi2;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseFragment;
import com.welleno.wawu.utils.EBUtil;
import com.welleno.wawu.utils.LogUtils;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城
 */
public class CityFragment extends BaseFragment {

	private View view;
	/**
	 * Backing list shared with the adapter. It is changed in place so notifyDataSetChanged sees
	 * every edit, and it is cleared when a page for offset 0 arrives.
	 */
	private List<NeighbourBean.NeighbourItemBean> mDatas = new ArrayList<>();
	private ABaseAdapter adapter;
	/**
	 * Stays true until the first successful reply; onResume skips redrawing while it is set.
	 */
	private boolean isFirst = true;
	/**
	 * Offset of the page being asked for: reset to 0 on refresh, moved forward by pageSize on
	 * load-more, and moved back when a load-more fails.
	 */
	private int startIndex = 0;
	private int pageSize = 10;
	private XListView lv_pull;
	private TextView tv_num_message;
	/**
	 * Pending messages set by sendMessageToFragment; their count is shown in the header.
	 */
	private List<NewMessageBean.MessageBean> msglist;
	private MultiStateView mMultiStateView;
	private View headView;
	private LinearLayout mCommentLL;
	private EditText mCommentEt;
	private TextView mPublishTv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.activity_all_fragment, null);
		
		headView = inflater.inflate(R.layout.all_fragment_headview, null);
		tv_num_message = (TextView) headView.findViewById(R.id.tv_num_message);
		tv_num_message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the detail screen for the first message's referId, then keeps only the
				// messages with a different referId. Example: referIds [5, 7, 5] open 5, leave [7]
				// and show "1 条新消息".
				CircleActivity.getInstance().getMsgList();
				if (!MyUtils.isListEmpty(msglist)) {
					// 实现跳转到有消息的小区
					NeighDetialActivity.go(mActivity,
							msglist.get(0).getReferId());
					// 列表除已经打开的
					int size = MyUtils.getListSize(msglist);
					List<NewMessageBean.MessageBean> newData = new ArrayList<NewMessageBean.MessageBean>();
					for (int i = 0; i < size; i++) {
						if (msglist.get(i).getReferId() != msglist.get(0)
								.getReferId()) {
							newData.add(msglist.get(i));
						}
					}
					msglist = newData;
					refreshMessageView(); // 刷新子页面
				} else {
					LogUtils.e("msglist is empty");
				}
			}
		});

		// Registered here once and unregistered in onDestroy, so events keep arriving while the view is
		// detached.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		initUI();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread. A delete removes the first post whose id equals the
	 * "id" extra (-1 if the extra is absent). A publish reloads from offset 0.
	 */
	public void onEventMainThread(Intent intent) {
		if (intent != null) {
			if (EBUtil.isDelPostSuccess(intent)) {
				int id = intent.getIntExtra("id", -1);
				for (int i = 0; i < mDatas.size(); i++) {
					if (mDatas.get(i).getId() == id) {
						mDatas.remove(mDatas.get(i));
						refreshAdapter();
						break;
					}
				}
			} else if (EBUtil.isPublishPostSuccess(intent)) {
				startIndex = 0;
				getData();
			}
		}

	}

	private void initUI() {
		
		mCommentLL = (LinearLayout) view
				.findViewById(R.id.CommentLL);
		mCommentEt = (EditText) view.findViewById(R.id.CommentEt);
		mPublishTv = (TextView) view.findViewById(R.id.PublishTv);
		mPublishTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is read before closeInput clears the field, so the value passed to
				// comment is the typed one.
				String content = mCommentEt.getText().toString();
				if (TextUtils.isEmpty(content)) {
					ToastUtil.show("内容不能为空");
				} else {
					closeInput();
					CircleActivity.getInstance().comment(content);
				}
			}
		});
		
		lv_pull = (XListView) view.findViewById(R.id.lv_pull);
		lv_pull.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				startIndex = 0;
				// 刷新社区消息
				CircleActivity.getInstance().getMsgList();
				getData();
			}

			@Override
			public void onLoadMore() {
				startIndex = startIndex + pageSize;
				// 刷新社区消息
				CircleActivity.getInstance().getMsgList();
				getData();
			}
		});
		lv_pull.setOnScrollListener(new XListView.OnXScrollListener() {
			@Override
			public void onXScrolling(View view) {

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change in scroll state hides the comment bar and the keyboard.
				mCommentLL.setVisibility(View.GONE);
				Tools.closeInput(lv_pull);
				MyUtils.addImageControl(scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		
		lv_pull.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				startIndex = 0;
				getData();
			}

			@Override
			public void onLoadMore() {
				startIndex = startIndex + pageSize;
				getData();
			}
		});
		Tools.setXListView(lv_pull, false);
		lv_pull.addHeaderView(headView);
		
		mMultiStateView = (MultiStateView) view
				.findViewById(R.id.multiStateView);
		mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
				.findViewById(R.id.retry).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								CircleActivity.getInstance().getMsgList();
								getData();
							}
						});
		// The loading state stays until the first reply or error replaces it.
		mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
		
		CircleActivity.getInstance().getMsgList();
		getData();
	}

	/**
	 * Creates the adapter over mDatas on the first call and only notifies it after that. It then
	 * updates the header and shows the empty view whenever mDatas has no posts.
	 */
	public void refreshAdapter() {
		if (adapter == null) {
			adapter = new NeighAdapter(getActivity(), mDatas);
			lv_pull.setAdapter(adapter);
			
		} else {
			adapter.notifyDataSetChanged();
		}
		
		refreshMessageView();
		
		if (mDatas.size() == 0) {
			mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
		} else {
			mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
		}
		
	}
	
	/**
	 * 刷新点击小区后数据
	 */
	public void refreshDataByView(int targetId) {
		// Adds one to the view count of the first post with targetId. A post whose id is null
		// throws when unboxed.
		for (int i = 0; i < mDatas.size(); i++) {
			Integer id = mDatas.get(i).getId();
			if (targetId == id.intValue()) {
				// 更新本地数据
				mDatas.get(i).setPv(mDatas.get(i).getPv() + 1);
				refreshAdapter();
				break;
			}
		}
	}

	/**
	 * 接受主界面的发死过来的消息提示
	 * 
	 * @param msglist
	 *            消息列表
	 */
	public void sendMessageToFragment(List<NewMessageBean.MessageBean> msglist) {
		this.msglist = msglist;

		refreshMessageView();
	}

	/**
	 * 刷新消息列表，营造动态消息,如果没消息了隐藏消息提示框
	 */
	public void refreshMessageView() {
		// A null or empty list hides the header instead of showing "0 条新消息".
		if (msglist == null || msglist.size() == 0) {
			tv_num_message.setVisibility(View.GONE);
		} else {
			tv_num_message.setText(msglist.size() + " 条新消息");
			tv_num_message.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 更新评论后的数据
	 * 
	 * @param targetId
	 *            父ID 即 Topid
	 * @param commData
	 *            评论返回的数据
	 */
	public void refreshListData(int targetId, CommentBean commData) {

		// Appends the returned comment to the first post whose id matches; with no match nothing
		// changes.
		for (int i = 0; i < mDatas.size(); i++) {
			Integer id = mDatas.get(i).getId();
			if (targetId == id.intValue()) {
				List<CommentBean> commentlist = mDatas.get(i).getCommentlist();
				commentlist.add(commData);
				refreshAdapter();
				break;
			}
		}

	}

	/**
	 * 点赞后改变UI数据
	 * 
	 * @param targetId
	 * @param bo
	 */
	public void refreshListDataParise(int targetId, boolean bo) {

		// The count moves by one in the given direction even if the list already held, or lacked,
		// the current user. Example: count 3 and bo true gives 4 and puts the user at the front of
		// praiselist unless already present. With bo false it gives 2 and removes the user's first
		// entry.
		for (int i = 0; i < mDatas.size(); i++) {
			Integer id = mDatas.get(i).getId();

			if (targetId == id) {
				// 是否点赞
				mDatas.get(i).setHasPraised(bo);
				// 赞+1
				if(bo){
					mDatas.get(i).setPraiseCount(
							mDatas.get(i).getPraiseCount() + 1);
				}else{
					mDatas.get(i).setPraiseCount(
							mDatas.get(i).getPraiseCount() - 1);
				}
				
				// 更新本地数据
				List<PraiserBean> praiselist = mDatas.get(i).getPraiselist();
				
				// 处理重复点赞数据,如果数据已经存在那么不在添加
				boolean isexit = false;
				// Scans the whole list; one match is enough to mark the user as present.
				for (int j = 0; j < praiselist.size(); j++) {
					if (mSp.getUserId() == praiselist.get(j).getUserId()) {
						isexit = true;
					}
				}
				if(bo){
					if (!isexit) {
						PraiserBean praiser = new PraiserBean();
						praiser.setUserId(mSp.getUserId());
						praiser.setUserName(mSp.getUserName());
						praiselist.add(0, praiser);
					}				
				}else{
					if(isexit){
						for (int j = 0; j < praiselist.size(); j++){
							PraiserBean praiser = praiselist.get(j);
							if(mSp.getUserId() == praiser.getUserId()){
								praiselist.remove(praiser);
								break;
							}
						}
					}					
				}
				refreshAdapter();
				break;
			}
		}

	}

	public void refreshListDataByDelComm(int targetId, int commId) {

		// Returns after removing the first comment with commId inside a post with targetId. If
		// that post lacks the comment, the scan goes on to later posts.
		for (int i = 0; i < mDatas.size(); i++) {
			Integer id = mDatas.get(i).getId();
			if (targetId == id) {
				List<CommentBean> commentlist = mDatas.get(i).getCommentlist();
				for (int j = 0; j < commentlist.size(); j++) {
					CommentBean commentBean = commentlist.get(j);
					int ids = commentBean.getId();
					if (commId == ids) {
						commentlist.remove(commentBean);
						refreshAdapter();
						return;
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Before the first reply mDatas is empty, so refreshAdapter here would replace the loading
		// view with the empty view.
		if (!isFirst) {
			refreshMessageView();
			refreshAdapter();
		}
	}

	/**
	 * Asks for pageSize posts starting at startIndex. A reply for offset 0 replaces the list and
	 * any other reply appends to it.
	 */
	public void getData() {
		final int requestIndex = startIndex;
		HttpApi2.getInstance().postCityNeighbor(mActivity, requestIndex,
				pageSize, new WawuHttpClient.ResponseListener() {

					@Override
					public void onOK(Object object) {

						// The offset is the one sent with the request, so a refresh that starts
						// in between does not change how this reply is applied.
						if (requestIndex == 0) {
							// 重新请求先清除原数据
							mDatas.clear();
						}

						if (lv_pull != null) {
							Tools.stopXListView(lv_pull);
						}

						NeighbourBean bean = (NeighbourBean) object;
						// For offset 0 the list is already cleared, so a failed or null reply
						// leaves the empty view once refreshAdapter runs.
						if (bean != null && bean.isSuccess()) {
							List<NeighbourBean.NeighbourItemBean> datas = bean
									.getList();
							if (datas != null && datas.size() > 0) {
								mDatas.addAll(datas);
								// A page shorter than pageSize is treated as the last one.
								// Example: pageSize 10 and 7 posts take the first branch, exactly
								// 10 take the second.
								if (datas.size() < pageSize) {
									Tools.setXListView(lv_pull, true, false);
								} else {
									Tools.setXListView(lv_pull, true, true);
								}
							} else {
								Tools.setXListView(lv_pull, true, false);
							}
						}
						if (isFirst) {
							isFirst = false;
						}

						refreshAdapter();
					}

					@Override
					public void onNg(String errMsg) {
						if (lv_pull != null) {
							Tools.stopXListView(lv_pull);
						}
						// Undoes a failed load-more only if no newer request has moved startIndex.
						// Example: a fail at 20 sets it back to 10, so the next load-more asks for
						// 20 again.
						if (requestIndex > 0 && startIndex == requestIndex) {
							startIndex = requestIndex - pageSize;
						}
						// With posts already shown, a failure keeps them on screen; the error view
						// with its retry button appears only when the list is empty.
						if (mDatas.size() == 0) {
							mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
						}

					}
				});
	}
	
	/**
	 * Shows the comment bar, focuses the field and brings up the keyboard for it.
	 */
	public void openInput(){
		mCommentLL.setVisibility(View.VISIBLE);
		mCommentEt.setFocusable(true);
		mCommentEt.setFocusableInTouchMode(true);
		mCommentEt.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) mCommentEt
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(mCommentEt, 0);
	}
	
	private void closeInput() {
		// Clears and hides the bar, then hides the keyboard through the root view's window token.
		mCommentEt.setText("");
		mCommentLL.setVisibility(View.GONE);
		InputMethodManager inputManager = (InputMethodManager) mCommentEt
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(
				view.getWindowToken(), 0);
	}
}
