/*
 * Supplies four pages of stage details for one order, titled with the application's step names at
 * positions 0 to 3. Each page is a new StageDetailsFragment that receives the order id and a type
 * of position+1, so the tabs map to types 1 through 4.
 */
package com.welleno.wawu.decorate.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welleno.wawu.application.WawuApplication;
import com.welleno.wawu.decorate.fragment.StageDetailsFragment;

public class StageDetailsPagerAdapter extends FragmentStatePagerAdapter{
	private int mOrderId;
	/**
	 * Static, so all instances share one array, and every construction overwrites it with freshly
	 * looked-up names.
	 */
	private static String[] TITLE;
	
	public StageDetailsPagerAdapter(FragmentManager fm,int orderId) {
		super(fm);
		TITLE = new String[4];
		TITLE[0] = WawuApplication.getInstance().getStepNameByPos(0);
		TITLE[1] = WawuApplication.getInstance().getStepNameByPos(1);
		TITLE[2] = WawuApplication.getInstance().getStepNameByPos(2);
		TITLE[3] = WawuApplication.getInstance().getStepNameByPos(3);
		mOrderId = orderId;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new StageDetailsFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("orderId", mOrderId);
		// Positions are zero-based while types start at 1: the third tab (position 2) requests
		// type 3.
		bundle.putInt("type", position+1);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		return TITLE.length;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return TITLE[position];
	}

}
