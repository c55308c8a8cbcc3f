/*
 * Shows a standard comparison list for one record and offers a jump to the acceptance screen.
 * onCreate reads the record id and the order ids from the intent, initView sets up the header,
 * list and loading state, and initData fetches the details by mId into a CompareAdapter. The order
 * and item ids are only carried along to start AcceptanceActivity when the header's right button
 * is tapped by a logged-in user. The retry button in the error view reruns the same fetch.
 */
package com.welleno.wawu.site.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.welleno.wawu.R;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.site.adapter.CompareAdapter;
import com.welleno.wawu.site.bean.BeanLiveDetail;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

import java.util.List;

/**
 * 标准对比页面
 */
public class CompareActivity extends BaseActivity {
    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;
    @Bind(R.id.id_xlv)
    XListView mXListView;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;

    private CompareAdapter mAdapter;
    /**
     * mId selects the record to fetch; missing extras read as 0.
     */
    private int mId;
    private int mType;
    private int mOrderId;
    private int mOrderItemId;
    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_ORDER_ID = "orderId";
    public static final String KEY_ORDER_ITEM_ID = "orderItemId";

    @Override
    protected int layoutRes() {
        return R.layout.common_refresh;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        mId = data.getIntExtra(KEY_ID, 0);
        mType = data.getIntExtra(KEY_TYPE, 0);
        mOrderId = data.getIntExtra(KEY_ORDER_ID, 0);
        mOrderItemId = data.getIntExtra(KEY_ORDER_ITEM_ID, 0);

        initView();
        initData();
    }


    private void initData() {
        // Both callbacks stop the list's refresh state before touching the view, so it does not
        // stay in refresh after a reply.
        mHttpApi.postLiveDetail(mActivity, mId, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                Tools.stopXListView(mXListView);
                BeanLiveDetail bean = (BeanLiveDetail) object;
                List<BeanLiveDetail.LiveDetail> mList2 = bean.getMessage();
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

                // The adapter is created from the first response only; later successes just notify
                // it.
                if (mAdapter == null) {
                    mAdapter = new CompareAdapter(mActivity, mList2);
                    mXListView.setAdapter(mAdapter);
                } else
                    mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNg(String errMsg) {
                Tools.stopXListView(mXListView);
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);

            }
        });
    }

    private void initView() {
        mHeadLayout.setMidTextView(R.string.standard_contrast);
        mHeadLayout.setRight2TextView(R.string.go_acceptance);
        // Enables the back and second right buttons, which report codes 1 and 3 to clickHead.
        mHeadLayout.setHeadClickListener(true, false, true);
        mHeadLayout
                .setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
                    @Override
                    public void clickHead(int code) {
                        switch (code) {
                            case 1:
                                finish();
                                break;
                            case 3:
                                // Only logged-in users reach acceptance; the order and item ids
                                // are passed under AcceptanceActivity's own keys so its onCreate
                                // can read them.
                                if (Tools.isLogin()) {// 跳转到验收单界面
                                    Intent intent = new Intent(mActivity, AcceptanceActivity.class);
                                    intent.putExtra(AcceptanceActivity.KEY_ORDER_ID, mOrderId);
                                    intent.putExtra(AcceptanceActivity.KEY_ORDER_ITEM_ID, mOrderItemId);
                                    startActivity(intent);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
        Tools.setXListView(mXListView, false, false);

        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The retry view lives inside the error state, so it only shows after a failed fetch, and
        // tapping it reruns initData, whose callbacks set the next state.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).
                findViewById(R.id.retry).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
    }

}
