/*
 * Lists the server's cities for the user to pick. onCreate sets up the header, whose click closes
 * the screen, wires the error view's retry to initData, binds a CityAdapter to mDatas and starts
 * the first load. initData shows the loading state, asks for the cities, refills mDatas in place
 * and then switches to the empty, content or error state.
 */
package com.welleno.wawu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.CityAdapter;
import com.welleno.wawu.bean.BeanCity;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：列出服务器的城市，点选后以 "city_name"、"city_id" 返回 RESULT_OK（CityAdapter 完成）
 */
public class ChooseActivity extends BaseActivity {

    private MultiStateView mMultiStateView;
    private ListView mListView;
    /**
     * The adapter holds this same list, so it is refilled in place and never replaced.
     */
    private List<BeanCity.Data> mDatas = new ArrayList<>();
    private CityAdapter mAdapter;

    @Override
    protected int layoutRes() {
        return R.layout.activity_choose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WawuHeadLayout headLayout = (WawuHeadLayout) findViewById(R.id.headLayout);
        headLayout.setMidTextView(R.string.choose_city);
        headLayout.setHeadClickListener(true, false, false);
        headLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                // The code is not checked: any head click closes the screen.
                finish();
            }
        });

        mMultiStateView = (MultiStateView) findViewById(R.id.multiStateView);
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry runs the same load, so it starts again from the loading state.
                initData();
            }
        });
        mListView = (ListView) findViewById(R.id.id_listview);
        mAdapter = new CityAdapter(mActivity, mDatas);
        mListView.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);//加载中
        mHttpApi.postCities(mActivity, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                List<BeanCity.Data> list = ((BeanCity) object).getList();
                // Clearing first keeps a retry from adding a second copy of the cities.
                mDatas.clear();
                // A null list from the server leaves mDatas empty, which shows the empty state.
                if (list != null) {
                    mDatas.addAll(list);
                }
                mAdapter.notifyDataSetChanged();
                mMultiStateView.setViewState(mDatas.isEmpty() ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
            }

            @Override
            public void onNg(String errMsg) {
                // The error view's retry button, wired in onCreate, calls initData again.
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });
    }
}
