/*
 * Builds the home screen from one TabHost whose own tab contents are empty placeholder views,
 * while the visible content of each tab is a fragment kept in mTabs and shown or hidden in a
 * shared container. Tabs are added in a fixed order, so a tab's index in the TabHost is also its
 * fragment's index in mTabs, and showTab relies on that. After the tabs it may start the guide
 * screen and then asks the server for an update. Results of screens started for a result are
 * passed on to the current tab's fragment, found by the tag it was added under.
 */
package com.welleno.wawu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.UpdateBean;
import com.welleno.wawu.bean.UpdateVersionBean;
import com.welleno.wawu.decorate.fragment.TabDecorateFragment;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.pic.fragment.TabPicFragment;
import com.welleno.wawu.site.fragment.TabSiteXListViewFragment;
import com.welleno.wawu.user.fragment.TabUserFragment;
import com.welleno.wawu.utils.ApkUtil;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.GuideUtil;
import com.welleno.wawu.view.dialog.MyAlertDialog;

/**
 * The launcher: hosts the four home tabs, opens the guide when it has not been seen for this
 * version, and offers a newer version when the server has one.
 */
public class HomeActivity extends BaseActivity {

    private TabHost mTabHost;
    /**
     * One fragment per tab, in the order addTab was called, so index i here belongs to TabHost tab
     * i.
     */
    private final List<Fragment> mTabs = new ArrayList<Fragment>();

    @Override
    protected int layoutRes() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() must run before any addTab on a TabHost that is found by id rather than hosted
        // by a TabActivity.
        mTabHost.setup();
        addTab(R.string.decorate, TabDecorateFragment.class);
        addTab(R.string.site, TabSiteXListViewFragment.class);
        addTab(R.string.pic, TabPicFragment.class);
        addTab(R.string.user, TabUserFragment.class);
        // The tab fragments make their views once: a tab change shows one and hides the others.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                showTab(mTabHost.getCurrentTab());
            }
        });
        // The listener was set after the tabs were added, so nothing has shown tab 0 yet; it is
        // shown here directly.
        showTab(0);

        GuideUtil guide = GuideUtil.getInstance();
        guide.init(this);
        // The guide opens on first run, and again whenever the version GuideUtil stored differs
        // from the installed one from ApkUtil; for example, a stored "1.2" with "1.3" installed
        // opens it.
        if (guide.isFirst() || !ApkUtil.getVersion(this).equals(guide.getVersion())) {
            startActivity(new Intent(this, GuideActivity.class));
        }
        // The update check runs on every creation, whether or not the guide was started.
        checkUpdate();
    }

    /** appDescribe names a newer version, if there is one: on yes, UpdateService downloads it. */
    private void checkUpdate() {
        mHttpApi.getUpdateApp(this, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                final UpdateBean update = ((UpdateVersionBean) object).appDescribe;
                // An answer without appDescribe shows no dialog.
                if (update == null) {
                    return;
                }
                new MyAlertDialog(mActivity).builder().setTitle("发现新版本" + update.appVersionName)
                        .setMsg(update.appUpdateDescribe).setNegativeButton("以后再说", null)
                        .setPositiveButton("立即更新", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UpdateService.startUpdate(mActivity, update.appUrl, update.appVersionName);
                            }
                        }).show();
            }

            @Override
            public void onNg(String errMsg) {
            }
        });
    }

    /**
     * Uses the label text as both the tab tag and the fragment tag. A fragment already registered
     * under that tag, for example after the activity is recreated, is reused; otherwise a new one
     * of the given class is made but not yet added, which showTab does on first display.
     */
    private void addTab(int label, Class<?> fragment) {
        final String tag = getString(label);
        mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(tag).setContent(new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String t) {
                return new View(HomeActivity.this);
            }
        }));
        Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
        if (f == null) {
            f = Fragment.instantiate(this, fragment.getName());
        }
        mTabs.add(f);
    }

    /**
     * In one transaction the chosen fragment is added on its first show, under the current tab's
     * tag, and then shown, while every other fragment already added is hidden.
     * commitAllowingStateLoss lets a tab switch go through even after state was saved.
     * executePendingTransactions runs the transaction at once, so the fragment is attached before
     * this returns.
     */
    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mTabs.size(); i++) {
            Fragment f = mTabs.get(i);
            if (i == index) {
                if (!f.isAdded()) {
                    ft.add(R.id.home_content, f, mTabHost.getCurrentTabTag());
                }
                ft.show(f);
            } else if (f.isAdded()) {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * The tabs start screens for a result through this activity, so their results are handed on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A tab that was never shown has no fragment under its tag and receives nothing.
        Fragment tab = getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
        if (tab != null) {
            tab.onActivityResult(requestCode, resultCode, data);
        }
    }
}
