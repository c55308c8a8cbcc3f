/*
 * Shows the stages of one order as tabbed pages. The order id read from the intent goes to
 * StageDetailsPagerAdapter, and the tab strip is tied to the pager so tabs and swipes follow each
 * other.
 */
package com.welleno.wawu.decorate.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.welleno.wawu.R;
import com.welleno.wawu.decorate.adapter.StageDetailsPagerAdapter;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.view.PagerSlidingTabStrip;
import com.welleno.wawu.view.WawuHeadLayout;

public class StageDetailsActivity extends BaseActivity {
    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;
    @Bind(R.id.id_pagerStrip)
    PagerSlidingTabStrip mPagerStrip;
    @Bind(R.id.id_viewPager)
    ViewPager mViewPager;

    private int mOrderId;

    public static final String KEY_ORDER_ID = "orderId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderId = getIntent().getIntExtra(KEY_ORDER_ID, 0);
        // An absent or zero id skips initView entirely, leaving the header without a title or back
        // handling and the pager without an adapter.
        if (mOrderId != 0) {
            initView();
        }
    }

    private void initView() {
        mHeadLayout.setMidTextView(R.string.construction_date);
        mHeadLayout.setHeadClickListener(true, false, false);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout
                .HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });

        FragmentStatePagerAdapter adapter = new StageDetailsPagerAdapter
                (getSupportFragmentManager(), mOrderId);
        mViewPager.setAdapter(adapter);
        // The strip is linked only after the pager has its adapter, so the pager it receives
        // already has its pages.
        mPagerStrip.setViewPager(mViewPager);
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_stage_details;
    }
}
