/*
 * Feeds a view pager one MaterialPagerFragment per material, each built from that material's
 * record when the pager asks for it. FragmentStatePagerAdapter may destroy pages far from the
 * current one and recreate them later through getItem. For that reason, getItem builds a new
 * fragment on each call and keeps no references to them.
 */
package com.welleno.wawu.decorate.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welleno.wawu.bean.BeanMaterial;
import com.welleno.wawu.decorate.fragment.MaterialPagerFragment;

import java.util.List;

/**
 * 材料翻页
 */
public class MaterialPagerAdapter extends FragmentStatePagerAdapter {

    private List<BeanMaterial.MaterialMessage.MaterialData> mDatas;


    public MaterialPagerAdapter(FragmentManager fm, List<BeanMaterial.MaterialMessage.MaterialData> datas) {
        super(fm);
        this.mDatas = datas;
    }

    @Override
    public Fragment getItem(int position) {
        return MaterialPagerFragment.newInstance(mDatas.get(position));
    }

    @Override
    public int getCount() {
        // A null list gives a pager with no pages.
        return mDatas == null ? 0 : mDatas.size();
    }
}
