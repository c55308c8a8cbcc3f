package com.welleno.wawu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;

import com.welleno.wawu.R;
import com.welleno.wawu.decorate.fragment.TabDecorateFragment;
import com.welleno.wawu.pic.fragment.TabPicFragment;
import com.welleno.wawu.site.fragment.TabSiteXListViewFragment;
import com.welleno.wawu.user.fragment.TabUserFragment;
import com.welleno.wawu.utils.ApkUtil;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.GuideUtil;

/**
 * The launcher: hosts the four home tabs, and opens the guide when it has not been seen for this
 * version.
 */
public class HomeActivity extends BaseActivity {

    private FragmentTabHost mTabHost;

    @Override
    protected int layoutRes() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.home_content);
        addTab(R.string.decorate, TabDecorateFragment.class);
        addTab(R.string.site, TabSiteXListViewFragment.class);
        addTab(R.string.pic, TabPicFragment.class);
        addTab(R.string.user, TabUserFragment.class);

        GuideUtil guide = GuideUtil.getInstance();
        guide.init(this);
        if (guide.isFirst() || !ApkUtil.getVersion(this).equals(guide.getVersion())) {
            startActivity(new Intent(this, GuideActivity.class));
        }
    }

    private void addTab(int label, Class<?> fragment) {
        String tag = getString(label);
        mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(tag), fragment, null);
    }

    /**
     * The tabs start screens for a result through this activity, so their results are handed on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment tab = getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
        if (tab != null) {
            tab.onActivityResult(requestCode, resultCode, data);
        }
    }
}
