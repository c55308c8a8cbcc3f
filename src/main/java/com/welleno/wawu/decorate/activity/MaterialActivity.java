/*
 * Shows a paged grid of materials loaded from the server, with pull-to-refresh, load-more, a
 * keyword search screen and a sort screen. Refresh, retry and any search or sort result reset
 * mPage and count to 1 before calling initData. Load-more raises both before calling it. When the
 * response arrives, initData's callback replaces or appends to mList and chooses the multi-state
 * view's content, empty or error state. The grid comes from a separately inflated layout that
 * initView places in the scroll view.
 */
package com.welleno.wawu.decorate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.BeanMaterial;
import com.welleno.wawu.decorate.adapter.MaterialAdapter;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.LogUtils;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuGridView;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 介绍：主材
 */
public class MaterialActivity extends BaseActivity implements XScrollView
        .IXScrollViewListener {

    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;
    @Bind(R.id.id_xsl)
    XScrollView mXScrollView;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;

    /**
     * These request codes tell onActivityResult whether the returning screen was the search screen
     * or the sort screen.
     */
    private static final int REQUEST_CODE_HOT = 1;
    private static final int REQUEST_CODE_SORT = 2;

    private WawuGridView mGridView;
    private MaterialAdapter mAdapter;
    /**
     * Backing list handed to MaterialAdapter. It is cleared and filled in place, never replaced,
     * so notifyDataSetChanged shows the adapter the current items.
     */
    private List<BeanMaterial.MaterialMessage.MaterialData> mList = new
            ArrayList<>();

    /**
     * mPage counts pages from 1 and is only compared with totalPage. count is the first argument
     * sent to postMaterial: it starts at 1 and grows by 10 on each load-more, so after two
     * load-mores mPage is 3 and count is 21.
     */
    private int mPage = 1;
    private int count = 1;
    private String mSearch = "";
    /**
     * Extra name under which both the search screen and the sort screen return the chosen string.
     */
    public static final String KEY = "search";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first so that mGridView and the loading state exist before any response is
        // handled.
        initView();
        initData();
    }

    private void initData() {
        // Asks for 10 items at count with the current mSearch. Callers must set mPage, count and
        // mSearch before calling, because the callback reads mPage when the response comes back.
        mHttpApi.postMaterial(mActivity, count, 10, mSearch, new
                WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                // The refresh and load-more indicators are stopped first so they end on every
                // outcome; onNg does the same.
                Tools.stopXScrollView(mXScrollView);
                // 0: content
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

                BeanMaterial beanMaterial = (BeanMaterial) object;
                BeanMaterial.MaterialMessage message =
                        beanMaterial.getMessage();
                List<BeanMaterial.MaterialMessage.MaterialData> list =
                        message.getList();

                // A null list shows the error state and leaves mList and the adapter untouched.
                if (list == null) {
                    // 1: error
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                } else {

                    // Only page 1 replaces the items; later pages append, so a second page of 10
                    // grows mList from 10 to 20.
                    if (mPage == 1) {
                        mList.clear();
                    }

                    mList.addAll(list);

                    // Emptiness is judged on the accumulated list, so an empty later page keeps
                    // the earlier items on screen in the content state.
                    if (mList.isEmpty()) {
                        // 2: empty
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    } else {

                        int totalPage = message.getTotalPage();
                        LogUtils.e("postMaterial totalPage:" + totalPage);
                        // Load-more stays on while pages remain. With totalPage 3, pages 1 and 2
                        // enable it and page 3 disables it; a totalPage of 0 disables it on the
                        // first page.
                        if (mPage < totalPage) {
                            mXScrollView.setPullLoadEnable(true);
                        } else {
                            mXScrollView.setPullLoadEnable(false);
                        }

                        // The adapter is created once, on the first non-empty response, over mList
                        // itself. Later responses only notify it.
                        if (mAdapter == null) {
                            mAdapter = new MaterialAdapter(mActivity, mList);
                            mGridView.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onNg(String errMsg) {
                Tools.stopXScrollView(mXScrollView);
                // On failure mList is kept but hidden behind the error state.
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });

    }

    private void initView() {
        mHeadLayout.setMidTextView(R.string.material);
        mHeadLayout.setRight2TextView("全部");
        mHeadLayout.setRight2DrawableRight(R.mipmap.to_right);
        mHeadLayout.setHeadClickListener(true, false, true);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout
                .HeadClickListener() {
            @Override
            public void clickHead(int code) {
                // Code 1 closes the screen and code 3 opens the sort screen for a result; any
                // other code is ignored.
                switch (code) {
                    case 1:
                        finish();
                        break;
                    case 3:
                        startActivityForResult(new Intent(mActivity,
                                MaterialSortActivity.class), REQUEST_CODE_SORT);
                        break;
                }
            }
        });

        // 3: loading
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The retry button lives inside the error view. It does what onRefresh does and also shows
        // the loading state first.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R
                .id.retry).setOnClickListener(new
                View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 1;
                count = 1;
                mSearch = "";
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                initData();
            }
        });

        Tools.setXScrollView(mXScrollView, false);
        // The activity itself receives refresh and load-more events. The grid is not part of the
        // activity layout; it is inflated from its own layout and handed to the scroll view.
        mXScrollView.setIXScrollViewListener(this);
        View view = LayoutInflater.from(mActivity).inflate(R.layout
                .site_scroll_view_content, null);

        mGridView = (WawuGridView) view.findViewById(R.id.id_gv);
        MyUtils.addImgLoadControl(mGridView);
        mXScrollView.setView(view);
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_material;
    }

    @OnClick(R.id.id_tab_site_search)
    public void onClick() {
        // Opens the search screen; its result comes back under REQUEST_CODE_HOT.
        startActivityForResult(new Intent(mActivity, MaterialSearchActivity
                .class), REQUEST_CODE_HOT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with non-null data reloads. A cancelled screen leaves the current list
        // and mSearch as they are.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_HOT:
                    if (data != null) {
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        mSearch = data.getStringExtra(MaterialActivity
                                .KEY);
                        mPage = 1;
                        count = 1;
                        initData();
                    }
                    break;
                case REQUEST_CODE_SORT:
                    if (data != null) {
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        String search = data.getStringExtra
                                (MaterialActivity.KEY);
                        // A sort choice of "全部", the same text shown on the header's right, clears
                        // mSearch; any other value becomes the search.
                        if ("全部".equals(search)) {
                            mSearch = "";
                        } else {
                            mSearch = search;
                        }

                        mPage = 1;
                        count = 1;
                        initData();
                    }
                    break;
            }
        }
    }


    @Override
    public void onRefresh() {
        // Drops the search and restarts at page 1. mList is cleared only when the response
        // arrives, so the old items stay visible during the request.
        mPage = 1;
        count = 1;
        mSearch = "";
        initData();
    }

    @Override
    public void onLoadMore() {
        // Both counters advance together before the request, keeping count equal to 1 + 10 ×
        // (mPage − 1).
        mPage = mPage + 1;
        count = count + 10;
        initData();
    }
}
