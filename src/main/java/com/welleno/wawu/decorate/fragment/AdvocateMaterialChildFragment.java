/*
 * Shows one category of material details: reads a type id from the fragment arguments, posts it
 * through mHttpApi.postPartsDetails and lists the returned entries in a ListView with
 * AdMaChildAdapter. A MultiStateView wraps the list and moves from loading to error, empty or
 * content depending on the reply, and its retry button runs the same request again. The type must
 * be set from the arguments before initData runs, because every request sends mType.
 */
package com.welleno.wawu.decorate.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.BeanPartsDetails;
import com.welleno.wawu.decorate.adapter.AdMaChildAdapter;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseFragment;
import com.welleno.wawu.view.MultiStateView;

import java.util.List;

/**
 * 材料列表
 */
public class AdvocateMaterialChildFragment extends BaseFragment {
    private MultiStateView mMultiStateView;
    private ListView mListView;
    /**
     * Type id sent with every request; stays 0 when there are no arguments or the key is absent.
     */
    private int mType;
    /**
     * Argument key under which AdvocateMaterialFragment stores each category's id.
     */
    public static final String KEY_TYPE = "type";

    private void setValue(int type) {
        mType = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            int type = getArguments().getInt(KEY_TYPE, 0);
            setValue(type);
        }
        View view = inflater.inflate(R.layout.fragment_controls_child, container, false);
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
        mListView = (ListView) view.findViewById(R.id.id_listview);
        initData();
        return view;
    }

    /**
     * Maps the reply onto the view states: a null list or a failed call gives the error view, an
     * empty list the empty view, and any other list the content view with rows.
     */
    private void initData() {
        mHttpApi.postPartsDetails(mActivity, mType, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                BeanPartsDetails bean = (BeanPartsDetails) object;
                List<BeanPartsDetails.PartsDetailsData> datas = bean.getMessage();
                if (datas == null) {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                } else if (datas.size() == 0) {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } else {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    // A new adapter is built from the loaded list whenever the current ListView does
                    // not hold one yet. Otherwise the existing adapter is only notified.
                    if (mAdapter == null || mListView.getAdapter() != mAdapter) {
                        mAdapter = new AdMaChildAdapter(mActivity, datas);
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
     * Kept across requests and compared with the list view's current adapter, so a newly inflated
     * list gets its own adapter.
     */
    private AdMaChildAdapter mAdapter;
}
