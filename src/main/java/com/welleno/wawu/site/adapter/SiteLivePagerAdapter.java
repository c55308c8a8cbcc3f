/*
 * Pages a fixed list of day fragments and titles each page by its day. saveState returns null and
 * restoreState ignores its input, so no fragment state is kept across recreation, and fragments
 * always come from the supplied list.
 */
package com.welleno.wawu.site.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welleno.wawu.site.fragment.LiveDayFragment;
import com.welleno.wawu.utils.MyUtils;

import java.util.List;

/**
 * 直播页面的适配器
 */
public class SiteLivePagerAdapter extends FragmentStatePagerAdapter {
    private List<LiveDayFragment> mFragments;

    public SiteLivePagerAdapter(FragmentManager fm, List<LiveDayFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return MyUtils.getListSize(mFragments);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // 不恢复 fragment 状态
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are 1-based: position 0 reads 第1天.
        return "第" + (position + 1) + "天";
    }
}
