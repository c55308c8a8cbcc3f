/*
 * Shows news articles split by category, with one swipeable page per category. onCreate sets up
 * the header and the retry button, then calls onRefresh. onRefresh fetches the category list into
 * the shared Constants.mNewsTypes and puts an "all" entry with id 0 in front. setData then builds
 * the pager adapter and tabs from that list. NewsFragmentAdapter reads the same shared field, so
 * the field must be filled before the adapter is created. The multi-state view moves from loading
 * to content, empty or error depending on the response.
 */
package com.welleno.wawu.news;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.NewsTypeListBean;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;

/**
 * 动态资讯
 * 左右滑动切换不同资讯列表 
 */
public class NewsActivity extends BaseActivity {

    /**
     * onCreate uses these fields right after super.onCreate, so they must already be bound by
     * then.
     */
    @Bind(R.id.header)
    protected WawuHeadLayout mHeader;
    @Bind(R.id.multiStateView)
    	protected MultiStateView mMultiStateView;
    @Bind(R.id.tab_layout)
    protected TabLayout mTabLayout;
    @Bind(R.id.view_page)
    protected ViewPager mVp;

    private NewsFragmentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHeader.setMidTextView("动态资讯");
        mHeader.setHeadClickListener(true, false, false);
        mHeader.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {

            @Override
            public void clickHead(int code) {
                // Every header click closes the screen; the code passed in is ignored.
                finish();
            }

        });
        	
        // 1: 错误状态视图
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
        		.findViewById(R.id.retry)
        		.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onRefresh();
                        }
                    });
        	
        onRefresh();
    }

    // 初始化分类ｆｒａｇｍｅｎｔ适配器和tab layout
    private void setData() {
        // The count includes the prepended "all" entry. For example, three server categories plus
        // that entry make 4, which gives fixed tabs. Five or more entries switch to scrollable
        // tabs.
        if (MyUtils.getListSize(Constants.mNewsTypes.articleTypes) <= 4) {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // Each successful refresh creates a new adapter, which replaces the previous one on the
        // pager.
        mAdapter = new NewsFragmentAdapter(getSupportFragmentManager());
        mVp.setAdapter(mAdapter);
        // The tabs take their titles from the adapter's getPageTitle, so the adapter must be set
        // on the pager first.
        mTabLayout.setupWithViewPager(mVp);
    }
    
    // 刷新动态资讯类型内容
    private void onRefresh() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mHttpApi.getNewsType(mActivity, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                // The result is stored before the empty check, so a null or empty response also
                // replaces the shared list.
                Constants.mNewsTypes = (NewsTypeListBean) object;
                if (Constants.mNewsTypes==null ||
                		MyUtils.isListEmpty(Constants.mNewsTypes.articleTypes)){
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    return;
                }
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                // The entry is inserted at index 0 so the first tab is "all" with id 0. This
                // changes the shared list in place, and it happens before setData reads the size.
                Constants.mNewsTypes.articleTypes.add(0, 
            		new NewsTypeListBean.NewsTypeBean(0, "全部"));
                setData();
            }

            @Override public void onNg(String errMsg) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });
    }
    
    @Override
    protected int layoutRes() {
        return R.layout.activity_news;
    }

}
