/*
 * Hosts the site tab: a header with a city picker, a search button and a mode checkbox that
 * switches between the list and grid child fragments. setSelect hides whichever children exist,
 * then adds the chosen one on first use or shows it again later, so each child is created at most
 * once and stays alive while hidden. The city header and the search button start other screens for
 * a result through the hosting activity. onActivityResult forwards to the superclass and looks at
 * the request code only when the result is RESULT_OK.
 */
package com.welleno.wawu.site.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.ChooseActivity;
import com.welleno.wawu.site.activity.TabSiteSearchActivity;
import com.welleno.wawu.utils.BaseFragment;
import com.welleno.wawu.view.WawuHeadLayout;

public class TabSiteFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request codes that tell the city picker (0) and the search screen (1) apart when results
     * come back.
     */
    private final static int REQUESTCODE_CITY = 0;
    private final static int REQUESTCODE_SEARCH = 1;


    private View mParent;
    private Fragment mTabList;
    private Fragment mTabGrid;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParent = inflater.inflate(R.layout.fragment_tab_site, container, false);
        initView();
        // initView already selected the list, so this second call finds mTabList set and only
        // hides and shows it again rather than adding a duplicate.
        setSelect(0);
        return mParent;
    }

    private void initView() {
        WawuHeadLayout headLayout = (WawuHeadLayout) mParent.findViewById(R.id.headLayout);
        headLayout.hideLeftDrawable();
        headLayout.setMidTextView(R.string.site);
        headLayout.setLeftTextView("厦门");
        headLayout.setLeftDrawableRight(R.mipmap.arrow_city_down);
        headLayout.setHeadClickListener(true,false,false);
        headLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int which) {
                Intent i = new Intent(mActivity, ChooseActivity.class);
                // Calling the activity's startActivityForResult delivers the result to the hosting
                // activity's onActivityResult rather than straight to this fragment.
                mActivity.startActivityForResult(i, REQUESTCODE_CITY);
            }
        });
        mParent.findViewById(R.id.id_tab_site_search).setOnClickListener(this);
        CheckBox cb_mode = (CheckBox) mParent.findViewById(R.id.id_tab_site_mode);
        cb_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked selects the list view (0) and unchecked selects the grid view (1).
                if(isChecked){
                    setSelect(0);
                }else{
                    setSelect(1);
                }
            }
        });
        setSelect(0);
    }

    private void setSelect(int i) {
        // The child fragment manager ties both children to this fragment's lifecycle and places
        // them in R.id.id_content inside its layout.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding every existing child first leaves only the selected one visible; switching from
        // list to grid hides mTabList, then adds or shows mTabGrid.
        hideFragment(ft);
        // Any value other than 0 or 1 only hides the children and shows none.
        switch (i) {
            case 0:
                if (mTabList == null) {
                    mTabList = new SiteListFragment();
                    ft.add(R.id.id_content, mTabList);
                } else {
                    ft.show(mTabList);
                }
                break;
            case 1:
                if (mTabGrid == null) {
                    mTabGrid = new SiteGridFragment();
                    ft.add(R.id.id_content, mTabGrid);
                } else {
                    ft.show(mTabGrid);
                }
                break;
        }
        // commit schedules the transaction to run later on the main thread rather than applying it
        // at once.
        ft.commit();
    }

    private void hideFragment(FragmentTransaction ft) {
        // Each child is null until it is first selected, so only created children are hidden.
        if (mTabList != null) {
            ft.hide(mTabList);
        }
        if (mTabGrid != null) {
            ft.hide(mTabGrid);
        }
    }

    //实现点击搜索的事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tab_site_search://执行查询操作
                Intent intent = new Intent(mActivity, TabSiteSearchActivity.class);
                mActivity.startActivityForResult(intent,REQUESTCODE_SEARCH);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that come back with RESULT_OK reach the request code switch.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                default:
                    break;
            }
        }
    }
}
