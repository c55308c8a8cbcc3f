/*
 * Shows a community's posts in a paged pull-to-refresh list, with a header line counting new
 * messages and a comment bar that stays hidden until opened. getData fetches one page at
 * startIndex, and its callback replaces or extends mDatas before refreshAdapter redraws the list
 * and switches the multi-state view between loading, empty, content and error. Public refresh
 * methods and EventBus intents patch the local list in place: a deleted post is dropped locally,
 * while a published post triggers a reload of the first page. CircleActivity's singleton supplies
 * message lists and sends the comments typed in the bar.
 */
package com.welleno.wawu.neighborhood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.ABaseAdapter;
import com.welleno.wawu.adapter.NeighAdapter;
import com.welleno.wawu.bean.CommentBean;
import com.welleno.wawu.bean.NeighbourBean;
import com.welleno.wawu.bean.NeighbourBean.NeighbourItemBean;
import com.welleno.wawu.bean.NewMessageBean.MessageBean;
import com.welleno.wawu.bean.PraiserBean;
import com.welleno.wawu.http.WawuHttpClient.ResponseListener;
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
 * 小区全部贴子
 *
 */
public class AllFragment extends BaseFragment {

    /**
     * Posts currently shown, first page first; it is the list given to the adapter, and each
     * method that changes it calls refreshAdapter afterwards.
     */
    private List<NeighbourItemBean> mDatas = new ArrayList<NeighbourItemBean>();
    /**
     * Stays null until refreshAdapter first runs, which only happens after data or an event
     * arrives.
     */
    private ABaseAdapter adapter;
    private XListView lv_pull;
    private View view;
    private View headView;
    private TextView tv_num_message;
    private ImageView iv_head;
    /**
     * Pending new messages; null until sendMessageToFragment supplies them, then replaced by a
     * filtered list when the header line is tapped.
     */
    private List<MessageBean> msglist;
    /**
     * Only a successful response clears this, so onResume does not redraw before the first page
     * has arrived.
     */
    private boolean isFirst = true;
    private LinearLayout mCommentLL;
    private EditText mCommentEt;
    private TextView mPublishTv;
    private MultiStateView mMultiStateView;

