/*
 * Provides the common base for the app's screens, which subclasses extend by supplying a layout
 * through layoutRes(). onCreate fills the shared fields, sets the content view and binds views in
 * that order, and makes sure step info is loaded. The resume and pause hooks keep analytics and
 * the image loader in step with the screen. onDestroy cancels this activity's tagged HTTP
 * requests, unless the subclass turned that off, and then unbinds views.
 */
package com.welleno.wawu.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.welleno.wawu.application.WawuApplication;
import com.welleno.wawu.http.HttpApi;

/**
 * 所有的Activity都应该继承与该Activity
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Shared HTTP client singleton; onDestroy also uses it to cancel requests tagged with this
     * activity.
     */
    protected HttpApi mHttpApi;
    protected WawuApplication mApp;
    /**
     * Holds this activity itself, which onDestroy passes as the tag whose requests get cancelled.
     */
    protected Activity mActivity;
    protected SharedPreferUtil mSp;

    /**
     * activity是否需要取消网络请求,默认是需要取消的,当不需要取消的时候,修改此值即可
     */
    public boolean isNeedCancelRequest=true;

    /**
     * Layout resource that onCreate inflates before ButterKnife binds views, so any bound view
     * must exist in this layout.
     */
    protected abstract
    @LayoutRes
    int layoutRes();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fields are filled before setContentView so that subclasses and bound views can use them
        // right after binding.
        super.onCreate(savedInstanceState);
        LogUtils.e("进入的activity:"+getClass().getName());
        mActivity = this;
        mHttpApi = HttpApi.getInstance();
        mApp = (WawuApplication) getApplication();
        mSp = SharedPreferUtil.getInstance();
        setContentView(layoutRes());
        // Must come after setContentView, because binding looks up views in the content view that
        // was just set.
        ButterKnife.bind(this);

        //步骤信息为空时初始化
        if (WawuApplication.getInstance().isStepEmpty()) {
            // Runs on every screen's creation but loads step info only while it is empty, so later
            // screens skip it.
            WawuApplication.getInstance().initStepInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking needs onResume and onPause called in pairs, so both hooks
        // call it for every screen.
        MobclickAgent.onResume(this);
        // Resumes image loading paused in onPause; MyUtils also pauses and resumes it while lists
        // scroll.
        ImageLoaderUtil.getInstance().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        ImageLoaderUtil.getInstance().pause();
    }

    @Override
    protected void onDestroy() {
        // Cancels only requests tagged with this activity; a subclass that sets
        // isNeedCancelRequest to false lets its requests finish after the screen is gone.
        if (isNeedCancelRequest && mHttpApi != null) {
            mHttpApi.cancelTagRequest(mActivity);
        }
        // Views are unbound before super.onDestroy so that bound fields no longer point at the
        // destroyed screen.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    public SharedPreferUtil getSp() {
        return mSp;
    }
}
