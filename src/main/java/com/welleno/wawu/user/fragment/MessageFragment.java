/*
 * Shows the user's message list with pull-to-refresh and load-more, and backs it with a
 * NoticeAdapter that shares this fragment's mDatas. onRefresh resets the offset to 0 and
 * onLoadMore advances it by 10. Both call initData, which sends the user's id and tokens with the
 * offset. Its callback replaces the list for offset 0 and appends for later offsets, then switches
 * the MultiStateView among loading, empty, content and error.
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
 * 我的消息
 */
public class MessageFragment extends BaseFragment implements XListView.IXListViewListener {

    private View mView;

    private MultiStateView mMultiStateView;
    private XListView mXListView;

    private int startIndex = 0;//新的start值都从0开始.0,10,20...
    /**
     * The same list object is handed to the adapter, so it is cleared and appended in place and
     * never reassigned.
     */
    private List<BeanNotice.Notice> mDatas = new ArrayList<>();

    private NoticeAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.common_fragment_refresh, container, false);

        // initView must run first because the request callbacks use mXListView and
        // mMultiStateView.
        initView();
        initData();
        return mView;
    }

    private void initData() {
        // The offset is captured when the request is sent, so the callback knows which page it
        // answers even if startIndex has moved since.
        final int requestIndex = startIndex;
        mHttpApi.postMessageList(mActivity, requestIndex, mSp.getUserId(), mSp.getUserTokenId(), mSp.getUserToken(), new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                Tools.stopXListView(mXListView);
                BeanNotice bean = (BeanNotice) object;
                List<BeanNotice.Notice> datas = bean.getList();
                // A response for offset 0 replaces the list; any other offset appends to it.
                if(requestIndex == 0){
                    mDatas.clear();
                }
                //返回数目不足一页时，关闭上拉加载
                if(datas.size() < 10){
                    mXListView.setPullLoadEnable(false);
                }else{
                    mXListView.setPullLoadEnable(true);
                }
                mDatas.addAll(datas);

                if(mDatas.size() == 0){//判断集合中数目
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);//空
                }else{
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);//内容

                    // The adapter is created on the first non-empty result. Later results only
                    // notify it, since it already holds mDatas.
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
                // A failed load-more gives its offset back, but only if no newer request has moved
                // startIndex. Example: the request for 20 fails while startIndex is still 20, so
                // it becomes 10 and the next load-more asks for 20 again. A failed refresh (offset
                // 0) leaves the offset unchanged.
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
        // Refresh always restarts from offset 0, so the next response clears mDatas before adding
        // to it.
        startIndex = 0;
        initData();
    }

    @Override
    public void onLoadMore() {
        startIndex = startIndex + 10;
        initData();
    }
}
