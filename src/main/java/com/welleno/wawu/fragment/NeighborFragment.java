/*
 * Hosts three swipeable neighbour tabs (all, city, district) in a ViewPager, using three check
 * boxes as the tab bar. Check box clicks and page swipes both funnel into select, which keeps the
 * checked box, the pager page and the static tabIndex in step. The inner adapter builds each tab's
 * fragment on first request and caches it in a map keyed by page position. filldata selects the
 * first tab once the views and listeners are in place.
 */
package com.welleno.wawu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.neighbourfragment.AllFragment;
import com.welleno.wawu.neighbourfragment.CityFragment;
import com.welleno.wawu.neighbourfragment.DistrictFragment;

import java.util.HashMap;

/**
 * 邻居界面
 */
@SuppressWarnings("deprecation")
public class NeighborFragment extends Fragment implements View.OnClickListener{
	
	/**
	 * 主视图
	 */
	private View view;
	
	/**
	 * 当前城市
	 */
	private TextView mLocationTv;
	
	/**
	 * 全部
	 */
	private CheckBox mAllCb;

	private CheckBox mCityCb;

	/**
	 * 区
	 */
	private CheckBox mDistrictCb;
	
	/**
	 * Public and static, so other classes can read it without an instance; select sets it to 5, 6
	 * or 7 for tabs 1, 2 and 3, and the start value matches tab 1.
	 */
	public static int tabIndex = 5;
	
	/**
	 * Created lazily by the adapter and keyed by page position 0 to 2, so repeated requests for a
	 * position return the same fragment instance.
	 */
	private HashMap<Integer,Fragment> collectFragments;
	
	private ViewPager viewPager;
	
	private MyCollectStateAdapter myCollectStateAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// filldata comes last because select moves the pager, which needs the adapter set by
		// initView.
		view = inflater.inflate(R.layout.fragment_district_sort, container, false);
		initView();
		bindEvent();
		filldata();
		return view;
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		mLocationTv = (TextView) view.findViewById(R.id.LocationTv);
		// The city text is read once, when the view is created.
		mLocationTv.setText(MyApp.getInstance_2().getCityTip());
		mAllCb = (CheckBox) view.findViewById(R.id.AllCb);
		mCityCb = (CheckBox) view.findViewById(R.id.CityCb);
		mDistrictCb = (CheckBox) view.findViewById(R.id.DistrictCb);
		
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		// The child fragment manager keeps the page fragments nested under this fragment.
		myCollectStateAdapter = new MyCollectStateAdapter(getChildFragmentManager());
		viewPager.setAdapter(myCollectStateAdapter);
	}
	
	private void bindEvent(){
		mAllCb.setOnClickListener(this);
		mCityCb.setOnClickListener(this);
		mDistrictCb.setOnClickListener(this);
		// Swipes report a 0-based page position, which is shifted to the 1-based tab number select
		// expects.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
				
			}

			@Override
			public void onPageSelected(int position) {
				select(position+1);
			}
		});
	}
	
	private void filldata(){
		// Start on tab 1 (all).
		select(1);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.AllCb:
		{
			select(1);
			break;
		}
		case R.id.CityCb:
		{
			select(2);
			break;
		}
		case R.id.DistrictCb:
		{
			select(3);
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * A check box toggles itself on click, so all three are cleared first and only the selected
	 * one is checked again; this keeps a second tap on the current tab from unchecking it.
	 * Example: i = 2 checks the city box, shows page 1 and sets tabIndex to 6. A value outside 1
	 * to 3 leaves every box unchecked and the page unchanged.
	 */
	private void select(int i) {
		mAllCb.setChecked(false);
		mDistrictCb.setChecked(false);
		mCityCb.setChecked(false);		
		if (i==1) {
			mAllCb.setChecked(true);
			viewPager.setCurrentItem(i-1);
			tabIndex = 5;
		}
		if (i==2) {
			mCityCb.setChecked(true);
			viewPager.setCurrentItem(i-1);
			tabIndex = 6;
		}
		if (i==3) {
			mDistrictCb.setChecked(true);
			viewPager.setCurrentItem(i-1);
			tabIndex = 7;
		}
	}

	
	class MyCollectStateAdapter extends FragmentStatePagerAdapter{

		MyCollectStateAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int position) {
			if (NeighborFragment.this.collectFragments == null) {
				NeighborFragment.this.collectFragments = new HashMap<Integer,Fragment>();
			}
			// Positions above 2 fall to default, put nothing and make get return null; getCount
			// keeps the pager to positions 0 to 2.
			if(NeighborFragment.this.collectFragments.get(position) == null){
				switch (position) {
				case 0:
					NeighborFragment.this.collectFragments.put(position, new AllFragment());			
					break;
				case 1:
					NeighborFragment.this.collectFragments.put(position, new CityFragment());			
					break;
				case 2:
					NeighborFragment.this.collectFragments.put(position, new DistrictFragment());			
					break;

				default:
					break;
				}
			}
			return NeighborFragment.this.collectFragments.get(position);
		}

		@Override
		public int getCount() {
			// One page per check box.
			return 3;
		}
		
	}

}
