/*
 * Shows two pages in a ViewPager, kept in step with two radio buttons in a RadioGroup. Selecting a
 * page checks its button, and checking a button moves the pager. The back button in the header
 * finishes the activity.
 */
package com.welleno.wawu.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welleno.wawu.R;
import com.welleno.wawu.user.fragment.MessageFragment;
import com.welleno.wawu.user.fragment.NoticeFragment;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.view.WawuHeadLayout;

/**
 * 我的消息：两页，"消息"（MessageFragment，系统消息）和 "通知"（NoticeFragment）
 */
public class MyMessageActivity extends BaseActivity {

    /**
     * Set in onCreate before the listeners that use them are registered, so the listeners never
     * see them null.
     */
    private ViewPager mPager;
    private RadioButton mRbMessage, mRbNotice;

    @Override
    protected int layoutRes() {
        return R.layout.activity_user_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WawuHeadLayout headLayout = (WawuHeadLayout) findViewById(R.id.headLayout);
        headLayout.setMidTextView(R.string.tab_user_msg);
        headLayout.setHeadClickListener(true, false, false);
        headLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });

        mRbMessage = (RadioButton) findViewById(R.id.rb_message);
        mRbNotice = (RadioButton) findViewById(R.id.rb_notice);
        mPager = (ViewPager) findViewById(R.id.pager);
        // Page 0 is MessageFragment and every other position is NoticeFragment. The two-way sync
        // below relies on this order.
        mPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager()));
        // Each listener triggers the other, but the chain stops. Checking an already checked
        // button fires no change, and moving to the current page does not select it again.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                (position == 0 ? mRbMessage : mRbNotice).setChecked(true);
            }
        });
        ((RadioGroup) findViewById(R.id.rg_tab)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_message goes to page 1, so adding a third button
                // would also land on page 1.
                mPager.setCurrentItem(checkedId == R.id.rb_message ? 0 : 1);
            }
        });
        // Starts on the first tab. The pager's item is 0 by default, so the two agree even when
        // this button is already checked and no change fires.
        mRbMessage.setChecked(true);
    }

    /**
     * Static, so it holds no reference to the activity.
     */
    private static class MessagePagerAdapter extends FragmentPagerAdapter {

        MessagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the FragmentManager holds no fragment for the position. Each call
            // returns a new instance.
            return position == 0 ? new MessageFragment() : new NoticeFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
