/*
 * Shows the service-order hub: a loading panel while the user's orders are requested, then four
 * rows that each open one service screen. onCreate first runs initView, which wires the header's
 * back action and puts mMultiStateView into the loading state. It then runs initData, whose
 * callback switches that view to content or error. Row clicks arrive through the @OnClick handler
 * and start FreeRoomActivity, SoftDesignActivity, SubscribeActivity or ConsultActivity with no
 * extras.
 */
package com.welleno.wawu.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welleno.wawu.R;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;

public class ServiceOrderActivity extends BaseActivity {

    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;
    @Bind(R.id.id_num_room)
    TextView mNumRoom;
    @Bind(R.id.layout_room)
    RelativeLayout layoutRoom;
    @Bind(R.id.id_num_soft)
    TextView mNumSoft;
    @Bind(R.id.layout_soft)
    RelativeLayout layoutSoft;
    @Bind(R.id.id_num_subscribe)
    TextView mNumSubscribe;
    @Bind(R.id.layout_subscribe)
    RelativeLayout layoutSubscribe;
    @Bind(R.id.id_num_consult)
    TextView mNumConsult;
    @Bind(R.id.layout_consult)
    RelativeLayout layoutConsult;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;

    /**
     * initView must come before initData so the loading state is already showing when the response
     * moves the view on. Both methods use the bound fields, so they rely on those being set by
     * this point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * Sends the stored user phone with the request. Only success or failure is used; the response
     * object is never read, so the four mNum* counters keep whatever text the layout gives them.
     */
    private void initData() {
        mHttpApi.postMyServiceOrders(mActivity, mSp.getUserPhone(), new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                // content state
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }

            @Override
            public void onNg(String errMsg) {
                // error state
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });

    }

    private void initView() {
        // Whatever code the header reports, clickHead simply finishes the activity.
        mHeadLayout.setHeadClickListener(true, false, false);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });
        // loading state
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_service_order;
    }

    /**
     * Each row id maps to exactly one target activity. An id not listed falls through the switch
     * and nothing happens.
     */
    @OnClick({R.id.layout_room, R.id.layout_soft, R.id.layout_subscribe, R.id.layout_consult})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_room:
                Intent intentRoom = new Intent(mActivity,FreeRoomActivity.class);
                startActivity(intentRoom);
                break;
            case R.id.layout_soft:
                Intent intentSoft = new Intent(mActivity,SoftDesignActivity.class);
                startActivity(intentSoft);
                break;
            case R.id.layout_subscribe:
                Intent intentSubscribe = new Intent(mActivity,SubscribeActivity.class);
                startActivity(intentSubscribe);
                break;
            case R.id.layout_consult:
                Intent intentConsult = new Intent(mActivity, ConsultActivity.class);
                startActivity(intentConsult);
                break;
        }
    }
}
