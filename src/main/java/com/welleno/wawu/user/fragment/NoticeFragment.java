/*
 * Lists the user's notices with pull-to-refresh and load-more, and feeds a NoticeAdapter that
 * shares this fragment's mDatas. startIndex is an item offset that onRefresh sets to 0 and
 * onLoadMore raises by 10. initData sends the offset, pageSize and the user's credentials. Its
 * callback replaces or appends results and sets the MultiStateView to empty, content or error. The
 * views from initView must exist before initData runs, because its callbacks use them.
 */
package com.welleno.wawu.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.BeanNotice;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.user.adapter.NoticeAdapter;
import com.welleno.wawu.utils.BaseFragment;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的通知
 */
public class NoticeFragment extends BaseFragment implements XListView.IXListViewListener {

    private View mView;

    private MultiStateView mMultiStateView;
    private XListView mXListView;

    private int startIndex = 0;//新的start值都从0开始.0,10,20...
    /**
     * Sent to the server as the page size and also used as the threshold for deciding whether
     * another page may exist.
     */
    private int pageSize = 10;//分页数目
    /**
     * Shared by reference with the adapter, so every update is an in-place clear or addAll
     * followed by notifyDataSetChanged.
     */
    private List<BeanNotice.Notice> mDatas = new ArrayList<>();

    private NoticeAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.common_fragment_refresh, container, false);

        initView();
        initData();
        return mView;
    }

    private void initData() {
        // The snapshot ties each response to the offset it asked for, so a refresh reply clears
        // the list even if a load-more changed startIndex in between.
        final int requestIndex = startIndex;
        mHttpApi.postNoticeList(mActivity, requestIndex, pageSize, mSp.getUserId(),mSp.getUserTokenId(), mSp.getUserToken(), new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                Tools.stopXListView(mXListView);
                BeanNotice bean = (BeanNotice) object;
                List<BeanNotice.Notice> datas = bean.getList();
                if(requestIndex == 0){
                    mDatas.clear();
                }
                //返回数目不足一页时，关闭上拉加载
                if(datas.size() < pageSize){
                    mXListView.setPullLoadEnable(false);
                }else{
                    mXListView.setPullLoadEnable(true);
                }
                mDatas.addAll(datas);

                // Emptiness is judged on the accumulated list, so an empty later page after
                // earlier results still shows content.
                if(mDatas.size() == 0){//判断集合中数目
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);//空
                }else{
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);//内容

                    // The first non-empty result creates and attaches the adapter; later ones only
                    // notify it.
                    if(mAdapter == null){
                        mAdapter = new NoticeAdapter(mActivity, mDatas);
                        mXListView.setAdapter(mAdapter);
                    }else{
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onNg(String errMsg) {
                Tools.stopXListView(mXListView);
                // A failed load-more restores the previous offset when startIndex still equals the
                // failed one. Example: the request for 30 fails, startIndex drops to 20, and the
                // next load-more retries 30.
                if(requestIndex > 0 && startIndex == requestIndex){
                    startIndex = requestIndex - 10;
                }
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);//错误
            }
        });
    }

    private void initView() {
        mMultiStateView = (MultiStateView) mView.findViewById(R.id.multiStateView);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);//初始化时设置显示加载中

        mXListView = (XListView) mView.findViewById(R.id.id_xlv);
        Tools.setXListView(mXListView,false);
        mXListView.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {
        startIndex = 0;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Advances by a fixed 10 items, so the next initData asks for the following page.
        startIndex = startIndex + 10;
        initData();
    }
}
