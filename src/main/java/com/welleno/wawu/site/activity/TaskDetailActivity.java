/*
 * Shows one task day as a list header (stage, date, content, site photos, standard link), with its
 * comment list below and an input bar for comments or replies. onCreate reads optionId, orderId
 * and proName from the intent, builds the header and adapter, then getData loads a TaskDetailBean
 * that fills the header through setHeaderData and the list through CommitListAdapter. The fields
 * mode, choosePostion and mReply form a small state machine. Item clicks set mode 2 and the
 * adapter's reply callback sets mode 3. Scrolling, back or a successful send return it to mode 1,
 * and send dispatches on mode. The static IS_ACTION flag hides all commenting.
 */
package com.welleno.wawu.site.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.welleno.wawu.R;
import com.welleno.wawu.activity.ImagePagerActivity;
import com.welleno.wawu.bean.BeanBase;
import com.welleno.wawu.bean.TaskDetailBean;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.site.adapter.CommitListAdapter;
import com.welleno.wawu.site.adapter.ImgListAdapter;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.LogUtils;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

import java.util.ArrayList;

/**
 * 任务详情
 */
public class TaskDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        CommitListAdapter.OnReplyListener {

    /**
     * Static flag shared by every instance. When true, the comment bar is hidden, comments are not
     * listed and item clicks are ignored. The only assignment in this class clears it in
     * onBackPressed when the screen is left.
     */
    public static boolean IS_ACTION = false;

    @Bind(R.id.head_layout)
    WawuHeadLayout mHead;

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;

    @Bind(R.id.listview)
    XListView mListView;

    @Bind(R.id.ll_commit)
    View mLLComment;

    @Bind(R.id.edit_commit)
    EditText mEditCommit;

    @Bind(R.id.btn_send)
    View mBtnSend;

    /**
     * Grid of site photos inside the list header; it is filled in setHeaderData.
     */
    private RecyclerView mRecyclerView;

    //任务Id
    private int optionId;
    //工单id
    private int orderId;

    /**
     * Shown as the title text in the head bar.
     */
    private String proName;

    //1.评论 2.回复 3.回复回复
    private int mode = 1;

    //回复时，选择评论下标
    private int choosePostion = -1;

    /**
     * Comment list adapter. choosePostion indexes into its items, without the list headers.
     */
    private CommitListAdapter mAdapter;

    private ImgListAdapter mImgAdapter;

    /**
     * Reply chosen through the adapter callback. It is set only in reply() and read by replyCommit
     * in mode 3 for the target user id.
     */
    private TaskDetailBean.ReplyBean mReply;

    private View mViewStander;

    private TextView mTvStep;//当前阶段
    private TextView mTvDate;//施工日期
    private TextView mTvSubmitTime;//提交时间
    private TextView mTvContent;//工作内容
    private TextView mTvTip;//现场照片

    /**
     * Latest loaded response, null until the first load succeeds. setHeaderData and goStandar read
     * its option.
     */
    private TaskDetailBean mData;

    /**
     * Starts this screen with three extras. The keys must match the ones onCreate reads.
     */
    public static void go(Context context, int optionId, int orderId, String proName) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("optionId", optionId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("proName", proName);
        context.startActivity(intent);
    }

