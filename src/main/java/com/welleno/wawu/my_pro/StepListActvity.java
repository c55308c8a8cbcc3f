/*
 * Screen that lists the stages of one order for acceptance. go() passes the id under the "proId"
 * extra, which onCreate reads into orderId for every later request and navigation. Each onResume
 * shows the loading state and fetches the list again. The reply switches the multi-state view
 * between content, empty and error, and a tap on an item opens one of three screens depending on
 * the stage's flags.
 */
package com.welleno.wawu.my_pro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.ProStepListBean;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.my_pro.adapter.StepListAdapter;
import com.welleno.wawu.site.activity.AcceptanceActivity;
import com.welleno.wawu.site.activity.SiteEvaluationActivity;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

public class StepListActvity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private int orderId;

    @Bind(R.id.head_layout)
    protected WawuHeadLayout mHeader;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.listview)
    protected XListView mListView;
    private StepListAdapter mAdapter;

    public static void go(Context context, int proId) {
        Intent intent = new Intent(context, StepListActvity.class);
        intent.putExtra("proId", proId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The header and list fields are used straight after this call, so they must already be
        // bound when it returns.
        super.onCreate(savedInstanceState);
        // Falls back to 0 if the activity was started without the extra.
        orderId = getIntent().getIntExtra("proId", 0);
        mHeader.setMidTextView("阶段验收");
        mHeader.setHeadClickListener(true, false, false);
        mHeader.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });
        // view state 1: error view with retry button
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Only pull-to-refresh is turned on, since the whole stage list arrives in one request and
        // there are no further pages to load.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(this);
        mAdapter = new StepListAdapter(mActivity);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_step_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // view state 3: loading
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Runs on every return to the foreground, so the list also reloads after coming back from
        // a screen opened by a tap.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mHttpApi.getProStepList(mActivity, orderId, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                ProStepListBean bean = (ProStepListBean) object;
                // view states: 0 content, 1 error, 2 empty
                if (bean != null) {
                    // A non-empty list replaces the adapter's rows; an empty one only switches to
                    // the empty view.
                    if (!MyUtils.isListEmpty(bean.items)) {
                        mAdapter.resetData(bean.items);
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    } else
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } else
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                // Ends the pull-to-refresh header in both the success and the failure path.
                mListView.stopRefresh();
            }

            @Override
            public void onNg(String errMsg) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                mListView.stopRefresh();
            }
        });
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count XListView's header rows, so the header count is subtracted to get
        // the adapter index; with one header, position 1 is item 0.
        ProStepListBean.ProStepBean data = mAdapter.getItem(position - mListView.getHeaderViewsCount());
        if (data != null) {
            // Order matters: a praised stage opens PraiseStepActivity even if canGoPraise is also
            // true, one that can be praised opens SiteEvaluationActivity with the order id and
            // type, and any other stage opens AcceptanceActivity.
            if (data.isPraised()) {
                PraiseStepActivity.go(mActivity, data.id, data.type);
            } else if(data.canGoPraise()){
                Intent intent = new Intent(mActivity, SiteEvaluationActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("type", data.type);
                startActivity(intent);
            } else{
                AcceptanceActivity.go(mActivity, orderId, data.id, data.type);
            }
        }
    }
}
