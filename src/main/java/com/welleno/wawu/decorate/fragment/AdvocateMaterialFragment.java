/*
 * Builds a tabbed pager of material categories: one postParts request returns the category list,
 * which is copied into mDatas and turned into one AdvocateMaterialChildFragment page per entry.
 * Each page receives its category id under KEY_TYPE and loads its own details, while the tab strip
 * takes titles from the category names. A MultiStateView covers the pager until the list arrives;
 * its retry button repeats the request. An empty list still shows the content state, with zero
 * pages.
 */
package com.welleno.wawu.decorate.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.BeanParts;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseFragment;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.view.ChildViewPager;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 材料分类标签页
 */
public class AdvocateMaterialFragment extends BaseFragment {
    private View mParent;
    private MultiStateView mMultiStateView;
    private PagerSlidingTabStrip mTabStrip;
    private ChildViewPager mViewPager;
    /**
     * Shared with PartsAdapter, which reads it on every call, so it is refilled in place rather
     * than replaced.
     */
    private List<BeanParts.PartsData> mDatas = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mParent = inflater.inflate(R.layout.fragment_advocate_material, container, false);
        // initView must run first because the response callbacks use mMultiStateView.
        initView();
        initData();

        return mParent;
    }

    private void initData() {
        mHttpApi.postParts(mActivity, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                BeanParts bean = (BeanParts) object;
                List<BeanParts.PartsData> datas = bean.getMessage();
                if (datas == null) {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                } else {
                    // Clearing before adding makes a retry replace the categories instead of
                    // appending a second copy.
                    mDatas.clear();
                    mDatas.addAll(datas);
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    fillData();
                }
            }

            @Override
            public void onNg(String errMsg) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });
    }

    /**
     * Sets a fresh adapter after each successful load, keeping up to two pages on each side of the
     * current one alive; the child fragment manager nests the pages inside this fragment.
     */
    private void fillData() {
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new PartsAdapter(getChildFragmentManager()));
        mTabStrip.setViewPager(mViewPager);
    }

    private void initView() {
        mMultiStateView = (MultiStateView) mParent.findViewById(R.id.multiStateView);
        // 3: 加载中
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        //设置失败界面的刷新事件
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
        mTabStrip = (PagerSlidingTabStrip) mParent.findViewById(R.id.id_pagerStrip);
        mViewPager = (ChildViewPager) mParent.findViewById(R.id.id_cViewPager);
    }

    private class PartsAdapter extends FragmentStatePagerAdapter {
        public PartsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A null entry leaves the page without arguments, so that child requests type 0.
            Fragment fragment = new AdvocateMaterialChildFragment();
            if (mDatas.get(position) != null) {
                Bundle bundle = new Bundle();
                bundle.putInt(AdvocateMaterialChildFragment.KEY_TYPE, mDatas.get(position).getId());
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return MyUtils.getListSize(mDatas);
        }

        /**
         * Returning null here, with an empty restoreState, means the adapter keeps no page state
         * across recreation; pages come back from getItem.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An empty list yields an empty title; otherwise the title is the category name at
            // that position.
            return MyUtils.isListEmpty(mDatas) ? "" : mDatas.get(position).getName();
        }
    }
}
