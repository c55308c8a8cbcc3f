/*
 * Hosts a pager of ten decoration-package pages, each a separate fragment with a tab strip above
 * it. onCreate reads the starting tab from the intent. initView sets up the header, then the
 * adapter, the strip and the pager in that order, and then jumps to the requested tab. The adapter
 * takes its page count and tab titles from TITLE, and getItem maps each index from 0 to 9 to its
 * fragment. The array and the switch must stay aligned when a page is added or reordered.
 */
package com.welleno.wawu.decorate.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.welleno.wawu.R;
import com.welleno.wawu.decorate.fragment.AdvocateMaterialFragment;
import com.welleno.wawu.decorate.fragment.ControlsFragment;
import com.welleno.wawu.decorate.fragment.DesignFragment;
import com.welleno.wawu.decorate.fragment.MasterFragment;
import com.welleno.wawu.decorate.fragment.NoGainFragment;
import com.welleno.wawu.decorate.fragment.QualificationFragment;
import com.welleno.wawu.decorate.fragment.StandardFragment;
import com.welleno.wawu.decorate.fragment.SupervisionFragment;
import com.welleno.wawu.decorate.fragment.TimeLimitFragment;
import com.welleno.wawu.decorate.fragment.WarrantyFragment;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.view.PagerSlidingTabStrip;
import com.welleno.wawu.view.WawuHeadLayout;

public class DecorateDetailsActivity extends BaseActivity {
    /**
     * Index of the tab to open first; it is 0, the first tab, when the extra is absent.
     */
    public static final String KEY_POSITION = "position";
    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;
    @Bind(R.id.id_viewPager)
    ViewPager mViewPager;
    @Bind(R.id.id_pagerStrip)
    PagerSlidingTabStrip mPagerStrip;

    private int mPosition;

    /**
     * Tab titles in page order; its length is the page count, so each entry needs a matching
     * getItem case.
     */
    private static final String[] TITLE = new String[]{"主材", "设计", "标准", "工期", "工长", "保修", "无增项", "管控", "监理", "资质"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPosition = getIntent().getIntExtra(KEY_POSITION, 0);

        initView();
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_decorate_details;
    }

    private void initView() {
        mHeadLayout.setMidTextView(R.string.decorate);
        mHeadLayout.setHeadClickListener(true, false, false);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });
        FragmentStatePagerAdapter adapter = new PackageAdapter(getSupportFragmentManager());
        // Keeps one page on each side of the current one; farther pages are destroyed and rebuilt
        // through getItem when revisited.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(adapter);
        // The strip reads the page count and titles from the pager's adapter, so the adapter must
        // be set first.
        mPagerStrip.setViewPager(mViewPager);
        // Set after the adapter exists; ViewPager clamps an index past the last tab to the last
        // one.
        mViewPager.setCurrentItem(mPosition);
    }

    private class PackageAdapter extends FragmentStatePagerAdapter {

        public PackageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = new AdvocateMaterialFragment();
                    break;
                case 1:
                    fragment = new DesignFragment();
                    break;
                case 2:
                    fragment = new StandardFragment();
                    break;
                case 3:
                    fragment = new TimeLimitFragment();
                    break;
                case 4:
                    fragment = new MasterFragment();
                    break;
                case 5:
                    fragment = new WarrantyFragment();
                    break;
                case 6:
                    fragment = new NoGainFragment();
                    break;
                case 7:
                    fragment = new ControlsFragment();
                    break;
                case 8:
                    fragment = new SupervisionFragment();
                    break;
                case 9:
                    fragment = new QualificationFragment();
                    break;
                // The pager only asks for indices below getCount, so with ten titles this blank
                // fragment is not reached.
                default:
                    fragment = new Fragment();
            }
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
}
