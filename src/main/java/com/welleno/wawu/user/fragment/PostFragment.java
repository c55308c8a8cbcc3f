/*
 * Shows the current user's posts in an XListView backed by NeighAdapter, paged by a counter that
 * refresh sets to 0 and load-more increases by one. It also drives a comment bar. openInput shows
 * the bar and the keyboard, the publish button passes non-empty text to
 * MyPostActivity.getInstance().comment, and any scroll-state change hides the bar again. Between
 * onAttach and onDetach it is registered on EventBus and drops a post from the list when a
 * delete-success Intent arrives. The public refresh methods edit posts in mDatas in place by post
 * id, adjusting praise state and adding or removing comments, then notify the adapter.
 */
package com.welleno.wawu.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.CommentBean;
import com.welleno.wawu.bean.NeighbourBean;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.user.activity.MyPostActivity;
import com.welleno.wawu.user.adapter.NeighAdapter;
import com.welleno.wawu.utils.BaseFragment;
import com.welleno.wawu.utils.EBUtil;
import com.welleno.wawu.utils.LogUtils;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帖子
 */
public class PostFragment extends BaseFragment implements XListView.IXListViewListener {

    private View mView;

    private MultiStateView mMultiStateView;
    private XListView mXListView;

    //发布评论
    private LinearLayout mCommentLL;
    private EditText mCommentEt;
    private TextView mPublishTv;

