/*
 * Lets the user type a material keyword and returns it to the caller under MaterialActivity.KEY.
 * The list of search entries lives in an application-wide list from mApp. It is fetched from the
 * server only when that list is empty, so later visits reuse it. fillData builds the adapter over
 * that same list, and the fetch refreshes it in place.
 */
package com.welleno.wawu.decorate.activity;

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
import com.welleno.wawu.bean.BeanMaterialData;
import com.welleno.wawu.bean.BeanMaterialSearch;
import com.welleno.wawu.decorate.adapter.MaterialSearchAdapter;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.LogUtil;
import com.welleno.wawu.utils.Tools;

import java.util.List;

public class MaterialSearchActivity extends BaseActivity {

    @Bind(R.id.id_site_search_et)
    EditText mSiteSearchEt;
    @Bind(R.id.id_lv)
    ListView mListView;

    private MaterialSearchAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("wawuh", "" + mApp.getMateSearchList().size());
        // initData starts before fillData, so its callback relies on mAdapter having been created
        // by the time the response is handled.
        if (mApp.getMateSearchList() == null || mApp.getMateSearchList()
                .isEmpty()) {
            initData();
        }
        fillData();
        initView();
    }

    private void initView() {

        mSiteSearchEt.setOnEditorActionListener(new TextView
                .OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Any of these editor actions, or an Enter key-down from a keyboard, submits the
                // text. Returning true consumes the event in every case, even when nothing is
                // submitted.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER ==
                        event.getKeyCode() && event.getAction() ==
                        KeyEvent.ACTION_DOWN)) {
                    String s = mSiteSearchEt.getText().toString();

                    // Input that Tools.isEmpty rejects keeps the screen open. Otherwise the
                    // keyboard is hidden and the text is returned with RESULT_OK, which
                    // MaterialActivity handles under its search request code.
                    if (!Tools.isEmpty(s)) {

                        Tools.hideSoftInput(mActivity, v);
                        Intent intent = new Intent();
                        intent.putExtra(MaterialActivity.KEY, s);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
                return true;
            }
        });
    }

    private void initData() {
        mHttpApi.postMateSearchList(mActivity, new WawuHttpClient
                .ResponseListener() {
            @Override
            public void onOK(Object object) {
                BeanMaterialSearch beanMaterialSearch = (BeanMaterialSearch)
                        object;
                List<BeanMaterialData> list = beanMaterialSearch.getMessage();

                // The shared list is cleared and refilled in place because the adapter holds that
                // same object. A null list or a failed request leaves the cached entries as they
                // were.
                if (list != null) {
                    mApp.getMateSearchList().clear();
                    mApp.getMateSearchList().addAll(list);
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onNg(String errMsg) {

            }
        });
    }

    private void fillData() {
        View headView = getLayoutInflater().inflate(R.layout.head_site_search,
                null);
        // The header is added before setAdapter, which older Android versions require for
        // ListView.
        mListView.addHeaderView(headView);
        mAdapter = new MaterialSearchAdapter(mActivity, mApp.getMateSearchList());
        mListView.setAdapter(mAdapter);
    }


    @Override
    protected int layoutRes() {
        return R.layout.activity_tab_site_search;
    }

    @OnClick(R.id.id_site_search_cancel)
    public void onClick() {
        // Closes without setting a result, so the caller gets no RESULT_OK and keeps its current
        // list.
        finish();
    }
}
