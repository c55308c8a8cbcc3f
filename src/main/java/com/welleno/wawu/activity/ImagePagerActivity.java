/*
 * Shows a list of image URLs full screen, one page each through PicPagerAdapter, with an "n of
 * total" indicator that follows the selected page. The start page comes from the intent, or from
 * saved state after recreation.
 */
package com.welleno.wawu.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览：extras "image_urls"（地址列表）和 "image_index"（先显示的一张），底部显示 "第几张/共几张"
 */
public class ImagePagerActivity extends BaseActivity {
    private static final String STATE_POSITION = "STATE_POSITION";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";

    private HackyViewPager mPager;
    private TextView mIndicator;
    private List<String> mUrls;

    @Override
    protected int layoutRes() {
        return R.layout.image_detail_pager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        mUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        // A missing list becomes empty, so there are no pages and the indicator shows a total of
        // 0.
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }

        mPager = (HackyViewPager) findViewById(R.id.pager);
        mPager.setAdapter(new PicPagerAdapter(getSupportFragmentManager(), mUrls));
        mIndicator = (TextView) findViewById(R.id.indicator);

        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // After recreation, the saved page replaces the intent's index.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        mPager.setCurrentItem(pagerPosition);
        // Reading getCurrentItem instead of pagerPosition uses the pager's clamped value: with 3
        // URLs an index of 7 becomes position 2, so the indicator gets 3 and 3.
        showIndicator(mPager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Pager positions start at 0, so the number shown is position + 1.
        mIndicator.setText(getString(R.string.viewpager_indicator, position + 1, mUrls.size()));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }
}