    private int startIndex = 0;//新的start值从0开始，加载更多时加1
    /**
     * The adapter is given this same list, so the event handler and the refresh methods can change
     * it in place and only need notifyDataSetChanged.
     */
    private List<NeighbourBean.NeighbourItemBean> mDatas = new ArrayList<>();
    private NeighAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.common_fragment_refresh, container, false);

        initView();
        initData();
        return mView;
    }

    private void initData() {
        // The page number is captured here so that the callback decides between replacing and
        // appending by the page it requested.
        final int requestIndex = startIndex;
        mHttpApi.postMyNeighBours(mActivity, mSp.getUserId(), requestIndex, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                Tools.stopXListView(mXListView);
                NeighbourBean bean = (NeighbourBean) object;
                List<NeighbourBean.NeighbourItemBean> datas = bean.getList();
                // A missing list is shown as an error, and mDatas keeps whatever it held before.
                if(datas == null){
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);//错误
                }else{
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

                        // The adapter is built once, on the first non-empty result, and is only
                        // notified after that.
                        if(mAdapter == null){
                            mAdapter = new NeighAdapter(mActivity, mDatas);
                            mXListView.setAdapter(mAdapter);
                        }else{
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onNg(String errMsg) {
                Tools.stopXListView(mXListView);
                // Both the refresh and the load-more indicators are stopped before the error page
                // is shown.
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);//错误
            }
        });
    }

    private void initView() {
        mMultiStateView = (MultiStateView) mView.findViewById(R.id.multiStateView);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);//初始化时设置显示加载中
        //错误页的重试按钮
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        mXListView = (XListView) mView.findViewById(R.id.id_xlv);
        Tools.setXListView(mXListView,true, true);
        mXListView.setXListViewListener(this);

        mCommentLL = (LinearLayout) mView.findViewById(R.id.CommentLL);
        mCommentEt = (EditText) mView.findViewById(R.id.CommentEt);
        mPublishTv = (TextView) mView.findViewById(R.id.PublishTv);
        mPublishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("click mPublishTv");
                String content = mCommentEt.getText().toString();
                // Empty text is rejected with a toast, and the bar and keyboard stay open so the
                // user can type.
                if (TextUtils.isEmpty(content)){
                    ToastUtil.show("内容不能为空");
                    return;
                }
                // The text has already been read into content, so clearing the field here does not
                // lose it.
                closeInput();

                // Sending the comment is delegated to the hosting activity's instance; this
                // fragment makes no request itself.
                MyPostActivity.getInstance().comment(content);

            }
        });


        mXListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll-state change hides the comment bar and the keyboard, which drops any
                // half-typed comment from view.
                mCommentLL.setVisibility(View.GONE);
                Tools.closeInput(mXListView);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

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


    /*********start*******评论部分****************************/

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration in onAttach is paired with unregistration in onDetach, so bus events reach
        // this fragment only while it is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }


    /**
     * By greenrobot EventBus naming, a method called onEventMainThread receives posted Intent
     * events on the main thread, so views can be touched here.
     */
    public void onEventMainThread(Intent intent){
        if(intent == null){
            return ;
        }
        if(EBUtil.isDelPostSuccess(intent)){//删除帖子成功
            // A missing id reads as -1 and then matches no post unless a post really has that id.
            int id = intent.getIntExtra("id", -1);//获取帖子id
            if(mDatas == null || mDatas.size() <=0){
                return ;
            }
            // Only the first post with a matching id is removed. The method returns right after,
            // so the index shift caused by the removal does not matter.
            for(int i=0;i<mDatas.size();i++){
                if(mDatas.get(i).getId() == id){
                   mDatas.remove(mDatas.get(i));
                    // The empty or content state is updated only when an adapter exists, that is
                    // after a non-empty load.
                    if(mAdapter != null){
                        if(mDatas.size() == 0){//判断集合中数目
                            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);//空
                        }else{
                            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);//内容
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    return ;
                }
            }
        }
    }




    /**
     * The first post whose id equals parentId gets its praised flag set and its count moved by
     * one. Example: a count of 3 becomes 4 when isParise is true and 2 when it is false.
     */
    public void refreshListDataParise(int parentId, boolean isParise) {
        for(int i=0;i<mDatas.size();i++){
            Integer id = mDatas.get(i).getId();
            if(parentId == id.intValue()){
                mDatas.get(i).setHasPraised(isParise);
                if(isParise){
                    mDatas.get(i).setPraiseCount(mDatas.get(i).getPraiseCount().intValue()+1);
                }else{
                    mDatas.get(i).setPraiseCount(mDatas.get(i).getPraiseCount().intValue()-1);
                }
                mAdapter.notifyDataSetChanged();
                return ;
            }
        }
    }

    /**
     * 评论后刷新列表数据
     * @param parentId
     * @param bean
     */
    public void refreshListData(int parentId, CommentBean bean) {

        LogUtils.e("AllFragment  refreshListData parentId:"+parentId);
        LogUtils.e("mDatas size:"+mDatas.size());
        // The new comment is appended to the matching post's own comment list, which the adapter
        // reads when it redraws.
        for(int i=0;i<mDatas.size();i++){
            Integer id = mDatas.get(i).getId();
            if(parentId == id.intValue()){
                List<CommentBean> commentlist = mDatas.get(i).getCommentlist();
                commentlist.add(bean);
                mAdapter.notifyDataSetChanged();
                return ;
            }
        }
    }

    /**
     * The field is cleared each time the bar opens, so text left from an earlier comment never
     * carries over.
     */
    public void openInput(){
        mCommentLL.setVisibility(View.VISIBLE);
        mCommentEt.setFocusable(true);
        mCommentEt.setFocusableInTouchMode(true);
        mCommentEt.requestFocus();
        mCommentEt.setText("");
        // The soft keyboard is requested only after the field has focus, so it opens for this
        // field.
        InputMethodManager inputManager = (InputMethodManager) mCommentEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mCommentEt, 0);
    }

    private void closeInput(){
        mCommentEt.setText("");
        mCommentLL.setVisibility(View.GONE);
        //隐藏键盘
        InputMethodManager inputManager = (InputMethodManager) mCommentEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the field's window token, which works only while the
        // field is attached to a window.
        inputManager.hideSoftInputFromWindow(mCommentEt.getWindowToken(), 0);
    }

    /**
     * 删除评论后，刷新list
     * @param parentId
     * @param commId
     */
    public void refreshListDataByDelComm(int parentId, int commId) {

        // The post is found by parentId, then its comment by commId. Only that one comment is
        // removed before returning, and if the post has no such comment the scan goes on to the
        // other posts.
        for(int i=0;i<mDatas.size();i++){
            Integer id = mDatas.get(i).getId();
            if(parentId == id.intValue()){
                List<CommentBean> commentlist = mDatas.get(i).getCommentlist();
                for(int j=0;j<commentlist.size();j++){
                    CommentBean commentBean = commentlist.get(j);
                    int ids = commentBean.getId();
                    if(commId == ids){
                        commentlist.remove(commentBean);
                        mAdapter.notifyDataSetChanged();
                        return ;
                    }
                }

            }
        }
    }
    /********end********评论部分****************************/
}
