/*
 * Search screen that hands a typed query back to its caller as the "search" extra with RESULT_OK.
 * Beneath the search field, a list with a header shows strings held in an app-wide cache. onCreate
 * fills the list from that cache, or first requests it from the server, stores the reply in the
 * cache and then fills the list. The cancel view closes the screen without a result.
 */
package com.welleno.wawu.site.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.BeanSiteSearch;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.site.adapter.SiteSearchAdapter;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.Tools;

import java.util.List;

/**
 * 域名 com.welleno.wawu.site.activity
 * 描述 搜索页面
 */
public class TabSiteSearchActivity extends BaseActivity {
    @Bind(R.id.id_site_search_et)
    EditText mSiteSearchEt;
    @Bind(R.id.id_lv)
    ListView mListView;

    @Override
    protected int layoutRes() {
        return R.layout.activity_tab_site_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is requested only when the app-wide cache is null. fillData then runs once that
        // request returns a list.
        if (mApp.getSiteSearchList() == null) {
            //如果缓存为空 则请求接口后缓存
            initData();
        } else {
            fillData();
        }
        initView();
    }

    private void initView() {
        mSiteSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The final && binds tighter than ||, so the five IME actions pass whatever the
                // event holds, while Enter passes only on a non-null key-down event. For example,
                // IME_ACTION_SEARCH with a null event passes.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String search = mSiteSearchEt.getText().toString();
                    // Blank text leaves the screen open and the keyboard up.
                    if(!Tools.isEmpty(search)){
                        Tools.hideSoftInput(mActivity,v);
                        Intent data = new Intent();
                        data.putExtra("search",search);
                        setResult(Activity.RESULT_OK,data);
                        finish();
                    }
                }
                // Returns true for every action, so the editor event is always consumed even when
                // nothing matched.
                return true;
            }
        });
    }

    /**
     * A failed request does nothing, so no adapter is set and the list stays empty.
     */
    private void initData() {
        mHttpApi.postSiteSearchList(mActivity, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                BeanSiteSearch bean = (BeanSiteSearch) object;
                List<String> list = bean.getMessage();
                // A null list is ignored; otherwise any old cached list is cleared and then
                // replaced by the new one.
                if (list != null) {
                    if (mApp.getSiteSearchList() != null) {
                        mApp.getSiteSearchList().clear();
                    }
                    mApp.setSiteSearchList(list);
                    fillData();
                }
            }
            @Override
            public void onNg(String errMsg) {
            }
        });
    }

    /**
     * 填充数据
     */
    private void fillData() {
        // Each call adds another header view; each path through onCreate calls this once.
        View headView = getLayoutInflater().inflate(R.layout.head_site_search, null);
        mListView.addHeaderView(headView);
        mListView.setAdapter(new SiteSearchAdapter(mActivity, mApp.getSiteSearchList()));
    }

    /**
     * Finishes without calling setResult, so the caller receives no search extra.
     */
    @OnClick(R.id.id_site_search_cancel)
    public void onClick() {
        finish();
    }
}
