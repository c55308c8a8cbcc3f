/*
 * Shows the completed stages of one order as a list: onCreateView reads the type and order id from
 * the arguments, inflates the refresh layout, then runs initView and initData in that order.
 * initView puts the MultiStateView into loading and wires its retry button. initData posts the
 * request, and the response switches the view to content or error. Retry goes back to loading and
 * calls initData again.
 */
package com.welleno.wawu.decorate.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.BeanOrderCompleteStage;
import com.welleno.wawu.decorate.adapter.StageDetailsAdapter;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseFragment;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.XListView;

import java.util.List;

/***
 * 阶段详情
 */
public class StageDetailsFragment extends BaseFragment {

    /**
     * Argument keys read in onCreateView; a missing key gives 0.
     */
    public static final String KEY_TYPE     = "type";
    public static final String KEY_ORDER_ID = "orderId";

    /**
     * Stage type and order id passed as they are to the request; both stay 0 when there are no
     * arguments.
     */
    private int mType;
    private int mOrderId;

    private View     mParent;
    private XListView mXListView;

    private MultiStateView mMultiStateView;

    private StageDetailsAdapter mAdapter;

    /**
     * 设置值
     */
    private void setValue(int type, int orderId) {
        mType = type;
        mOrderId = orderId;
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            int type = getArguments().getInt(KEY_TYPE, 0);
            int orderId = getArguments().getInt(KEY_ORDER_ID, 0);
            setValue(type, orderId);
        }

        mParent = inflater.inflate(R.layout.common_fragment_refresh, container, false);

        // Must come before initData, because the response callbacks use mMultiStateView and
        // mXListView.
        initView();

        initData();
        return mParent;
    }

    private void initData() {
        // The request is asynchronous, and exactly one of the callbacks below reports the result.
        mHttpApi.postCompleteOrderStage(mActivity, mType, mOrderId, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {

                // Refresh indicators are stopped on both success and failure, so the list never
                // stays in a loading pose.
                Tools.stopXListView(mXListView);

                BeanOrderCompleteStage bean = (BeanOrderCompleteStage) object;
                List<BeanOrderCompleteStage.StageData> data = bean.getOrderWorkDays();

                // A null list is treated like a failed request and shows the error view; an empty
                // list still shows content.
                if (data == null) {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                } else {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

                    // The adapter is built on the first successful load for each list view; after
                    // that, only notifyDataSetChanged is called.
                    if (mAdapter == null || mXListView.getAdapter() == null) {
                        mAdapter = new StageDetailsAdapter(mActivity, data);
                        mXListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onNg(String errMsg) {
                Tools.stopXListView(mXListView);
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });
    }

    private void initView() {
        mMultiStateView = (MultiStateView) mParent.findViewById(R.id.multiStateView);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        // The retry button lives inside the error-state view, and pressing it re-runs initData
        // while the loading state is shown.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                initData();
            }
        });

        mXListView = (XListView) mParent.findViewById(R.id.id_xlv);
        Tools.setXListView(mXListView, false, false);
    }
}
