/*
 * Shows the signed-in user's collected items in a pull-to-refresh list with paging, and switches a
 * multi-state view between loading, error, empty and content. onCreate, the retry button and
 * onRefresh reset mPage to 0 and call initData; onLoadMore advances mPage first. initData sends
 * the current page, then on reply clears mList for page 0 or appends to it otherwise. It builds
 * the adapter over mList once and afterwards only notifies it. Tapping a row opens
 * DesignerActivity with that row's id.
 */
package com.welleno.wawu.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.CollectListBean;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.pic.activity.DesignerActivity;
import com.welleno.wawu.user.adapter.CollectionAdapter;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity implements XListView.IXListViewListener{

    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;

    @Bind(R.id.id_xlv)
    XListView mXListView;

    private CollectionAdapter mAdapter;

    /**
     * Zero-based index of the page most recently asked for. onLoadMore raises it before the
     * request, and a failed later page may lower it again.
     */
    private int mPage = 0;

    /**
     * Rows gathered across all loaded pages. Only a reply for page 0 clears it, and the adapter
     * and the item click handler both read from it.
     */
    private List<CollectListBean.CollectBean> mList = new ArrayList<>();

    @Override
    protected int layoutRes() {
        return R.layout.common_refresh;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // 3: loading state
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mPage = 0;
        initData();
    }

    private void initData() {
        // Captures the page at send time, so the callback can tell a first-page reply from a later
        // one even if mPage moves while the request is in flight.
        final int requestPage = mPage;
        mHttpApi.postMyCollection(mActivity, mSp.getUserId(), requestPage, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                Tools.stopXListView(mXListView);
                CollectListBean bean = (CollectListBean) object;
                List<CollectListBean.CollectBean> list = bean.list;
                // A reply without a list counts as an error for any page, including a later page
                // that already has rows on screen.
                if (list == null) {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                } else {
                    if (requestPage == 0) {
                        mList.clear();
                    }
                    mList.addAll(list);
                    // Emptiness is judged on the accumulated rows, not on this page. An empty
                    // later page after earlier rows still shows content.
                    if (mList.size() == 0) {
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    } else {
                        // A page with fewer than 10 rows is taken to be the last one. For example,
                        // 7 rows on page 2 turn load-more off, while exactly 10 rows leave it on.
                        if (list.size() < 10) {
                            mXListView.setPullLoadEnable(false);
                        } else {
                            mXListView.setPullLoadEnable(true);
                        }
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        // The adapter is created on the first non-empty result. Later results
                        // change mList in place and only ask the adapter to redraw.
                        if (mAdapter == null) {
                            mAdapter = new CollectionAdapter(mActivity, mList);
                            mXListView.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onNg(String errMsg) {
                Tools.stopXListView(mXListView);
                // A failed first page shows the error view. A failed later page keeps the shown
                // items, steps the page index back so it is requested again, and toasts.
                if (requestPage == 0) {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                } else {
                    // Steps back only if no newer request has moved mPage since this one was sent.
                    // For example, if page 2 fails while mPage is still 2, mPage becomes 1 and the
                    // next load-more asks for page 2 again.
                    if (mPage == requestPage) {
                        mPage--;
                    }
                    ToastUtil.show("加载失败，请重试");
                }

            }
        });
    }

    private void initView() {
        mHeadLayout.setMidTextView(R.string.tab_user_collection);
        mHeadLayout.setHeadClickListener(true, false, false);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });

        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // 1: error state view holding the retry button
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                mPage = 0;
                initData();
            }
        });

        // The two true flags are passed to the shared helper that configures the XListView; this
        // activity then receives its refresh and load-more callbacks.
        Tools.setXListView(mXListView, true, true);
        mXListView.setXListViewListener(this);
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows take the first list positions, so their count is subtracted before
                // indexing mList.
                CollectListBean.CollectBean item =
                        mList.get(position - mXListView.getHeaderViewsCount());
                if (item != null) {
                    DesignerActivity.go(mActivity, item.id);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        mPage = 0;
        initData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so initData sends the next page's index.
        mPage++;
        initData();
    }
}
