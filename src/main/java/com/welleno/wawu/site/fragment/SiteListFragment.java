/*
 * Shows sample site entries in a pull-to-refresh XListView. onCreateView fills mDatas with ten
 * entries before initView configures the list, registers this fragment as its listener and
 * attaches the adapter. Refresh and load-more each wait two seconds, then reset or extend mDatas,
 * stop the list's loading indicator and update the adapter, which keeps using the same mDatas
 * list.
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
import com.welleno.wawu.site.adapter.TabSiteListAdapter;
import com.welleno.wawu.utils.BaseFragment;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 工地Fragment —— 使用ListView显示工地
 */
public class SiteListFragment extends BaseFragment implements XListView.IXListViewListener{

    private XListView mXListView;
    private TabSiteListAdapter mAdapter;
    private View mView;
    private List<BeanTabSite> mDatas = new ArrayList<BeanTabSite>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_site_list, container, false);
        addData();
        initView();
        return mView;
    }

    /**
     * Appends ten entries per call, alternating between two image URLs on even and odd indexes.
     */
    private void addData() {
        for (int i = 0; i < 10; i++) {
            BeanTabSite bean = new BeanTabSite();
            bean.setTitle("思明区/金鸡亭花园小区");
            bean.setTotalMoney("66325");
            if(i % 2 == 0)
                bean.setUrl("http://cdnq.duitang.com/uploads/item/201308/05/20130805143313_3Aedy.thumb.700_0.jpeg");
            else
                bean.setUrl("http://img5.imgtn.bdimg.com/it/u=3132484570,3090014795&fm=21&gp=0.jpg");
            bean.setStyle("美式乡村");
            bean.setNowStep("竣工阶段");
            bean.setDistance("同小区");
            mDatas.add(bean);
        }

    }

    private void initView() {
        mXListView = (XListView) mView.findViewById(R.id.id_xlv);
        Tools.setXListView(mXListView,true);
        mXListView.setXListViewListener(this);
        // This first call creates the adapter, because mAdapter is still null at this point.
        notifyChange();
    }

    /**
     * The adapter is built once over mDatas; later calls only notify it of changes to that same
     * list.
     */
    private void notifyChange() {
        if(mAdapter == null) {
            mAdapter = new TabSiteListAdapter(mActivity,mDatas);
            mXListView.setAdapter(mAdapter);
        }else
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing first makes a refresh end with exactly ten entries instead of adding to
                // the old ones.
                mDatas.clear();
                addData();
                Tools.stopXListView(mXListView);
                notifyChange();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Entries accumulate here, ten more per load: 10 becomes 20, then 30.
                addData();

                // Here the loading state is stopped before the adapter is notified; both steps run
                // inside the same posted runnable.
                Tools.stopXListView(mXListView);

                notifyChange();
            }
        }, 2000);
    }
}