    /**
     * Item offset of the page to request: 0 for the first page, then 10, 20 and so on as load-more
     * adds pageSize.
     */
    private int startIndex = 0;
    private int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_all_fragment, null);
        headView = inflater.inflate(R.layout.all_fragment_headview, null);
        tv_num_message = (TextView) headView.findViewById(R.id.tv_num_message);
        iv_head = (ImageView) headView.findViewById(R.id.iv_head);
        tv_num_message.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 向activity请求消息数据
                CircleActivity.getInstance().getMsgList();
                // 获取referr id
                if (!MyUtils.isListEmpty(msglist)) {
                    // Messages about the first message's post are treated as read: every message
                    // sharing its referId is dropped, e.g. referIds 5, 7, 5 leave only 7, so the
                    // header then reads "1 条新消息" and post 5 opens.
                    int id = msglist.get(0).getReferId();
                    int size = MyUtils.getListSize(msglist);
                    List<MessageBean> newData = new ArrayList<MessageBean>();
                    for (int i = 0; i < size; i++) {
                        if (msglist.get(i).getReferId() != msglist.get(0).getReferId()) {
                            newData.add(msglist.get(i));
                        }
                    }
                    LogUtils.e("过滤前的数据：" + msglist.size());
                    LogUtils.e("过滤后的数据：" + newData.size());
                    msglist = newData;
                    // 用referrid 启动新的activity
                    NeighDetialActivity.go(mActivity, id);
                    // 刷新消息
                    refreshMessageView();
                } else {
                    LogUtils.e("msglist is empty");
                }
            }
        });
        // Guarded because onCreateView can run again for the same instance, which stays registered
        // until onDestroy, and EventBus rejects a second registration of the same subscriber.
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
     * EventBus delivers each posted Intent here on the main thread. A delete intent removes only
     * the first post whose id equals the "id" extra, which reads as -1 when missing; a publish
     * intent reloads from offset 0 so the new post appears at the top.
     */
    public void onEventMainThread(Intent intent) {
        if (intent != null) {
            LogUtils.e("ALL FRAGMENT :" + intent.toString());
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

        mCommentLL = (LinearLayout) view.findViewById(R.id.CommentLL);
        mCommentEt = (EditText) view.findViewById(R.id.CommentEt);
        mPublishTv = (TextView) view.findViewById(R.id.PublishTv);
        mPublishTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //发表
                String content = mCommentEt.getText().toString();
                // Empty text is refused with a toast and leaves the bar open.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show("内容不能为空");
                    return;
                }
                // The content was read above because closeInput clears the field.
                closeInput();
                //退出，评论
                CircleActivity.getInstance().comment(content);
            }
        });
        lv_pull = (XListView) view.findViewById(R.id.lv_pull);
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

        lv_pull.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change in scroll state hides the comment bar and the keyboard, so a
                // half-opened comment does not cover the list.
                mCommentLL.setVisibility(View.GONE);
                Tools.closeInput(lv_pull);
                MyUtils.addImageControl(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        // Set after the listener above: here a refresh restarts at offset 0 and load-more advances
        // one page, and both also ask the activity for new messages.
        lv_pull.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                startIndex = 0;
                // 请求新消息
                CircleActivity.getInstance().getMsgList();
                getData();
            }

            @Override
            public void onLoadMore() {
                startIndex = startIndex + pageSize;
                // 请求新消息
                CircleActivity.getInstance().getMsgList();
                getData();

            }

        });
        Tools.setXListView(lv_pull, false);
        // The header is added before any adapter is set; refreshAdapter sets the adapter only once
        // data has arrived.
        lv_pull.addHeaderView(headView);

        // The loading state stays until getData's callback switches it to content, empty or error.
        mMultiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        // 加载中
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        LogUtils.e("AllFragment loading");


        // 出错页的重试按钮
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 请求新消息
                CircleActivity.getInstance().getMsgList();
                // Retry requests the page at the current startIndex, which onNg may already have
                // moved back.
                getData();
            }
        });

        // 请求新消息
        CircleActivity.getInstance().getMsgList();
        // First load: messages and the first page are requested together.
        getData();
    }


    // 浏览贴子后前台ui更新
    public void refreshDataByView(int targetId) {
        // 遍历
        for (int i = 0; i < mDatas.size(); i++) {
            // Only the first post with targetId is changed, its view count raised by one (pv 12
            // becomes 13), then the list redraws.
            Integer id = mDatas.get(i).getId();
            if (targetId == id) {
                // 将浏览数++
                mDatas.get(i).setPv(mDatas.get(i).getPv() + 1);
                refreshAdapter();
                break;
            }
        }
    }

    public void refreshAdapter() {
        // The adapter is created once with mDatas; later calls only notify it that the data
        // changed.
        if (adapter == null) {
            adapter = new NeighAdapter(getActivity(), mDatas);
            lv_pull.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The header count is refreshed on every redraw so it matches msglist.
        refreshMessageView();
        LogUtils.e("refreshAdapter data size:" + adapter.getCount());
        // An empty list shows the empty state instead of a blank list, e.g. after a refresh
        // returned no posts.
        if (mDatas.size() == 0) {
            // 空
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            LogUtils.e("AllFragment empty");
        } else {
            // 内容
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            LogUtils.e("AllFragment content");
        }
    }

    /**
     * Keeps the caller's list and updates only the header line; the post list is not redrawn.
     */
    public void sendMessageToFragment(List<MessageBean> msglist) {
        this.msglist = msglist;
        // 刷新与消息有关的UI
        refreshMessageView();

    }

    public void refreshMessageView() {
        // A null or empty list hides the header line; three messages show "3 条新消息".
        if (msglist == null || msglist.size() == 0) {
            tv_num_message.setVisibility(View.GONE);
        } else {
            tv_num_message.setText(msglist.size() + " 条新消息");
            tv_num_message.setVisibility(View.VISIBLE);
        }
    }

    public void refreshListData(int parentId, CommentBean bean) {
        LogUtils.e("AllFragment  refreshListData parentId:" + parentId);
        LogUtils.e("mDatas size:" + mDatas.size());
        // Appends the new comment to the first post whose id equals parentId; with no match
        // nothing is redrawn.
        for (int i = 0; i < mDatas.size(); i++) {
            Integer id = mDatas.get(i).getId();
            if (parentId == id) {
                //将评论数据添加
                List<CommentBean> commentlist = mDatas.get(i).getCommentlist();
                commentlist.add(bean);
                refreshAdapter();

                break;
            }
        }
    }

    /**
     * Toggles the current user's praise on the first matching post: the flag is set, the count
     * moves by one (4 becomes 5 when praising, 3 when withdrawing), and the praiser list is
     * brought in line.
     */
    public void refreshListDataParise(int parentId, boolean isParise) {
        for (int i = 0; i < mDatas.size(); i++) {
            Integer id = mDatas.get(i).getId();
            if (parentId == id) {
                mDatas.get(i).setHasPraised(isParise);
                //更新赞数
                if (isParise) {
                    //加加
                    mDatas.get(i).setPraiseCount(mDatas.get(i).getPraiseCount() + 1);
                } else {
                    // 减减
                    mDatas.get(i).setPraiseCount(mDatas.get(i).getPraiseCount() - 1);
                }

                // Set when any entry in the praiser list carries the current user's id.
                boolean isexit = false;
                List<PraiserBean> praiselist = mDatas.get(i).getPraiselist();
                for (int j = 0; j < praiselist.size(); j++) {
                    if (mSp.getUserId() == praiselist.get(j).getUserId()) {
                        // 有，不添加
                        isexit = true;
                    }
                }
                // Praising adds the user at the front only if absent; withdrawing removes the
                // first entry with the user's id.
                if (isParise) {
                    if (!isexit) {
                        // 没有找到当前的id，添加
                        PraiserBean praiser = new PraiserBean();
                        praiser.setUserId(mSp.getUserId());
                        praiser.setUserName(mSp.getUserName());
                        praiselist.add(0, praiser);
                    }
                } else {
                    // 找到并删除
                    if (isexit) {
                        for (int j = 0; j < praiselist.size(); j++) {
                            PraiserBean praiser = praiselist.get(j);
                            if (mSp.getUserId() == praiser.getUserId()) {
                                // 找到并删除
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

    public void refreshListDataByDelComm(int parentId, int commId) {

        // Removes the first comment with commId under the first matching post and returns at once;
        // if no comment matches, nothing is redrawn.
        for (int i = 0; i < mDatas.size(); i++) {
            Integer id = mDatas.get(i).getId();
            if (parentId == id) {
                //将评论删除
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
        // On later resumes the views are redrawn from mDatas without a new request.
        if (!isFirst) {
            LogUtils.e("onResume");
            // 刷新消息
            refreshMessageView();
            refreshAdapter();
        }
    }


    //region 网络请求
    public void getData() {
        // The offset is captured because startIndex can change before the response arrives, and
        // both callbacks compare against it.
        final int requestIndex = startIndex;
        mHttpApi.postAllNeighbor(mActivity, startIndex, pageSize, (new ResponseListener() {
                    @Override
                    public void onOK(Object object) {
                        // The list is cleared for a first-page response even when the result is
                        // unsuccessful, so a failed refresh ends in the empty state.
                        if (requestIndex == 0) {
                            mDatas.clear();
                        }
                        if (lv_pull != null) {
                            Tools.stopXListView(lv_pull);
                        }
                        NeighbourBean bean = (NeighbourBean) object;
                        if (bean != null) {
                            if (bean.isSuccess()) {
                                List<NeighbourItemBean> data = bean.getList();
                                if (data != null && data.size() > 0) {
                                    mDatas.addAll(data);
                                    // The last argument is false when the page has fewer than
                                    // pageSize items (say 7 of 10) or none, and true for a full
                                    // page.
                                    if (data.size() < pageSize) {
                                        Tools.setXListView(lv_pull, true, false);
                                    } else {
                                        Tools.setXListView(lv_pull, true, true);
                                    }

                                } else {
                                    Tools.setXListView(lv_pull, true, false);
                                }
                            }
                        }
                        if (isFirst) {
                            isFirst = false;
                        }

                        refreshAdapter();
                    }

                    @Override
                    public void onNg(String errMsg) {
                        Tools.stopXListView(lv_pull);
                        // A failed load-more undoes its advance if no newer request changed
                        // startIndex: a failed request at 20 moves it back to 10. A failed first
                        // page has nothing to undo.
                        if (requestIndex > 0 && startIndex == requestIndex) {
                            startIndex = requestIndex - pageSize;
                        }
                        // 出错
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        LogUtils.e("AllFragment error");
                    }
                })
        );

    }
    //endregion

    public void openInput() {
        // The field is made focusable before requesting focus, then the keyboard is shown for it.
        mCommentLL.setVisibility(View.VISIBLE);
        mCommentEt.setFocusable(true);
        mCommentEt.setFocusableInTouchMode(true);
        mCommentEt.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) mCommentEt.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mCommentEt, 0);
    }

    private void closeInput() {

        mCommentEt.setText("");
        mCommentLL.setVisibility(View.GONE);
        InputMethodManager inputManager =
                (InputMethodManager) mCommentEt.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the fragment root's window token, which shares the
        // comment field's window.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
