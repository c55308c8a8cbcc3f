/*
 * Shows a swipeable sequence of five full-page guide images; tapping the last image or pressing
 * back opens MainActivity and closes the guide. initView inflates each page once and keeps it in
 * mViews, and GuidePagerAdapter attaches and detaches those same views as the pager asks. When the
 * activity is destroyed, it records through GuideUtil the current app version and that the first
 * run is over.
 */
package com.welleno.wawu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.welleno.wawu.R;
import com.welleno.wawu.utils.ApkUtil;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.GuideUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @Bind(R.id.viewpager)
    ViewPager mViewPager;


    private GuideUtil mGuide;
    private List<View> mViews = new ArrayList<View>();
    /**
     * One page is built per entry, so the page count follows the length of this array.
     */
    private int[] mDrawableId = {R.mipmap.guide_01, R.mipmap.guide_02, R.mipmap.guide_03, R.mipmap.guide_04, R.mipmap.guide_05};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_guide;
    }

    private void initView() {

        for (int i = 0; i < mDrawableId.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.item_pager_guide, null);
            ImageView img = (ImageView) view.findViewById(R.id.guide_img);
            img.setImageResource(mDrawableId[i]);
            // Only the last page gets a click listener; with five images that is index 4.
            if (i == mDrawableId.length - 1) {
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
            mViews.add(view);
        }
        mViewPager.setAdapter(new GuidePagerAdapter());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs on destroy whichever way the guide was left, so the seen state is saved both
        // after a tap on the last page and after back.
        initGuide();
    }


    private void initGuide() {
        mGuide = GuideUtil.getInstance();
        mGuide.init(this);
        mGuide.setVersion(ApkUtil.getVersion(this));
        mGuide.setFirst(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back is consumed and sends the user on to MainActivity instead of the default back
        // behavior; all other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(mActivity, MainActivity.class);
            startActivity(intent);
            finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    public class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page key is the view itself, so an identity comparison matches a page to its
            // key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the cached view to the pager and returns it as the page key. Views are never
            // re-inflated here, so each position always shows the same page instance.
            mViewPager.addView(mViews.get(position));
            return mViews.get(position);

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view from the pager keeps it in mViews, so it can be added again when
            // its page comes back into range.
            mViewPager.removeView(mViews.get(position));
        }

    }


}
