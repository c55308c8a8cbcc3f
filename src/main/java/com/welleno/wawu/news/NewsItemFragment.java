/*
 * Paged article list for one category id, read from the "type" argument set by getByType.
 * onCreateView builds the list and shows the loading state, and onActivityCreated triggers the
 * first refresh. onRefresh and onLoadMore adjust pageStart, then getData requests one page of
 * pageSize items. Page 1 replaces the adapter data and later pages append to it. A short page
 * turns off load-more, and a failed request rolls pageStart back so the next attempt asks for the
 * same page.
 */
package com.welleno.wawu.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.WebActivity;
import com.welleno.wawu.bean.NewsListBean;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseFragment;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.XListView;

/**
 * 资讯类型确定情况下的列表
 */
public class NewsItemFragment extends BaseFragment 
	implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private XListView mListView;
    /**
     * 1-based index of the last requested page: reset to 1 on refresh, incremented on load-more
     * and decremented again on failure.
     */
    private int pageStart = 1;
    private int pageSize = 10;
    private NewsListAdapter mAdapter;
    private int type;
    private MultiStateView mMultiStateView;

    /**
     * The id travels in the arguments bundle, so it is still there when the state pager adapter
     * recreates the fragment.
     */
    public static NewsItemFragment getByType(int type) {
        NewsItemFragment fragment = new NewsItemFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, 
    		@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, null, false);

        mMultiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        // 1: 错误状态视图
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
        	.findViewById(R.id.retry)
        	.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        
        mListView = (XListView) view.findViewById(R.id.listview);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setOnItemClickListener(this);
        mListView.setXListViewListener(this);
        MyUtils.addImgLoadControl(mListView);
        mAdapter = new NewsListAdapter(mActivity);
        mListView.setAdapter(mAdapter);
        
        // Must be read before onActivityCreated calls onRefresh, because getData sends this id.
        type = getArguments().getInt("type");
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        onRefresh();
    }

    // 列表项点击事件处理
    @Override
	public void onItemClick(AdapterView<?> parent, View view, 
			int position, long id) {
		// ListView positions count header rows first, so their number is subtracted. For example,
		// position 1 with one header maps to adapter item 0.
		NewsListBean.NewsBean news = mAdapter.getItem(position - mListView.getHeaderViewsCount());
		if (news!=null){
			// 跳转网页[资讯链接]
			WebActivity.goLoad(mActivity, news.url, news.title);
		}
	}
	
	// 刷新事件处理
    @Override
	public void onRefresh() {
    		pageStart = 1;
    		getData();
	}

	// 上拉加载更多事件处理
	@Override
	public void onLoadMore() {
		pageStart ++;
		getData();
	}
	
	// 请求列表数据
	private void getData(){
		mHttpApi.getNewsList(mActivity, type, pageStart, pageSize, 
				new WawuHttpClient.ResponseListener() {

			@Override
			public void onOK(Object object) {
				NewsListBean dy = (NewsListBean) object;
				// With a null body the list and the state view stay as they were.
				if (dy != null) {
					int tmpSize = MyUtils.getListSize(dy.articleList);
		            	// A page shorter than pageSize means there is nothing further. For
		            	// example, 7 of 10 items disables load-more, while a full 10 keeps it
		            	// enabled.
		            	if (tmpSize < pageSize) {
		                	mListView.setPullLoadEnable(false);
		            	} else {
		                	mListView.setPullLoadEnable(true);
		            	}
		            	if (pageStart == 1) {
		                	mAdapter.resetData(dy.articleList);
		            	} else {
		            		mAdapter.addData(dy.articleList);
		            	}
		            	// Runs after the data is applied; the failure path makes the same call.
		            	Tools.stopXListView(mListView);

		            // 设置对应状态
		            if (mAdapter.getCount() == 0) {
		            		mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
		            } else {
		            		mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
		            }
				}
			}

			@Override
			public void onNg(String errMsg) {
				Tools.stopXListView(mListView);
				// When items are already shown, a toast keeps them visible; an empty list switches
				// to state 1 instead.
				if (mAdapter.getCount() > 0) {
					ToastUtil.show("加载失败，请重试");
				} else {
					mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
				}
                // 恢复到请求之前的状态值
                pageStart -= 1;
                // The clamp covers a failed refresh: pageStart drops from 1 to 0 and is put back
                // to 1. A failed load-more of page 3 returns pageStart to 2.
                if (pageStart < 1) {
					pageStart = 1;
				}
			}
		});
	}
}
