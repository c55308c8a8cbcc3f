/*
 * Lists the schedule change requests of one order. onCreate reads the order id and project name,
 * then sets up the back header, the retry button and pull-down refresh, and calls onRefresh.
 * onRefresh loads getChangeList into ChangeListAdapter and switches the multi-state view between
 * loading, empty, content and error. Tapping an item either closes the screen, when the item waits
 * for checking, or opens ChangeDetailActivity for that item's id.
 */
package com.welleno.wawu.my_pro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.ChangeListBean;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.my_pro.adapter.ChangeListAdapter;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

/**
 * 变更方案列表
 */
public class ChangeListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private ChangeListAdapter mAdapter;

    private int orderId;
    /**
     * Only kept to be forwarded to ChangeDetailActivity, whose title it becomes.
     */
    private String proName;

    @Bind(R.id.headLayout)
    WawuHeadLayout mHead;

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;

    @Bind(R.id.listview)
    XListView mListView;

    /**
     * The extra keys must match those read in onCreate; orderId defaults to 0 when absent.
     */
    public static void go(Context mActivity, int orderId, String proName) {
        Intent i = new Intent(mActivity, ChangeListActivity.class);
        i.putExtra("orderId", orderId);
        i.putExtra("proName", proName);
        mActivity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getIntExtra("orderId", 0);
        proName = getIntent().getStringExtra("proName");

        mHead.setMidTextView("历史记录");
        mHead.setHeadClickListener(true, false, false);
        mHead.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });

        // The retry button in the error layout reruns the same request.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // Pull-down refresh is on and load-more is off, which matches the empty onLoadMore.
        setListViewStatus(true, false);
        mListView.setOnItemClickListener(this);
        mListView.setXListViewListener(this);

        mAdapter = new ChangeListAdapter(mActivity);
        mListView.setAdapter(mAdapter);

        onRefresh();
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_change_list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count the XListView header rows, so they are subtracted; with one
        // header, position 1 maps to adapter item 0.
        ChangeListBean.ChangeItemBean bean = mAdapter.getItem(position - mListView.getHeaderViewsCount());

        // A change that is still waiting for checking has no detail page, so tapping it returns to
        // the previous screen.
        if (bean.isWaitCheck()) {
            finish();
        } else {
            ChangeDetailActivity.go(mActivity, orderId, proName, bean.id);
        }
    }

    /**
     * 下拉刷新：
     * 刷新页面数据
     */
    public void onRefresh() {
        // This also runs on pull-down, so the loading state covers the list while it refreshes.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mHttpApi.getChangeList(mActivity, orderId, new WawuHttpClient.ResponseListener() {

            @Override
            public void onOK(Object object) {
                // Both callbacks stop the refresh and load-more indicators first so the list never
                // stays stuck in a refreshing state.
                refrshComplete();

                ChangeListBean list = (ChangeListBean) object;
                if (list != null) {
                    // The adapter is reset before the emptiness check, so an empty or null list
                    // clears old rows before the empty state shows.
                    mAdapter.resetData(list.updateOrderWorkDays);
                    if (MyUtils.isListEmpty(list.updateOrderWorkDays)) {
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    } else {
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }
                } else {
                    // A null body is treated like a failed request.
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }

            @Override
            public void onNg(String errMsg) {
                refrshComplete();
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });
    }

    /**
     * 上拉加载更多（未启用）
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * 刷新方式
     * 上拉，下拉
     */
    private void setListViewStatus(boolean refresh, boolean loadMore) {
        mListView.setPullLoadEnable(loadMore);
        mListView.setPullRefreshEnable(refresh);
    }

    /**
     * ListView滑动状态	完成
     */
    private void refrshComplete() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

}
