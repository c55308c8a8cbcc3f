/*
 * Hosts MyMessageFragment and MyNoticeFragment on two ViewPager pages, each with a CheckBox that
 * serves as its tab header. Header clicks and page swipes both go through select, which takes a
 * 1-based tab number, checks only the matching box and moves the pager to the matching 0-based
 * page. The adapter builds each fragment once and returns the same one from collectFragments on
 * later requests. The screen opens on the first tab.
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
import com.welleno.wawu.mymessagefragment.MyMessageFragment;
import com.welleno.wawu.mymessagefragment.MyNoticeFragment;

import java.util.HashMap;

public class MyMessageActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout mBackRe;
	private CheckBox mMessageCb, mNoticeCb;
	/**
	 * Cache keyed by page position, 0 or 1; getItem creates it on first use.
	 */
	private HashMap<Integer, Fragment> collectFragments;
	private ViewPager viewPager;
	private MyCollectStateAdapter myCollectStateAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);

		initView();
		bindEvent();
		filldata();

	}

	private void filldata() {
		select(1);
	}

	private void initView() {
		mMessageCb = (CheckBox) findViewById(R.id.MessageCb);
		mNoticeCb = (CheckBox) findViewById(R.id.NoticeCb);
		mBackRe = (RelativeLayout) findViewById(R.id.BackRe);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		myCollectStateAdapter = new MyCollectStateAdapter(
				getSupportFragmentManager());
		viewPager.setAdapter(myCollectStateAdapter);
	}

	private void bindEvent() {
		mMessageCb.setOnClickListener(this);
		mNoticeCb.setOnClickListener(this);
		mBackRe.setOnClickListener(this);

		viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int index) {
						// Turns the pager's 0-based page into select's 1-based tab number, so a
						// swipe also updates the check boxes.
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
		case R.id.MessageCb:
			select(1);
			break;
		case R.id.NoticeCb:
			select(2);
			break;
		default:
			break;
		}
	}

	private void select(int index) {
		// Both boxes are cleared first so only the chosen one ends up checked; an index other than
		// 1 or 2 leaves both unchecked and the page unchanged.
		mMessageCb.setChecked(false);
		mNoticeCb.setChecked(false);
		if (index == 1) {
			mMessageCb.setChecked(true);
			viewPager.setCurrentItem(0);
		}
		if (index == 2) {
			mNoticeCb.setChecked(true);
			viewPager.setCurrentItem(1);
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
			// instance even after the state adapter has released it; positions other than 0 and 1
			// give null.
			if (collectFragments.get(position) == null) {
				switch (position) {
				case 0:
					collectFragments.put(position, new MyMessageFragment());
					break;
				case 1:
					collectFragments.put(position, new MyNoticeFragment());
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
