/*
 * Pages through a list of materials passed in the starting intent, using MaterialPagerAdapter for
 * the pages, and keeps the header title set to the name of the item on screen. The starting index
 * comes from the intent, is replaced by the saved page when the activity is recreated, and is
 * updated on each page change.
 */
package com.welleno.wawu.decorate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import cn.sharesdk.framework.ShareSDK;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.BeanMaterial;
import com.welleno.wawu.decorate.adapter.MaterialPagerAdapter;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.view.WawuHeadLayout;

import java.util.List;

public class MaterialDetailsActivity extends BaseActivity {

    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;
    @Bind(R.id.pager)
    ViewPager mViewPager;

    private List<BeanMaterial.MaterialMessage.MaterialData> mDatas;
    private int mPosition;

    public static final String KEY = "obj";
    public static final String KEY_INDEX = "index";
    private static final String POSITION = "position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised with the application context rather than the activity, so the SDK does not
        // hold this screen.
        ShareSDK.initSDK(this.getApplicationContext());

        Intent intent = getIntent();
        //noinspection unchecked
        mDatas = (List<BeanMaterial.MaterialMessage.MaterialData>) intent
                .getSerializableExtra(KEY);
        mPosition = intent.getIntExtra(KEY_INDEX, 0);

        if (savedInstanceState != null) {
            // After recreation the saved page wins over the intent's index, so rotating on page 4
            // reopens on page 4 rather than on the item first tapped.
            mPosition = savedInstanceState.getInt(POSITION);
        }

        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pager's current item is saved; it equals mPosition after any page change.
        outState.putInt(POSITION, mViewPager.getCurrentItem());
    }

    private void initView() {
        mHeadLayout.setMidTextView(mDatas.get(mPosition).getName());
        mHeadLayout.setHeadClickListener(true, false, false);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout
                .HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });

        MaterialPagerAdapter adapter = new MaterialPagerAdapter
                (getSupportFragmentManager(), mDatas);
        mViewPager.setAdapter(adapter);
        // The listener is attached after setCurrentItem, so the first page does not go through
        // onPageSelected; the title for it is set directly in initView.
        mViewPager.setCurrentItem(mPosition);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener
                () {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                mHeadLayout.setMidTextView(mDatas.get(mPosition).getName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_material_details;
    }
}
