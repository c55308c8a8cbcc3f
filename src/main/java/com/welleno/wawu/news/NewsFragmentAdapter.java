/*
 * Pager adapter that turns each entry of the shared Constants.mNewsTypes.articleTypes into a
 * NewsItemFragment for that entry's id, titled with its name. The count is 0 when the shared
 * object is null. getItem and getPageTitle index the list by position, so the list must stay in
 * step with the count the pager last saw.
 */
package com.welleno.wawu.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.utils.MyUtils;

public class NewsFragmentAdapter extends FragmentStatePagerAdapter {

    public NewsFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
    		if (Constants.mNewsTypes!=null 
    			&& !MyUtils.isListEmpty(Constants.mNewsTypes.articleTypes)){
    			return NewsItemFragment.getByType(
    					Constants.mNewsTypes.articleTypes.get(position).id);
    		}
        return null;
    }

    @Override
    public int getCount() {
        return (Constants.mNewsTypes!=null ? 
    			MyUtils.getListSize(Constants.mNewsTypes.articleTypes) : 0);
    }

    @Override
    public CharSequence getPageTitle(int position) {
    		if (Constants.mNewsTypes!=null 
    			&& !MyUtils.isListEmpty(Constants.mNewsTypes.articleTypes)){
    			return Constants.mNewsTypes.articleTypes.get(position).name;
    		}
        // Falls back to the default title when the shared list is missing or empty.
        return super.getPageTitle(position);
    }
}
