/*
 * Shows the current user's list of posts they have commented on, loaded page by page through
 * postMyComdNeighBours into an XListView with pull-to-refresh and pull-to-load. initView wires the
 * widgets and listeners, then initData requests the page at startIndex. onRefresh resets
 * startIndex to 0 and onLoadMore raises it before calling initData again. All loaded items live in
 * mDatas, which the adapter shows and which the public refresh methods and the EventBus handler
 * edit in place before notifying the adapter. A bottom comment bar is shown by openInput, hidden
 * by closeInput or any scroll, and hands its text to MyPostActivity.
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
 * 我评论的帖子
 */
public class ReplyPostFragment extends  BaseFragment implements XListView.IXListViewListener{


    private MultiStateView  mMultiStateView;
    private XListView mXListView;
    private NeighAdapter mAdapter;
    /**
     * Page number sent with the next request: 0 for the first page, raised by one for each
     * load-more and reset to 0 on refresh.
     */
    private int startIndex=0;
    private View mView;
    /**
     * Items from every page loaded so far; cleared only when a reply for page 0 arrives.
     */
    private List<NeighbourBean.NeighbourItemBean> mDatas=new ArrayList<>();

    private LinearLayout mCommentLL;
    private EditText mCommentEt;
    private TextView mPublishTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view must exist before initView looks up its children, and initView must run before
        // initData so the callbacks find the state view and the list.
        mView = inflater.inflate(R.layout.common_fragment_refresh, container,false);
        initView();
        initData();
        return mView;
    }

    private void initView(){

        mMultiStateView= (MultiStateView) mView.findViewById(R.id.multiStateView);
        // Starts in the loading state; the first reply switches it to content, empty or error.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);//加载中
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current startIndex, so a failed load-more retries that same
                // page rather than page 0.
                initData();
            }
        });

        mXListView= (XListView) mView.findViewById(R.id.id_xlv);
        Tools.setXListView(mXListView,true,true);
        mXListView.setXListViewListener(this);

        mCommentLL= (LinearLayout) mView.findViewById(R.id.CommentLL);
        mCommentEt= (EditText) mView.findViewById(R.id.CommentEt);
        mPublishTv= (TextView) mView.findViewById(R.id.PublishTv);
        mPublishTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is read before closeInput, which clears the field; swapping the two
                // steps would send an empty string.
                String content=mCommentEt.getText().toString();
                if(TextUtils.isEmpty(content)){
                    ToastUtil.show("内容不能为空");
                }else{
                    closeInput();
                    MyPostActivity.getInstance().comment(content);
                }
            }
        });

        mXListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }
            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
                // Any change of scroll state hides the comment bar and the keyboard, so the bar
                // never stays open over a moving list.
                mCommentLL.setVisibility(View.GONE);
                Tools.closeInput(mXListView);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


    }

    private void initData(){
        // Copied into a final local so the callback uses the index this request was sent with,
        // even if startIndex changes before the reply; for example, a refresh issued while page 2
        // loads clears mDatas only when its own page-0 reply arrives.
        final int requestIndex = startIndex;
        mHttpApi.postMyComdNeighBours(mActivity, mSp.getUserId(), requestIndex, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                // Called on both the success and failure paths.
                Tools.stopXListView(mXListView);
                NeighbourBean bean= (NeighbourBean) object;
                List<NeighbourBean.NeighbourItemBean> datas=bean.getList();
                // A null list is treated as an error, not as an empty result.
                if(datas == null){
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);//出错
                }else{
                    if (requestIndex == 0) {
                        mDatas.clear();
                    }
                    // A short page ends paging: 7 items turns pull-to-load off, while 10 keeps it
                    // on so the next load asks for startIndex + 1.
                    if(datas.size()<10){
                        mXListView.setPullLoadEnable(false);
                    }else{
                        mXListView.setPullLoadEnable(true);
                    }
                    mDatas.addAll(datas);
                    // Checked after appending, so an empty page 0 shows the empty state, while an
                    // empty later page leaves the earlier items on screen.
                    if(mDatas.size()==0){//没有数据
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }else{
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);//显示内容
                        // The adapter is created once, on the first non-empty result, and is only
                        // notified after that.
                        if(mAdapter==null){
                            mAdapter=new NeighAdapter(mActivity,mDatas);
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
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Following EventBus's naming rule, this runs on the main thread for each posted Intent while
     * the fragment is registered, between onAttach and onDetach. Only delete-post intents are
     * handled, and a missing "id" extra reads as -1.
     */
    public void onEventMainThread(Intent intent) {

        if (intent != null && EBUtil.isDelPostSuccess(intent)) {
            int id = intent.getIntExtra("id", -1);
            if(mDatas==null||mDatas.size()<=0)return;//没有数据
            // Removes only the first item with that id and then stops, so the index shift caused
            // by remove does no harm. With no adapter set, the item is still removed but the state
            // view is left unchanged.
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getId() == id) {
                    mDatas.remove(mDatas.get(i));
                    if (mAdapter != null) {
                        if(mDatas.size()==0){
                            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }else{
                            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Finds the first item whose id equals parentId, sets its praised flag and moves its count by
     * one: a count of 3 becomes 4 when isParise is true and 2 when it is false. Nothing changes
     * when no id matches.
     */
    public void refreshListDataParise(int parentId,boolean isParise) {

        for (int i = 0; i < mDatas.size(); i++) {
            Integer id = mDatas.get(i).getId();
            if (parentId == id) {
                mDatas.get(i).setHasPraised(isParise);
                if(isParise){
                    mDatas.get(i).setPraiseCount(mDatas.get(i).getPraiseCount()+1);
                }else{
                    mDatas.get(i).setPraiseCount(mDatas.get(i).getPraiseCount()-1);
                }
                mAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * Appends the comment to the first item whose id equals parentId and redraws the list; the two
     * log lines record the id and the current list size.
     */
    public void refreshListData(int parentId,CommentBean bean) {
        LogUtils.e("AllFragment  refreshListData parentId:"+parentId);
        LogUtils.e("mDatas size:"+mDatas.size());
        for (int i = 0; i < mDatas.size(); i++) {
            Integer id = mDatas.get(i).getId();
            if (parentId == id) {
                List<CommentBean> commentlist = mDatas.get(i).getCommentlist();
                commentlist.add(bean);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * Shows the comment bar, makes the field focusable and focused, then asks the input method to
     * show the keyboard for that field.
     */
    public void openInput() {
        mCommentLL.setVisibility(View.VISIBLE);
        mCommentEt.setFocusable(true);
        mCommentEt.setFocusableInTouchMode(true);
        mCommentEt.requestFocus();
        InputMethodManager inputManager =(InputMethodManager)mCommentEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mCommentEt,0);
    }


    /**
     * Clears the field, hides the bar, and hides the keyboard using the field's window token.
     */
    private void closeInput() {
        mCommentEt.setText("");
        mCommentLL.setVisibility(View.GONE);
        InputMethodManager inputManager =(InputMethodManager)mCommentEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mCommentEt.getWindowToken(),0);
    }

    /**
     * Searches the items for parentId and, inside each match, its comments for commId. It removes
     * the first matching comment and returns at once. A matching post without that comment does
     * not end the search of later items.
     */
    public void refreshListDataByDelComm(int parentId, int commId) {
        for (int i = 0; i < mDatas.size(); i++) {
            Integer id = mDatas.get(i).getId();
            if (parentId == id) {
                List<CommentBean> commentlist = mDatas.get(i).getCommentlist();
                for (int j = 0; j < commentlist.size(); j++) {
                    CommentBean commentBean = commentlist.get(j);
                    int ids = commentBean.getId();
                    if(commId==ids){
                        commentlist.remove(commentBean);
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

}
