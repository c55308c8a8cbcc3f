/*
 * Shows a paged list of consultation posts with the logged-in user's own posts first, and lets the
 * user publish a post or open an online service page. initData requests the page numbered
 * startIndex. onOK appends that page to currentList, clearing it first for page 0, and
 * refreshAdapter rebuilds dataList from currentList. Pull-to-refresh and a result code of 101
 * reset startIndex to 0, and load-more increments it. The MultiStateView switches between the
 * loading, empty, content and error states.
 */
package com.welleno.wawu.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.LoginActivity;
import com.welleno.wawu.activity.WebActivity;
import com.welleno.wawu.bean.ConsultBean;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.user.adapter.ConsultAdapter;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.SharedPreferUtil;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class ConsultActivity extends BaseActivity implements XListView.IXListViewListener {

    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;
    @Bind(R.id.id_xlv)
    XListView mXListView;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    private ConsultAdapter mAdapter;
    /**
     * Page number sent to the server. Page 0 clears all the accumulated lists when its response
     * arrives.
     */
    private int startIndex = 0;
    /**
     * dataList is the list object the adapter holds, so it is cleared and refilled in place, never
     * replaced. currentList collects every page since the last page-0 load, and myList and hotList
     * are split out of it on each refresh.
     */
    private List<ConsultBean.ConsultItemBean> dataList = new ArrayList<>();
    private List<ConsultBean.ConsultItemBean> currentList = new ArrayList<>();
    private List<ConsultBean.ConsultItemBean> myList = new ArrayList<>();
    private List<ConsultBean.ConsultItemBean> hotList = new ArrayList<>();


    @Bind(R.id.bt_fb)
    Button mBt_fb;
    @Bind(R.id.bt_kefu)
    Button mBt_kefu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // The page number is captured here so the response is judged by the page it asked for,
        // even if startIndex changes before the response returns.
        final int requestIndex = startIndex;
        mHttpApi.postMycousults(mActivity,requestIndex,mSp.getUserId(),mSp.getUserToken(),mSp.getUserTokenId(),new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                Tools.stopXListView(mXListView);
                ConsultBean b = (ConsultBean) object;
                if (b != null && b.isSuccess()) {
                    List<ConsultBean.ConsultItemBean> l = b.getList();
                    // A successful response with no list leaves currentList untouched, and the
                    // screen shows empty only if nothing was loaded before.
                    if (l == null) {
                        Tools.setXListView(mXListView, true, false);
                        mMultiStateView.setViewState(currentList.size() == 0 ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
                        return;
                    }
                    // A page of fewer than 10 items gets the same list-view setting as a response
                    // with no list.
                    if (l.size() < 10) {
                        Tools.setXListView(mXListView, true, false);
                    }
                    if (requestIndex == 0) {
                        myList.clear();
                        currentList.clear();
                        hotList.clear();
                    }
                    currentList.addAll(l);
                }
                // This check also runs when the response is null or not successful, so earlier
                // pages stay on screen in that case.
                if (currentList.size() == 0) {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }else {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    refreshAdapter();

                }
            }

            @Override
            public void onNg(String errMsg) {
                Tools.stopXListView(mXListView);
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                ToastUtil.show(errMsg);
            }
        });
    }

    /***
     * 刷新adapter
     */
    private void refreshAdapter() {
         dataList.clear();
        // When logged in, items whose userId matches the stored id are marked mine (1) and placed
        // first, keeping server order within each group. For example, A(own), B, C(own) becomes A,
        // C, B.
        if (mSp. isLogin()) {
            myList.clear();
            hotList.clear();
            for (int i = 0; i < currentList.size(); i++) {
                ConsultBean.ConsultItemBean ziXunItemBean = currentList.get(i);
                if (ziXunItemBean.getUserId() == mSp.getUserId()) {
                    ziXunItemBean.setMine(1);
                    myList.add(ziXunItemBean);
                } else {
                    hotList.add(ziXunItemBean);
                }
            }
            dataList.addAll(myList);
            dataList.addAll(hotList);
        } else {
            // When logged out, every item is reset to not mine (0), so marks from an earlier
            // logged-in pass do not carry over.
            for (int i = 0; i < currentList.size(); i++) {
                currentList.get(i).setMine(0);
            }
            dataList.addAll(currentList);
        }


        // The adapter is created on the first refresh that has content, and later refreshes only
        // notify it, since it already holds dataList.
        if (mAdapter == null) {
            mXListView.setAdapter(mAdapter = new ConsultAdapter(mActivity, dataList));
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 reloads from page 0. The request code is not checked.
        if (101 == resultCode) {
            startIndex = 0;
            initData();
        }
    }

    private void initView() {
        mHeadLayout.setMidTextView(R.string.service_decorate_consult);
        mHeadLayout.setHeadClickListener(true, false, false);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Retry reloads the current startIndex, so after a failed load-more it asks for the same
        // page again.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
        Tools.setXListView(mXListView, false);
        mXListView.setXListViewListener(this);
    }

    @Override
    protected int layoutRes() {
        return R.layout.consul_layout;
    }

    @Override
    public void onRefresh() {
        startIndex = 0;
        initData();
    }

    @Override
    public void onLoadMore() {
        startIndex++;
        initData();
    }
    @OnClick({R.id.bt_fb, R.id.bt_kefu})
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.bt_fb:
                // Publishing requires login. Without it, the login screen opens and the handler
                // returns without opening the publish screen.
                if (!SharedPreferUtil.getInstance().isLogin()) {
                    //跳转到登录界面
                    startActivity(new Intent(this, LoginActivity.class));
                    ToastUtil.show("您还没有登录，请登录后操作");
                    return;
                }
                Intent intent2 = new Intent(this,PublishConsultActivity.class);
                startActivityForResult(intent2,0);
                break;
            case R.id.bt_kefu:
                // The service page opens in WebActivity, with its address and title passed as the
                // "url" and "title" extras.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url","http://kefu6.kuaishang.cn/bs/im.htm?cas=YOUR_CAS_ID&fi=YOUR_FI_ID&ism=1");//咨询地址
                intent.putExtra("title","哇屋在线客服");
                startActivity(intent);
                break;
        }
    }
}
