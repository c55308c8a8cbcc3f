/*
 * Shows a paged list of neighbourhood posts for the user's area, with a header line that counts
 * new messages and a comment box pinned at the bottom. Posts arrive through getData, which sends
 * the offset startIndex and pageSize to the server and fills mDatas; refreshAdapter then pushes
 * mDatas to the list and picks the empty or content state. CircleActivity.getInstance() supplies
 * new messages through sendMessageToFragment and receives the text typed into the comment box.
 * EventBus intents for login, logout, post deletion and publishing trigger reloads or local
 * removals. The refresh* methods change one loaded post in place and redraw, and do nothing when
 * no loaded post has the given id.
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
import com.welleno.wawu.utils.LogUtil;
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
 * 说明    地区 地区下全部帖子  此fragment写从自身列表位置获取数据的刷新adapter的方法
 */
public class AreasFragment extends BaseFragment {
    private XListView lv_pull;

    /**
     * Backing list handed to the adapter when it is first built; every change is made in place on
     * this same list and followed by refreshAdapter, so the adapter sees it.
     */
    private List<NeighbourBean.NeighbourItemBean> mDatas = new ArrayList<NeighbourBean.NeighbourItemBean>();
    private ABaseAdapter adapter;
    /**
     * Stays true until the first successful response, so onResume does not redraw and show the
     * empty state while the first page is still loading.
     */
    private boolean isFirst = true;
    /**
     * Row offset sent to the server: 0 asks for the first page, each load-more adds pageSize (0,
     * 10, 20...), and a failed load-more steps it back.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    private MultiStateView mMultiStateView;

    private View headView;
    private View view;
    private TextView tv_num_message;

    private TextView mPublishTv;//发布评论
    private EditText mCommentEt;//输入框
    private LinearLayout mCommentLL;//输入框父级

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header view is inflated separately here and attached to the list in initUI.
        view = inflater.inflate(com.welleno.wawu.R.layout.activity_all_fragment, null);
        headView = inflater.inflate(com.welleno.wawu.R.layout.all_fragment_headview, null);
        tv_num_message = (TextView) headView.findViewById(com.welleno.wawu.R.id.tv_num_message);
        tv_num_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去往新消息界面
                CircleActivity.getInstance().getMsgList();
                // Opens the post of the first message, then keeps only messages about other posts,
                // so the count drops by that post's messages. Example: referIds [5, 7, 5] open
                // post 5, leave [7], and the header reads 1.
                if (!MyUtils.isListEmpty(msglist)) {
                    NeighDetialActivity.go(mActivity, msglist.get(0).getReferId());
                    int size = MyUtils.getListSize(msglist);
                    List<NewMessageBean.MessageBean> newList = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        if (msglist.get(i).getReferId() != msglist.get(0).getReferId()) {
                            newList.add(msglist.get(i));
                        }
                    }
                    msglist = newList;
                    refreshMessageView();
                } else {
                    LogUtils.e("msglist is empty");
                }
            }
        });
        // The check stops a recreated view from registering the same subscriber a second time.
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
     * EBUtil classifies each intent. Login resets to the first page behind the loading view;
     * logout reaches getData, which clears the list when nobody is logged in; publishing reloads
     * from offset 0.
     */
    public void onEventMainThread(Intent intent) {
        if (intent != null) {
            if (EBUtil.isLoginSuccess(intent)) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                startIndex = 0;
                getData();
            } else if (EBUtil.isUnLoginSuccess(intent)) {
                getData();
            } else if (EBUtil.isDelPostSuccess(intent)) {
                // The deleted post's id comes from the "id" extra; the default of -1 is used when
                // it is missing.
                int id = intent.getIntExtra("id", -1);
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).getId() == id) {
                        mDatas.remove(mDatas.get(i));
                        refreshAdapter();
                        return;//移除了并刷新了一次 就不循环了
                    }
                }
            } else if (EBUtil.isPublishPostSuccess(intent)) {

                startIndex = 0;
                getData();
            }
        }
    }

    /**
     * Binds the comment box, list and state view, then starts the first message fetch and the
     * first page load.
     */
    private void initUI() {
        mCommentLL = (LinearLayout) view.findViewById(com.welleno.wawu.R.id.CommentLL);
        mCommentEt = (EditText) view.findViewById(com.welleno.wawu.R.id.CommentEt);
        mPublishTv = (TextView) view.findViewById(com.welleno.wawu.R.id.PublishTv);
        mPublishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String text = mCommentEt.getText().toString();

                // Empty text only shows a toast; otherwise the box is cleared and hidden before
                // the text goes to CircleActivity, which decides which post it belongs to.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.show("内容不能为空");
                } else {
                    //满足发布的条件
                    closeInput();
                    CircleActivity.getInstance().comment(text);
                }

            }
        });


        lv_pull = (XListView) view.findViewById(R.id.lv_pull);
        lv_pull.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                startIndex = 0;
                AreasFragment.this.getData();

            }

            @Override
            public void onLoadMore() {
                // Load-more moves the offset forward by one page before requesting, so the
                // response is appended.
                startIndex += pageSize;
                AreasFragment.this.getData();
            }
        });
        lv_pull.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View scrolledView) {

            }

            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {
                // Any change of scroll state hides the comment box and keyboard and passes the
                // state on to MyUtils.addImageControl.
                mCommentLL.setVisibility(View.GONE);
                Tools.closeInput(lv_pull);
                MyUtils.addImageControl(scrollState);
            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });
        // This listener also asks CircleActivity for the message list before each reload or
        // load-more.
        lv_pull.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                startIndex = 0;
                CircleActivity.getInstance().getMsgList();
                getData();
            }

            @Override
            public void onLoadMore() {
                startIndex = startIndex + pageSize;
                CircleActivity.getInstance().getMsgList();
                getData();
            }
        });
        Tools.setXListView(lv_pull, false);
        lv_pull.addHeaderView(headView);


        mMultiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        // Retry on the error view reloads messages and posts at the current startIndex.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleActivity.getInstance().getMsgList();
                getData();
            }
        });

        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        CircleActivity.getInstance().getMsgList();
        getData();
    }

    /**
     * Builds the adapter over mDatas on the first call and only notifies it afterwards. It then
     * redraws the header and replaces any loading or error state with EMPTY for zero rows or
     * CONTENT otherwise.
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
     * Null until CircleActivity sends messages; the header click replaces it with a filtered copy.
     */
    private List<NewMessageBean.MessageBean> msglist;

    /**
     * Entry point for CircleActivity to push the current new-message list; it only updates the
     * header.
     */
    public void sendMessageToFragment(List<NewMessageBean.MessageBean> msglist) {
        this.msglist = msglist;
        refreshMessageView();
    }

    /**
     * 目标项浏览数加一
     *
     * @param targetId 目标id
     */
    public void refreshDataByView(int targetId) {
        // Linear search by post id; only the first matching post gets its view count raised by one
        // before the loop stops.
        for (int i = 0; i < mDatas.size(); i++) {
            Integer id = mDatas.get(i).getId();
            if (targetId == id) {
                mDatas.get(i).setPv(mDatas.get(i).getPv() + 1);
                refreshAdapter();
                break;
            }
        }
    }

    /**
     * 刷新新消息界面
     */
    public void refreshMessageView() {
        if (msglist != null && msglist.size() != 0) {

            // Example: three messages display "3 条新消息".
            tv_num_message.setText("" + msglist.size() + " 条新消息");
            tv_num_message.setVisibility(View.VISIBLE);
        } else {
            tv_num_message.setVisibility(View.GONE);
        }

    }

    /**
     * 根据评论返回的bean 来刷新评论区域
     *
     * @param parentId 父级id
     * @param bean     目标commentbean
     */
    public void refreshListData(int parentId, CommentBean bean) {
        // The new comment is appended to the end of the matching post's comment list without a
        // duplicate check.
        for (int i = 0; i < mDatas.size(); i++) {
            Integer id = mDatas.get(i).getId();
            if (parentId == id) {

                List<CommentBean> commentlist = mDatas.get(i).getCommentlist();
                commentlist.add(bean);
                refreshAdapter();
                break;
            }
        }
    }

    /**
     * 根据点赞 刷新列表点赞数据
     *
     * @param parentId 父级评论id
     * @param isParise 是否是赞
     */
    public void refreshListDataParise(int parentId, boolean isParise) {
        // Sets the praised flag and moves the count by one in the given direction. It then makes
        // the current user's entry in praiselist agree with the flag.
        for (int i = 0; i < mDatas.size(); i++) {
            Integer id = mDatas.get(i).getId();
            if (parentId == id) {
                mDatas.get(i).setHasPraised(isParise);
                if (isParise) {
                    mDatas.get(i).setPraiseCount(mDatas.get(i).getPraiseCount() + 1);
                } else {
                    mDatas.get(i).setPraiseCount(mDatas.get(i).getPraiseCount() - 1);
                }

                List<PraiserBean> praiselist = mDatas.get(i).getPraiselist();
                boolean isexit = false;
                // Scans the whole list to learn whether mSp.getUserId() already has an entry.
                for (int p = 0; p < praiselist.size(); p++) {
                    if (mSp.getUserId() == praiselist.get(p).getUserId()) {
                        isexit = true;
                    }
                }

                if (isParise) {
                    if (!isexit) {
                        //如果不在就添加
                        PraiserBean bean = new PraiserBean();
                        bean.setUserId(mSp.getUserId());
                        bean.setUserName(mSp.getUserName());
                        // Inserted at index 0 so the newest praiser is listed first.
                        praiselist.add(0, bean);
                    }
                } else {
                    //取消赞 就进行判断
                    if (isexit) {
                        for (int p = 0; p < praiselist.size(); p++) {
                            PraiserBean bean = praiselist.get(p);
                            if (mSp.getUserId() == bean.getUserId()) {
                                // Only the first entry with the user's id is removed; the break
                                // ends the loop right after the list shrinks.
                                praiselist.remove(bean);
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


    /**
     * 根据删除评论的id 刷新列表
     *
     * @param parentId 父级评论id
     * @param commId   目标id
     */
    public void refreshListDataByDelComm(int parentId, int commId) {
        // Finds the post by parentId, then its comment by commId; on a match it removes the
        // comment, redraws and returns. If either id is not found, nothing is redrawn.
        for (int i = 0; i < mDatas.size(); i++) {
            Integer id = mDatas.get(i).getId();
            if (parentId == id) {

                List<CommentBean> commentlist = mDatas.get(i).getCommentlist();
                for (int m = 0; m < commentlist.size(); m++) {
                    CommentBean commentBean = commentlist.get(m);
                    int ids = commentBean.getId();
                    if (commId == (ids)) {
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

        // After the first load, returning to the fragment redraws the list and header, which picks
        // up changes made through the refresh* methods while it was hidden.
        if (!isFirst) {
            refreshMessageView();
            refreshAdapter();
        }
    }


    public void getData() {
        // Without a login no request is sent; the list stops its pull state, mDatas is emptied and
        // the empty state is shown.
        if (!Tools.isLoginNoHint()) {
            Tools.stopXListView(lv_pull);
            mDatas.clear();
            refreshAdapter();
        } else {
            final int requestIndex = startIndex;
            HttpApi2.getInstance().postAreasNeighbor(mActivity, startIndex, pageSize, new WawuHttpClient.ResponseListener() {
                @Override
                public void onOK(Object result) {
                    // Clearing happens only when the response arrives, so the old rows stay
                    // visible during a refresh. The offset is taken when the request is made, so a
                    // later refresh or load-more does not change how this response is treated.
                    if (requestIndex == 0) {
                        mDatas.clear();
                    }
                    if (lv_pull != null) {
                        Tools.stopXListView(lv_pull);
                    }

                    NeighbourBean neighbourBean = (NeighbourBean) result;
                    // A failed or null response adds nothing, but a first-page response has
                    // already cleared mDatas, so refreshAdapter then shows the empty state.
                    if (neighbourBean != null && neighbourBean.isSuccess()) {
                        List<NeighbourBean.NeighbourItemBean> data = neighbourBean.getList();
                        if (data != null && data.size() > 0) {
                            mDatas.addAll(data);
                            // A page shorter than pageSize (for example 4 of 10), or an empty one,
                            // calls Tools.setXListView(lv_pull, true, false); a full page leaves
                            // the list as it is.
                            if (data.size() < pageSize) {
                                Tools.setXListView(lv_pull, true, false);
                            }
                        } else {
                            Tools.setXListView(lv_pull, true, false);
                        }
                    }

                    LogUtil.e("mdatas.size()", mDatas.size() + "");

                    if (isFirst) {
                        isFirst = false;
                    }
                    refreshAdapter();
                }

                @Override
                public void onNg(String err) {
                    if (lv_pull != null) {
                        Tools.stopXListView(lv_pull);
                    }
                    // Steps the offset back only for a load-more, and only if no later request has
                    // moved startIndex. Example: a load-more at 20 fails, startIndex returns to
                    // 10, and the next load-more asks for 20 again.
                    if (requestIndex > 0 && startIndex == requestIndex) {
                        startIndex = requestIndex - pageSize;
                    }
                    // The error view is shown only when no rows are loaded; otherwise the rows
                    // already loaded stay visible.
                    mMultiStateView.setViewState(mDatas.size() == 0 ? MultiStateView.VIEW_STATE_ERROR : MultiStateView.VIEW_STATE_CONTENT);
                }

            });
        }
    }

    /**
     * Shows the comment box, makes the field focusable and focused, then asks the input method to
     * show the keyboard for it.
     */
    public void openInput() {
        mCommentLL.setVisibility(View.VISIBLE);
        mCommentEt.setFocusable(true);
        mCommentEt.setFocusableInTouchMode(true);
        mCommentEt.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mCommentEt.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mCommentEt, 0);
    }

    /**
     * Clears the typed text, hides the box and closes the keyboard using the window token of the
     * fragment's root view.
     */
    private void closeInput() {
        mCommentEt.setText("");
        mCommentLL.setVisibility(View.GONE);
        InputMethodManager inputManager = (InputMethodManager) mCommentEt.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
