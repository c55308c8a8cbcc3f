/*
 * Hosts MyPostFragment and ReBackPostFragment on two ViewPager pages, each with a CheckBox that
 * serves as its tab header. Header clicks and page swipes both go through select, which takes a
 * 1-based tab number, checks the matching box, moves the pager to the 0-based page and records
 * that page in the static tabIndex. The adapter builds each fragment once and returns it from
 * collectFragments afterwards. The screen opens on the first tab.
 */
package com.welleno.wawu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.welleno.base.BaseActivity;
import com.welleno.wawu.R;
import com.welleno.wawu.mypostfragment.MyPostFragment;
import com.welleno.wawu.mypostfragment.ReBackPostFragment;

import java.util.HashMap;

/**
 * 我的帖子
 */
public class MyPostActivity extends BaseActivity implements View.OnClickListener {

	private CheckBox mMyPostCb, mReBackCb;
	private RelativeLayout mBackRe;
	/**
	 * Cache keyed by page position, 0 or 1; getItem creates it on first use.
	 */
	private HashMap<Integer, Fragment> collectFragments;
	private ViewPager viewPager;
	private MyCollectStateAdapter myCollectStateAdapter;
	/**
	 * Static copy of the selected page, 0 or 1, rewritten by select on every tab change and
	 * readable without a reference to this activity; all instances share it.
	 */
	public static int tabIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post);

		initView();
		bindEvent();
		fillData();

	}

	private void fillData() {
		select(1);
	}

	private void initView() {
		mMyPostCb = (CheckBox) findViewById(R.id.MyPostCb);
		mReBackCb = (CheckBox) findViewById(R.id.ReBackCb);
		mBackRe = (RelativeLayout) findViewById(R.id.BackRe);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		myCollectStateAdapter = new MyCollectStateAdapter(
				getSupportFragmentManager());
		viewPager.setAdapter(myCollectStateAdapter);
	}

	private void bindEvent() {
		mMyPostCb.setOnClickListener(this);
		mReBackCb.setOnClickListener(this);
		mBackRe.setOnClickListener(this);

		viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int index) {
						// Turns the pager's 0-based page into select's 1-based tab number, so
						// swiping keeps the boxes and tabIndex in step with the page.
						select(index + 1);
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BackRe:
			finish();
			break;
		case R.id.MyPostCb:
			select(1);
			break;
		case R.id.ReBackCb:
			select(2);
			break;
		}
	}

	private void select(int index) {
		// Both boxes are cleared first so only the chosen one ends up checked; an index other than
		// 1 or 2 leaves both unchecked and does not change tabIndex or the page.
		mMyPostCb.setChecked(false);
		mReBackCb.setChecked(false);
		if (index == 1) {
			mMyPostCb.setChecked(true);
			viewPager.setCurrentItem(0);
			tabIndex = 0;
		}
		if (index == 2) {
			mReBackCb.setChecked(true);
			viewPager.setCurrentItem(1);
			tabIndex = 1;
		}
	}

	class MyCollectStateAdapter extends FragmentStatePagerAdapter {
		MyCollectStateAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			if (collectFragments == null) {
				collectFragments = new HashMap<Integer, Fragment>();
			}
			// A cached fragment is returned when there is one, so each position keeps the same
			// instance; positions other than 0 and 1 give null.
			if (collectFragments.get(position) == null) {
				switch (position) {
				case 0:
					collectFragments.put(position, new MyPostFragment());
					break;
				case 1:
					collectFragments.put(position, new ReBackPostFragment());
					break;

				default:
					break;
				}
			}
			return collectFragments.get(position);
		}

		@Override
		public int getCount() {
			// Two pages, matching the two cases in getItem and the two header boxes.
			return 2;
		}
	}
}
