/*
 * Stores the host activity and shared singletons (HTTP API, preferences, application) in protected
 * fields when the fragment attaches, for use by subclasses.
 */
package com.welleno.wawu.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.welleno.wawu.application.WawuApplication;
import com.welleno.wawu.http.HttpApi;

/**
 * 所有的Fragment都应该继承该Fragment
 */
public class BaseFragment extends Fragment {

    /**
     * Null before onAttach and never reset afterwards.
     */
    protected Activity mActivity;
    protected HttpApi mHttpApi;
    protected SharedPreferUtil mSp;
    protected WawuApplication mApp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on attach, so the fields are ready before onCreateView of the subclasses.
        mActivity = getActivity();
        mHttpApi = HttpApi.getInstance();
        mSp = SharedPreferUtil.getInstance();
        mApp = WawuApplication.getInstance();
    }
}
