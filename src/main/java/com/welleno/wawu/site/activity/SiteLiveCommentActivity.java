/*
 * Shows a paged list of comments for one referenced item and lets a logged-in user post a new one.
 * initData fetches the page at startIndex, which moves in steps of 10. onRefresh resets the offset
 * to 0, onLoadMore advances it, and a successful post also resets it and reloads. mDatas is shared
 * with the adapter, so new pages appear by appending to that list and notifying the adapter.
 * afterTextChanged enables the commit view only while the input has text.
 */
package com.welleno.wawu.site.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welleno.wawu.R;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.site.adapter.SiteLiveCommentAdapter;
import com.welleno.wawu.site.bean.BeanLiveCommentList;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.ProgressDialogUtil;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

import java.util.ArrayList;
import java.util.List;

//评论
public class SiteLiveCommentActivity extends BaseActivity implements XListView.IXListViewListener, TextWatcher {
    public static final String KEY_REFER_ID = "referId";

    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;
    @Bind(R.id.id_xlv)
    XListView mXListView;
    @Bind(R.id.id_tv_commit)
    TextView mTvCommit;
    @Bind(R.id.id_et_comment)
    EditText mEtComment;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;

    /**
     * Defaults to 0 when the intent has no referId.
     */
    private int mReferId;
    /**
     * Offset of the next page to fetch, moved in steps of 10 to match the page size checked in
     * initData.
     */
    private int startIndex = 0;
    /**
     * This same list instance is handed to the adapter, so it is cleared and appended in place and
     * never replaced.
     */
    private List<BeanLiveCommentList.LiveComment> mDatas = new ArrayList<>();
    private SiteLiveCommentAdapter mAdapter;

    @Override
    protected int layoutRes() {
        return R.layout.activity_site_live_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReferId = getIntent().getIntExtra(KEY_REFER_ID, 0);
        initView();
        initData();
    }

    private void initData() {
        // Capturing the offset lets each callback know which request it answers, even if
        // startIndex changes before the response arrives.
        final int requestIndex = startIndex;
        mHttpApi.postLiveCommentList(mActivity, mReferId, requestIndex, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                BeanLiveCommentList bean = (BeanLiveCommentList) object;
                Tools.stopXListView(mXListView);
                List<BeanLiveCommentList.LiveComment> datas = bean.getMessage();
                // Only a first-page response replaces the list; later pages append to it.
                if (requestIndex == 0) {
                    mDatas.clear();
                }
                // A short page means no more data: 7 comments turns pull-to-load-more off, while
                // exactly 10 keeps it on.
                if (datas.size() < 10) {
                    mXListView.setPullLoadEnable(false);
                } else {
                    mXListView.setPullLoadEnable(true);
                }
                mDatas.addAll(datas);
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);// 内容
                // The adapter is built on the first successful load and reused after that.
                if (mAdapter == null) {
                    mAdapter = new SiteLiveCommentAdapter(mActivity, mDatas);
                    mXListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNg(String errMsg) {
                Tools.stopXListView(mXListView);
                // A failed load-more steps the offset back and keeps the list; a failed first page
                // switches the whole view to the error state.
                if (requestIndex > 0) {
                    // E.g. a failed load at offset 20 sets startIndex back to 10, so the next
                    // load-more asks for 20 again. If a refresh has already reset startIndex, it
                    // is left alone.
                    if (startIndex == requestIndex) {
                        startIndex = requestIndex - 10;
                    }
                } else {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);// 错误
                }
            }
        });
    }

    private void initView() {
        mHeadLayout.setMidTextView(R.string.comment);
        mHeadLayout.setHeadClickListener(true, false, false);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });
        Tools.setXListView(mXListView, false);
        mXListView.setXListViewListener(this);
        // The view stays in the loading state until the first response sets content or error.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);// 加载中
        mEtComment.addTextChangedListener(this);
    }

    @OnClick(R.id.id_tv_commit)
    public void onClick() {
        // Without a login, this click does nothing here.
        if (Tools.isLogin()) {
            Tools.hideSoftInput(mActivity, mEtComment);
            String content = mEtComment.getText().toString();
            commitComment(content);
        }
    }

    private void commitComment(String content) {
        ProgressDialogUtil.show(mActivity);
        mHttpApi.postLiveCommentCommit(mActivity, mReferId, content, mSp.getUserName(), new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                ProgressDialogUtil.dismiss();
                // Clearing the input also fires afterTextChanged, which disables the commit view
                // again.
                mEtComment.setText("");
                // Reloads from the first page so the new comment appears with the rest.
                startIndex = 0;
                initData();
            }

            @Override
            public void onNg(String errMsg) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(errMsg);
            }
        });
    }

    @Override
    public void onRefresh() {
        startIndex = 0;
        initData();
    }

    @Override
    public void onLoadMore() {
        // The offset advances before the request, and initData rolls it back if the load fails.
        startIndex += 10;
        initData();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String value = mEtComment.getText().toString();
        // Empty input shows the first background and disables commit; any text switches to the
        // second background and enables it.
        if (Tools.isEmpty(value)) {
            mTvCommit.setBackgroundResource(R.drawable.shape_comment_commit);
            mTvCommit.setEnabled(false);
        } else {
            mTvCommit.setBackgroundResource(R.drawable.shape_comment_commit2);
            mTvCommit.setEnabled(true);
        }
    }
}
