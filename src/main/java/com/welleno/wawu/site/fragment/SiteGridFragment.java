/*
 * Shows site cards in a grid placed inside a pull-to-refresh scroll view, filled with locally
 * built sample entries. onCreateView first fills mDatas with ten entries, then initView sets up
 * the XScrollView, inflates the grid content and attaches the adapter through notifyChange.
 * Refresh and load-more wait two seconds on a Handler, then either replace or extend the list,
 * update the adapter and stop the scroll view's loading state. mDatas is the single list the
 * adapter is built over, so edits to it appear once the adapter is notified.
 */
package com.welleno.wawu.site.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.BeanTabSite;
import com.welleno.wawu.site.adapter.TabSiteGridAdapter;
import com.welleno.wawu.utils.BaseFragment;
import com.welleno.wawu.utils.LogUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.WawuGridView;
import com.welleno.wawu.view.XScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 工地Fragment —— 使用GridView显示工地
 */
public class SiteGridFragment extends BaseFragment implements XScrollView.IXScrollViewListener {
    private View mView;
    private XScrollView mXsl;
    /**Gridview展示的对象*/
    private WawuGridView mGridView;
    /**适配器*/
    private TabSiteGridAdapter mAdapter;
    /**数据源*/
    private List<BeanTabSite> mDatas = new ArrayList<BeanTabSite>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_site_grid, container, false);

        // addData must run before initView so the adapter is first built over a list that already
        // holds ten entries.
        addData();
        initView();
        return mView;
    }

    private void addData() {
        // Each call appends exactly ten entries; even indexes get the first image URL and odd ones
        // the second, so five of each.
        for (int i = 0; i < 10; i++) {
            BeanTabSite bean = new BeanTabSite();
            bean.setTitle("思明区/金鸡亭花园小区");
            bean.setTotalMoney("66325");
            if(i % 2 == 0)
                bean.setUrl("http://cdnq.duitang.com/uploads/item/201308/05/20130805143313_3Aedy.thumb.700_0.jpeg");
            else
                bean.setUrl("http://imgs.gamersky.com/upimg/2016/201602021155155249.jpg");
            bean.setStyle("美式乡村");
            bean.setNowStep("竣工阶段");
            bean.setDistance("同小区");
            mDatas.add(bean);
        }
    }

    private void initView() {
        mXsl = (XScrollView) mView.findViewById(R.id.id_xsl);
        Tools.setXScrollView(mXsl,true);
        mXsl.setIXScrollViewListener(this);
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.site_scroll_view_content, null);
        // The grid is looked up and the adapter attached only when inflation returns a view,
        // because notifyChange dereferences mGridView.
        if(inflate != null) {
            mGridView = (WawuGridView)inflate.findViewById(R.id.id_gv);
            mGridView.setFocusable(false);
            mGridView.setFocusableInTouchMode(false);
            notifyChange();
        }
        mXsl.setView(inflate);
    }

    /**
     * The first call creates the adapter over mDatas and attaches it; later calls only notify, as
     * the adapter was given that same list.
     */
    private void notifyChange() {
        if(mAdapter == null) {
            mAdapter = new TabSiteGridAdapter(mActivity,mDatas);
            mGridView.setAdapter(mAdapter);
        }else
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        LogUtil.e("tag", "onRefresh");
        // A Handler created with no arguments binds to the calling thread's looper, so the delayed
        // runnable runs on that thread two seconds later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing before addData means a refresh always leaves exactly ten entries.
                mDatas.clear();
                addData();
                notifyChange();
                Tools.stopXScrollView(mXsl);
            }
        },2000);
    }

    @Override
    public void onLoadMore() {
        LogUtil.e("tag", "onLoadMore");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Load more keeps the existing entries, so the count grows by ten per call: 10,
                // then 20, then 30.
                addData();
                notifyChange();
                Tools.stopXScrollView(mXsl);
            }
        }, 2000);
    }
}
