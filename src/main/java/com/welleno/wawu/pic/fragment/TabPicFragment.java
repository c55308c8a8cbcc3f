/*
 * Shows a paged, pull-to-refresh picture feed that can be filtered by style and house type and
 * sorted by an arrangement choice. onCreateView inflates the layout, wires the header, filter
 * labels, retry button and list listeners, loads the shared style and house lists if the app
 * object lacks them, then requests the first page. Each request sends startIndex and the three
 * filter fields; the callback either replaces or extends mLists and switches the state view
 * between content, empty and error. Any filter choice, retry or refresh resets startIndex to 0
 * before requesting. EventBus events from elsewhere patch collect and view counts in the adapter.
 */
package com.welleno.wawu.pic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.BeanInspirationSearch;
import com.welleno.wawu.bean.SearchData;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.pic.adapter.TabPicAdapter;
import com.welleno.wawu.pic.bean.BeanInspiration;
import com.welleno.wawu.utils.BaseFragment;
import com.welleno.wawu.utils.Events;
import com.welleno.wawu.utils.LogUtils;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.dialog.OnPicItemClickListener;
import com.welleno.wawu.view.dialog.PicArrangeDialog;
import com.welleno.wawu.view.dialog.PicStyleDialog;
import com.welleno.wawu.view.dialog.PicTypeDialog;
import com.welleno.wawu.view.dialog.ViewFindUtils;
import com.welleno.wawu.view.pinterest.XListViewForPinterest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TabPicFragment extends BaseFragment implements View.OnClickListener{
    private View mParent;

    private TextView mTvPicStyle;
    private TextView mTvPicType;
    private TextView mTvPicArrange;

    private MultiStateView mMultiStateView;
    private XListViewForPinterest mXListView;
    private TabPicAdapter mAdapter;

    /**
     * Offset of the next page. Load-more adds 10, and refresh, retry or any filter change resets
     * it to 0; 10 is also the page size tested in the response.
     */
    private int startIndex=0;
    /**
     * An empty string here or in mHouseType means no filter, because choosing "所有" is mapped back
     * to "".
     */
    private String mStyle = "";
    private String mHouseType="";
    /**
     * Sort id taken from the arrange dialog's item id; retry and the style and type filters reset
     * it to 1.
     */
    private int mDesc = 1;

    /**
     * Changed only in place (clear, addAll) and never reassigned. The adapter is built from this
     * list and afterwards only notified, so in-place updates are what it displays.
     */
    private List<BeanInspiration.PicBean> mLists = new ArrayList<>();

    private LinearLayout mLlayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mParent = inflater.inflate(R.layout.fragment_tab_pic, container, false);
        // Found in the hosting activity's window rather than in this fragment's layout, and passed
        // to every filter dialog.
        mLlayout = (LinearLayout) ViewFindUtils.find(mActivity.getWindow().getDecorView(),R.id.main);
        initView();

        // The lists are fetched only when the app object has none, so they are loaded once and
        // shared. They arrive asynchronously, so a dialog opened before the reply sees whatever
        // the app holds at that moment.
        if(mApp.getHouseList()==null || mApp.getHouseList().isEmpty()){
            initHouseData();
        }
        if(mApp.getStyleList()==null || mApp.getStyleList().isEmpty()){
            initStyleData();
        }

        initData();
        return mParent;
    }

    /**
     * On success, replaces the app's house list with the response and puts a "所有" entry first. On
     * failure or a null message, the stored list is left as it was.
     */
    private void initHouseData() {
        mHttpApi.postInspirationHouse(mActivity, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                BeanInspirationSearch inspiration = (BeanInspirationSearch) object;
                LogUtils.e( "initHouseData:" + inspiration.toString());
                List<SearchData> list = inspiration.getMessage();
                if (list != null) {
                    mApp.getHouseList().clear();
                    mApp.setHouseList(list);
                    // Placeholder for "all"; onClick turns this name back into an empty filter
                    // value.
                    SearchData all = new SearchData();
                    all.setName("所有");
                    mApp.getHouseList().add(0, all);
                    for (SearchData deno : list) {
                        LogUtils.e("wawu", "initHouseData: " + deno.toString());
                    }
                }
            }

            @Override
            public void onNg(String errMsg) {
                LogUtils.e("TabPicFragment initHouseData onNg");
            }
        });
    }

    /**
     * Same as initHouseData, but for the style list. It writes no per-item log lines.
     */
    private void initStyleData() {
        mHttpApi.postInspirationStyle(mActivity, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                BeanInspirationSearch inspiration = (BeanInspirationSearch) object;
                List<SearchData> list = inspiration.getMessage();
                if (list != null) {
                    mApp.getStyleList().clear();
                    mApp.setStyleList(list);
                    SearchData all = new SearchData();
                    all.setName("所有");
                    mApp.getStyleList().add(0,all);
                }
            }

            @Override
            public void onNg(String errMsg) {
                LogUtils.e("TabPicFragment initStyleData onNg");
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mLists!=null)
            mLists.clear();
    }


    /**
     * Dropping the adapter makes the next successful response create a new one and attach it to
     * the list view inflated when the view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mLists!=null)
            mLists.clear();
        mAdapter = null;
    }

    private void initData() {
        // Captured so the callback can tell whether it answers a first-page request, even if a
        // later refresh or load-more has already changed startIndex.
        final int requestIndex = startIndex;
        mHttpApi.postInspirationList(mActivity, requestIndex,mHouseType,mStyle,mDesc,
                new WawuHttpClient.ResponseListener() {


                    @Override
                    public void onOK(Object object) {
                        // Both indicators are stopped whichever gesture started the request.
                        mXListView.stopLoadMore();
                        mXListView.stopRefresh();
                        BeanInspiration inspiration = (BeanInspiration) object;
                        List<BeanInspiration.PicBean> listM = inspiration.getMessage();
                        // A missing message counts as an error, and the already loaded items stay
                        // in mLists.
                        if (listM == null) {
                            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        } else {
                            // A first page replaces the list; any other offset appends to it.
                            if (requestIndex == 0)
                                mLists.clear();
                            // A short page means the end of the data. For example, 7 items disable
                            // load-more, while exactly 10 keep it on, so one further request may
                            // return 0 items.
                            if (listM.size() < 10) {
                                mXListView.setPullLoadEnable(false);
                            } else {
                                mXListView.setPullLoadEnable(true);
                            }
                            mLists.addAll(listM);
                            // The empty view appears only when nothing has been loaded at all. An
                            // empty later page keeps the existing content visible.
                            if (mLists.size() == 0) {
                                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            } else {
                                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

                                if (mAdapter == null) {
                                    mAdapter = new TabPicAdapter(mActivity, mLists);
                                    mXListView.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }

                            }
                        }
                    }

                    @Override
                    public void onNg(String errMsg) {
                        // The error view covers the content even when earlier pages were loaded;
                        // mLists itself is not cleared.
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        ToastUtil.show(errMsg);
                    }
                });
    }

    private void initView() {
        WawuHeadLayout headLayout = (WawuHeadLayout) mParent.findViewById(R.id.headLayout);
        headLayout.hideLeftLayout();
        headLayout.setMidTextView(R.string.pic);

        mTvPicStyle = (TextView) mParent.findViewById(R.id.id_pic_style);
        mTvPicStyle.setOnClickListener(this);

        mTvPicType=(TextView)mParent.findViewById(R.id.id_pic_type);
        mTvPicType.setOnClickListener(this);

        mTvPicArrange = (TextView) mParent.findViewById(R.id.id_pic_arrange);
        mTvPicArrange.setOnClickListener(this);

        mMultiStateView = (MultiStateView) mParent.findViewById(R.id.multiStateView);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Retry restores the default filters and sort order and reloads from offset 0. The label
        // texts are not changed here.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                mStyle = "";
                mHouseType = "";
                mDesc = 1;
                startIndex = 0;
                initData();
            }
        });

        mXListView = (XListViewForPinterest) mParent.findViewById(R.id.id_xlvfp);
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        mXListView.setXListViewListener(new XListViewForPinterest.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh asks for offset 0, so the callback clears the list before adding the
                // reply.
                startIndex = 0;
                initData();
            }

            @Override
            public void onLoadMore() {
                // After two load-mores startIndex is 20, so the third request asks for items
                // starting at 20.
                startIndex+=10;
                initData();
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_pic_style:
                // Reads the shared style list at click time, including the "所有" entry added by
                // initStyleData.
                final PicStyleDialog styleDialog = new PicStyleDialog(mActivity, mLlayout,mApp.getStyleList());
                styleDialog.setTitle("所有风格");
                styleDialog.setOnPicStyleItemClickListener(new OnPicItemClickListener() {
                    @Override
                    public void onOperItemClick(int position, String picStyle,int id) {
                        styleDialog.dismiss();
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        mStyle = picStyle;
                        // The label still shows the chosen text, but the request is sent without a
                        // style filter.
                        if("所有".equals(picStyle)){
                            mStyle = "";
                        }
                        mTvPicStyle.setText(picStyle);
                        // Any new style resets the sort order to 1 and restarts paging from the
                        // top.
                        mDesc = 1;
                        startIndex = 0;
                        initData();
                    }
                });
                styleDialog.show();
                break;
            case R.id.id_pic_type:
                final PicTypeDialog typeDialog = new PicTypeDialog(mActivity, mLlayout,mApp.getHouseList());
                typeDialog.setOnPicTypeItemClickListener(new OnPicItemClickListener() {
                    @Override
                    public void onOperItemClick(int position, String picType,int id) {
                        typeDialog.dismiss();
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        mHouseType = picType;
                        if("所有".equals(picType)){
                            mHouseType = "";
                        }
                        mTvPicType.setText(picType);
                        mDesc = 1;
                        startIndex = 0;
                        initData();
                    }
                });
                typeDialog.show();
                break;
            case R.id.id_pic_arrange:
                final PicArrangeDialog arrangeDialog = new PicArrangeDialog(mActivity, mLlayout,mApp.getDescList());
                arrangeDialog.setOnArrangeItemClickListener(new OnPicItemClickListener() {
                    @Override
                    public void onOperItemClick(int position, String picArrange,int id) {
                        arrangeDialog.dismiss();
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        mTvPicArrange.setText(picArrange);
                        // The sort value sent is the item's id, not the text shown in the label.
                        mDesc = id;
                        startIndex = 0;
                        initData();
                    }
                });
                arrangeDialog.show();
                break;
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Registration spans attach to detach, which outlasts the view. Events may therefore
        // arrive after onDestroyView has set mAdapter to null, and the handlers check for that.
        EventBus.getDefault().register(this);
        LogUtils.e("TabPicFragment register");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        LogUtils.e("TabPicFragment unregister");
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread, so the adapter
     * can be updated directly. Nothing happens when there is no adapter or it holds no items.
     */
    public void onEventMainThread(Events.EventPicCollect obj){
        LogUtils.e( "TabPicFragment onEventMainThread " + obj.toString());
        if(mAdapter!=null && mAdapter.getCount()>0 && obj!=null){
            mAdapter.replaceItem(obj.isCollect);
        }
    }

    /**
     * Passes a new view count to the adapter, with the same guards as the collect handler.
     */
    public void onEventMainThread(Events.EventPicLook obj){
        if(mAdapter!=null &&mAdapter.getCount()>0 && obj!=null){
            mAdapter.changeItemLook(obj.lookCount);
        }
    }

}