    /**
     * Builds a bundle with the same keys as go, for callers that assemble the intent themselves.
     */
    public static Bundle getBundle(int optionId, int orderId, String proName) {
        Bundle bundle = new Bundle();
        bundle.putInt("optionId", optionId);
        bundle.putInt("orderId", orderId);
        bundle.putString("proName", proName);
        return bundle;
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_task_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e("TaskDetailActivity IS_ACTION:" + IS_ACTION);
        // A missing id extra defaults to 0 and is sent to the server as is.
        optionId = getIntent().getIntExtra("optionId", 0);
        proName = getIntent().getStringExtra("proName");
        orderId = getIntent().getIntExtra("orderId", 0);

        mHead.setMidTextView(proName);
        mHead.setHeadClickListener(true, false, false);
        mHead.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });

        // Pull-to-refresh and load-more are both off, so the list only shows what getData returns.
        setListViewStatus(false, false);

        // The header is added before setAdapter below, because older platform versions reject list
        // headers added after an adapter is set.
        initHeader();

        // 1: 错误状态视图
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The start of any scroll closes the keyboard and abandons a pending reply,
                // restoring comment mode and the default hint.
                if (scrollState != SCROLL_STATE_IDLE) {
                    MyUtils.closeKeybord(mEditCommit, mActivity);
                    if (mode != 1) {
                        mode = 1;
                        choosePostion = -1;
                        mEditCommit.setText("");
                        mEditCommit.setHint("发表你的评论");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mListView.setOnItemClickListener(this);
        mAdapter = new CommitListAdapter(mActivity);
        mAdapter.setListener(this);
        mListView.setAdapter(mAdapter);

        // Hides the bar and removes the list's bottom margin. The cast assumes the list sits in a
        // FrameLayout.
        if (TaskDetailActivity.IS_ACTION) {//如果是实时项目，隐藏底部布局
            mLLComment.setVisibility(View.GONE);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mListView.getLayoutParams();
            lp.bottomMargin = 0;
            mListView.setLayoutParams(lp);
        }

        getData();
    }

    private void initHeader() {
        // Inflated with no parent, so the list supplies the layout params when it adds the header.
        View header = LayoutInflater.from(mActivity).inflate(R.layout.header_task_comment, null, false);

        mTvStep = (TextView) header.findViewById(R.id.tv_current_step);
        mTvDate = (TextView) header.findViewById(R.id.tv_time);
        mTvSubmitTime = (TextView) header.findViewById(R.id.tv_submit_time);
        mTvContent = (TextView) header.findViewById(R.id.tv_task_contnet);
        mTvTip = (TextView) header.findViewById(R.id.tv_standard_name);

        mViewStander = header.findViewById(R.id.btn_standard);
        mViewStander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goStandar();
            }
        });

        mRecyclerView = (RecyclerView) header.findViewById(R.id.recycler_view);
        // Three photos per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));

        // A header that is not selectable, after the list's own pull header; onItemClick subtracts
        // the header count.
        mListView.addHeaderView(header, null, false);
    }

    /**
     * Shows the loading state, then requests the task detail. The same call also serves retry and
     * the reload after a send.
     */
    private void getData() {
        // 3: 加载中, 1: 错误, 0: 内容
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mHttpApi.getTaskDetail(mActivity, optionId, orderId, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                mData = (TaskDetailBean) object;
                // A null response is treated like a failed request.
                if (null == mData) {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                } else {
                    setHeaderData(mData.option);

                    if (IS_ACTION) {//实时数据不显示评论
                        // Passing null clears any previously shown comments.
                        mAdapter.resetData(null);
                    } else {
                        mAdapter.resetData(mData.problems);
                    }
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                }
            }

            @Override
            public void onNg(String errMsg) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In reply mode, the first back press only leaves reply mode. A second press clears
        // IS_ACTION and finishes the screen.
        if (mode != 1) {
            MyUtils.closeKeybord(mEditCommit, mActivity);
            choosePostion = -1;
            mEditCommit.setText("");
            mEditCommit.setHint("发表你的评论");
            mode = 1;
        } else {
            IS_ACTION = false;
            MyUtils.closeKeybord(mEditCommit, mActivity);
            super.onBackPressed();
        }
    }

    @OnClick(R.id.btn_send)
    void send(View view) {
        // Does nothing unless the user is logged in; Tools handles the not-logged-in case. Mode 1
        // posts a new comment, and modes 2 and 3 post a reply.
        if (Tools.isLoginWithToLogin(mActivity)) {
            MyUtils.closeKeybord(mEditCommit, mActivity);
            if (mode == 1) {//发表评论
                sendCommit();
            } else {
                replyCommit();//回复评论
            }
        }
    }

    /**
     * Fills the header labels as HTML, with each value wrapped in a dark font tag after its label.
     */
    private void setHeaderData(@NonNull TaskDetailBean.DiaryInfoBean data) {
        mTvStep.setText(Html.fromHtml("当前阶段: <font color=\"#323232\">"
                + data.typeStr + " 第"
                + data.dayIndex + "天</font>"));

        mTvDate.setText(Html.fromHtml("施工日期: <font color=\"#323232\">" + data.workDate + "</font>"));

        // The submit time row is hidden when the value is empty, so stale text is never shown.
        if (TextUtils.isEmpty(data.managerUploadTime)) {
            mTvSubmitTime.setVisibility(View.GONE);
        } else {
            mTvSubmitTime.setVisibility(View.VISIBLE);
            mTvSubmitTime.setText(Html.fromHtml("提交时间: <font color=\"#323232\">" + data.managerUploadTime + "</font>"));
        }

        mTvContent.setText(Html.fromHtml(data.workContent));

        // Photos show only when the status allows it and the name list is non-empty. The list is
        // split on commas and each name is prefixed with the image base path, so "a.jpg,b.jpg"
        // gives two URLs.
        if (data.isShowPicStatus() && !TextUtils.isEmpty(data.optionLogImg)) {
            String[] array = data.optionLogImg.split(",");
            if (array != null && array.length > 0) {
                ArrayList<String> imgs = new ArrayList<>();
                for (String item : array) {
                    imgs.add("http://img.app.example/files/images/" + item);
                }

                mImgAdapter = new ImgListAdapter(mActivity, imgs);
                // Opens the image pager with every URL and the tapped index, so the user can swipe
                // through all the photos.
                mImgAdapter.setListener(new ImgListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(mActivity, ImagePagerActivity.class);
                        intent.putExtra("image_urls", mImgAdapter.getList());
                        intent.putExtra("image_index", position);
                        mActivity.startActivity(intent);
                    }
                });
                mRecyclerView.setAdapter(mImgAdapter);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }

        // mData.option is the same object getData passes in as data. The standard button appears
        // only when there is standard text to open.
        if (!TextUtils.isEmpty(mData.option.standardContent)) {
            mViewStander.setVisibility(View.VISIBLE);
        } else {
            mViewStander.setVisibility(View.GONE);
        }

        // An incomplete task hides the photo grid even if images were set above. The comment bar
        // follows completion unless live mode already hid it.
        if (!mData.option.isComplete()) {//未提交
            mRecyclerView.setVisibility(View.GONE);
            mTvTip.setText("现场照片  未提交");
            //评论没有数据，也不提交
            if (!IS_ACTION) {
                mLLComment.setVisibility(View.GONE);
            }
        } else {
            mTvTip.setText("现场照片：");
            if (!IS_ACTION) {
                mLLComment.setVisibility(View.VISIBLE);
            }
        }
    }

    private void goStandar() {
        // Safe to read mData here because the button is only visible after a load succeeds.
        WorkStandardActivity.go(mActivity, mData.option.standardTitle, mData.option.standardContent);
    }

    private void setListViewStatus(boolean refresh, boolean loadmore) {
        mListView.setPullLoadEnable(loadmore);
        mListView.setPullRefreshEnable(refresh);
    }


    /**
     * 1.评论
     */
    private void sendCommit() {
        // Text is trimmed, so whitespace-only input shows a prompt and sends nothing.
        String sendText = mEditCommit.getText().toString().trim();
        if (TextUtils.isEmpty(sendText)) {
            ToastUtil.show("请先输入评论内容");
        } else {
            RequestParams params = new RequestParams();
            params.put("userId", mSp.getUserId());
            params.put("orderWorkDayOptionId", optionId);
            params.put("content", sendText);

            mHttpApi.createComment(mActivity, params, new WawuHttpClient.ResponseListener() {
                @Override
                public void onOK(Object object) {
                    BeanBase bean = (BeanBase) object;
                    if (null != bean && bean.isSuccess()) {
                        ToastUtil.show("发送评论成功");
                        // On success the input is reset before reloading, so the new comment
                        // appears and the bar returns to comment mode.
                        reset();
                        getData();
                    } else {
                        ToastUtil.show("发送评论失败，请重试");
                    }
                }

                @Override
                public void onNg(String errMsg) {
                    ToastUtil.show("发送评论失败，请重试");
                }
            });
        }
    }

    /**
     * 2.回复
     */
    private void replyCommit() {
        int replyId;
        // Mode 2 replies to the comment's author, and mode 3 replies to the author of the chosen
        // reply. Both use the comment at choosePostion.
        if (mode == 2) {
            // If the comment or its user is missing, no request is sent and the mode is kept.
            TaskDetailBean.ProblemBean problem = mAdapter.getItem(choosePostion);
            if (problem == null || problem.user == null) {
                LogUtils.e("mProblemBean is null");
                return;
            }
            replyId = problem.user.id;
        } else {
            replyId = mReply.userId;
        }

        String sendText = mEditCommit.getText().toString().trim();
        if (TextUtils.isEmpty(sendText)) {
            ToastUtil.show("请先输入回复内容");
        } else {
            RequestParams params = new RequestParams();
            params.put("userId", mSp.getUserId());
            // The problemId is always the top-level comment, even when replying to a reply.
            params.put("problemId", mAdapter.getItem(choosePostion).id);
            params.put("content", sendText);
            // For example, tapping a comment by user 7 sends byReplyUserId 7.
            params.put("byReplyUserId", replyId);

            mHttpApi.replyComment(mActivity, params, new WawuHttpClient.ResponseListener() {
                @Override
                public void onOK(Object object) {
                    BeanBase bean = (BeanBase) object;
                    if (null != bean && bean.isSuccess()) {
                        ToastUtil.show("发送评论成功");
                        reset();
                        getData();
                    } else {
                        ToastUtil.show("发送评论失败，请重试");
                    }
                }

                @Override
                public void onNg(String errMsg) {
                    ToastUtil.show("发送评论失败，请重试");
                }
            });
        }
    }

    /**
     * Returns the input to new-comment mode: the same steps as scrolling and back.
     */
    private void reset() {
        mode = 1;
        choosePostion = -1;
        mEditCommit.setText("");
        mEditCommit.setHint("发表你的评论");
    }

    /**
     * 点击评论回复
     *
     * @param parent   AdapterView
     * @param view
     * @param position 点击位置
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!IS_ACTION) {//如果是实时项目,没有评论回复
            MyUtils.closeKeybord(mEditCommit, mActivity);
            mode = 2;
            // The list's own pull header and the task header come first, so the comment index is
            // the position less the header count.
            choosePostion = position - mListView.getHeaderViewsCount();
            // For example, with two headers, position 2 maps to comment index 0.
            TaskDetailBean.ProblemBean mProblemBean = mAdapter.getItem(choosePostion);
            // If the item or its user is missing, mode stays 2 but no hint is set and the keyboard
            // stays closed.
            if (mProblemBean != null && mProblemBean.user != null) {
                mEditCommit.setHint("回复 " + mProblemBean.user.name);
                mEditCommit.requestFocus();
                MyUtils.openKeybord(mEditCommit, mActivity);
            } else {
                LogUtils.e("mProblemBean is null");
            }
        }
    }

    /**
     * 3.回复的回复(评论内再次评论)
     *
     * @param postion 在评论的下标
     * @param reply   回复内容
     */
    @Override
    public void reply(int postion, TaskDetailBean.ReplyBean reply) {
        // Called by the adapter when a reply inside comment postion is tapped. Unlike onItemClick,
        // this path does not check IS_ACTION.
        mode = 3;
        choosePostion = postion;
        mReply = reply;
        mEditCommit.setHint("回复 " + mReply.userName);
        mEditCommit.requestFocus();
        MyUtils.openKeybord(mEditCommit, mActivity);
    }
}
