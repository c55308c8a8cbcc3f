/*
 * Lists the control standards for one construction stage: the stage type comes from the "type"
 * argument, is posted with postOrderStandards, and the returned stages fill a ListView through
 * ControlsAdapter. A MultiStateView shows loading, then content or error, and its retry button
 * repeats the request. Unlike the material list there is no empty state, so an empty reply shows
 * an empty content view.
 */
package com.welleno.wawu.decorate.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.BeanControls;
import com.welleno.wawu.decorate.adapter.ControlsAdapter;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseFragment;
import com.welleno.wawu.view.MultiStateView;

import java.util.List;

/**
 * 各阶段的控制表
 */
public class ControlsChildFragment extends BaseFragment {
    private MultiStateView mMultiStateView;
    private ListView mListView;
    private int mType;

    private void setValue(int type) {
        mType = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Falls back to type 1 when the argument is missing; with no arguments at all mType
            // keeps its default of 0.
            int type = getArguments().getInt("type", 1);
            setValue(type);
        }
        View view = inflater.inflate(R.layout.fragment_controls_child, null);
        mMultiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        // 3: 加载中
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        //设置失败界面的刷新事件
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
        // Must be found before initData, since the success callback sets its adapter.
        mListView = (ListView) view.findViewById(R.id.id_listview);
        initData();
        return view;
    }

    /**
     * A null list or a failed request shows the error view; any other list, empty included, shows
     * content.
     */
    private void initData() {
        mHttpApi.postOrderStandards(mActivity, mType, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                BeanControls bean = (BeanControls) object;
                List<BeanControls.StageData> datas = bean.getMessage();
                if (datas == null) {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                } else {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    // The adapter is created once per list view, from the first list. Later loads
                    // only call notifyDataSetChanged on it.
                    if (mAdapter == null || mListView.getAdapter() != mAdapter) {
                        mAdapter = new ControlsAdapter(mActivity, datas);
                        mListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onNg(String errMsg) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });
    }

    /**
     * Reused while it is still the list view's adapter; a new view gets a new adapter built from
     * the latest list.
     */
    private ControlsAdapter mAdapter;
}
