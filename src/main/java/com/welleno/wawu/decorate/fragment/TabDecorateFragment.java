/*
 * Builds the decoration home tab: a fixed header, then a pull-to-refresh scroll view holding an ad
 * carousel, the user's project list, a flipping evaluation strip, a case grid, a wiki cover flow
 * and a material grid. getData fetches one combined response and fills each section, hiding any
 * section whose list is empty. A reload happens on the first resume, on later resumes while logged
 * in, on login or logout events, from the error page's retry button and on pull-to-refresh.
 * onCreateView must run initView before any getData call, because the response handlers write
 * straight into the views and the adapter it creates. The ad lists and the article and evaluation
 * lists are fields because click handlers read them after the data has loaded.
 */
package com.welleno.wawu.decorate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.WebActivity;
import com.welleno.wawu.bean.BeanAds;
import com.welleno.wawu.bean.BeanArticle;
import com.welleno.wawu.bean.BeanHomeEva;
import com.welleno.wawu.bean.BeanMaterial;
import com.welleno.wawu.bean.BeanOrderComplete;
import com.welleno.wawu.bean.DecorateBean;
import com.welleno.wawu.bean.IngProjectListBean;
import com.welleno.wawu.decorate.activity.DecorateDetailsActivity;
import com.welleno.wawu.decorate.activity.EvaluationActivity;
import com.welleno.wawu.decorate.activity.MaterialActivity;
import com.welleno.wawu.decorate.adapter.DecorateCaseAdapter;
import com.welleno.wawu.decorate.adapter.HomeWikiAdapter;
import com.welleno.wawu.decorate.adapter.MaterialAdapter;
import com.welleno.wawu.decorate.adapter.ProjectListAdapter;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.site.activity.SiteLiveActivity;
import com.welleno.wawu.utils.BaseFragment;
import com.welleno.wawu.utils.EBUtil;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.LogUtils;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.utils.SharedPreferUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.FancyCoverFlow;
import com.welleno.wawu.view.FlipTextView;
import com.welleno.wawu.view.ImageCycleView;
import com.welleno.wawu.view.ImageCycleViewListener;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuGridView;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.WawuListView;
import com.welleno.wawu.view.XScrollView;
import com.welleno.wawu.wiki.WiKiActivity;
import com.welleno.wawu.wiki.WiKiDetailActivity;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 装修
 */
public class TabDecorateFragment extends BaseFragment implements XScrollView.IXScrollViewListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Root of the inflated tab layout; initView looks up the header, state view and scroll view
     * from it.
     */
    private View mParent;
    private LinearLayout mLayout_case, mLayout_material, mLayout_wiki, mLayout_eva;
    private WawuListView mListViewProjects;
    private WawuGridView mGridMaterial, mGridCase;
    private MultiStateView mMultiStateView;
    private XScrollView mXsl;
    private ImageCycleView mIcv;
    private ProjectListAdapter mAdapter;
    /**
     * mAdsList and mAdsUrlList are filled together in the same order, so URL i belongs to ad i; a
     * carousel click position is used directly as an index into mAdsList.
     */
    private List<BeanAds.AdsList> mAdsList = new ArrayList<BeanAds.AdsList>();
    private List<String> mAdsUrlList = new ArrayList<String>();
    private FlipTextView mFtv;
    /**
     * Shared with the flip view, and handed whole to EvaluationActivity when any item is tapped.
     */
    private List<BeanHomeEva.EvaData> mEvaList = new ArrayList<BeanHomeEva.EvaData>();
    /**
     * Backs the cover flow adapter and its click handler, so index n in the cover flow is article
     * n here.
     */
    private List<BeanArticle.ArticleData> mArticleList = new ArrayList<BeanArticle.ArticleData>();
    private FancyCoverFlow mFcf;
    /**
     * Stays true until a response arrives with a non-null bean; onResume uses it to decide whether
     * to reload.
     */
    private boolean isFirst = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mParent = inflater.inflate(R.layout.fragment_tab_decorate, container, false);
        // Registered here and unregistered in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);
        // Must come before any getData call, since getData uses mMultiStateView, the section
        // layouts and mAdapter, which are only assigned in initView.
        initView();
        return mParent;
    }

    /**
     * EventBus delivers posted Intents here on the main thread; both a login and a logout event
     * reload the whole tab with the loading page shown.
     */
    public void onEventMainThread(Intent arg) {
        if (arg != null) {
            if (EBUtil.isLoginSuccess(arg)) {
                //刷新数据
                getData(true);
            } else if (EBUtil.isUnLoginSuccess(arg)) {
                getData(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until a load succeeds, every resume reloads. After that, a resume reloads only when mSp
        // reports a logged-in user; for example, a logged-out user coming back after a successful
        // load sees the old content with no request.
        if (isFirst) {
            getData(true);
        }
        if (!isFirst && mSp.isLogin()) {
            getData(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView so a recreated view does not receive events
        // twice.
        EventBus.getDefault().unregister(this);
    }

    private void getData(boolean isLoading) {
        // true swaps in the loading page; false (pull-to-refresh) leaves the current content on
        // screen while the request runs.
        if (isLoading) {
            LogUtils.e("wawu   get data   loading");
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        } else {
            LogUtils.e("wawu   get data no  loading");
        }
        // Sends the stored user id, token id and token; the listener below gets either the parsed
        // DecorateBean or an error message.
        mHttpApi.getDecorateData(mActivity, mSp.getUserId(), mSp.getUserTokenId(), mSp.getUserToken(), new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object data) {
                DecorateBean bean = (DecorateBean) data;
                // A null bean shows the error page instead of the content.
                if (bean != null) {
                    // An empty or missing ad list leaves the carousel and both ad lists as they
                    // were, rather than clearing them.
                    if (!MyUtils.isListEmpty(bean.adList)) {
                        mAdsUrlList.clear();
                        mAdsList.clear();
                        mAdsList.addAll(bean.adList);
                        for (BeanAds.AdsList each : bean.adList) {
                            // Each image URL is a fixed prefix plus the ad's picture name,
                            // appended in the same order as mAdsList.
                            mAdsUrlList.add("http://img.homedecor.example/images/" + each.getPic());
                        }
                        fillAdsData();
                    }
                    // When orders exist, the saved order flag is set and the first order's id is
                    // stored as the user's project id; when they don't, the flag is cleared and
                    // the list hidden.
                    if (!MyUtils.isListEmpty(bean.orders)) {
                        SharedPreferUtil.getInstance().setUserOrder(true);
                        mListViewProjects.setVisibility(View.VISIBLE);
                        mAdapter.resetData(bean.orders);
                        mSp.setMyProjectId(bean.orders.get(0).id);
                    } else {
                        SharedPreferUtil.getInstance().setUserOrder(false);
                        mListViewProjects.setVisibility(View.GONE);
                    }
                    if (!MyUtils.isListEmpty(bean.evaluateList)) {
                        mLayout_eva.setVisibility(View.VISIBLE);
                        mEvaList.clear();
                        mEvaList.addAll(bean.evaluateList);
                        // The flip view also receives the section layout along with the list and
                        // the tap listener.
                        mFtv.setData(mEvaList, mItemDataListener, mLayout_eva);
                    } else {
                        mLayout_eva.setVisibility(View.GONE);
                        mEvaList.clear();
                    }
                    if (!MyUtils.isListEmpty(bean.ordersExample)) {
                        mLayout_case.setVisibility(View.VISIBLE);
                        // A new adapter is built from each response, so the grid always shows only
                        // the latest cases.
                        mGridCase.setAdapter(new DecorateCaseAdapter(mActivity, bean.ordersExample));
                    } else {
                        mLayout_case.setVisibility(View.GONE);
                    }
                    if (!MyUtils.isListEmpty(bean.articleList)) {
                        mLayout_wiki.setVisibility(View.VISIBLE);
                        mArticleList.clear();
                        mArticleList.addAll(bean.articleList);
                        mFcf.setAdapter(new HomeWikiAdapter(mActivity, mArticleList));
                        // With two or more articles, the cover flow starts on index 1; with
                        // exactly one it keeps its default selection.
                        if (mArticleList.size() > 1) {
                            mFcf.setSelection(1);
                        }
                    } else {
                        mLayout_wiki.setVisibility(View.GONE);
                        mArticleList.clear();
                    }
                    // Materials arrive as a nested object; either a null object or an empty inner
                    // list hides the section.
                    if (bean.materialList != null) {
                        List<BeanMaterial.MaterialMessage.MaterialData> list = bean.materialList.getList();
                        if (!MyUtils.isListEmpty(list)) {
                            mLayout_material.setVisibility(View.VISIBLE);
                            mGridMaterial.setAdapter(new MaterialAdapter(mActivity, list));
                        } else {
                            mLayout_material.setVisibility(View.GONE);
                        }
                    } else {
                        mLayout_material.setVisibility(View.GONE);
                    }
                    if (isFirst) {
                        // Cleared only on a non-null response, so a failed first load keeps
                        // onResume reloading on every resume.
                        isFirst = false;
                    }
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                } else {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
                // Called on both branches so the pull-to-refresh indicator ends whether or not the
                // bean was null.
                Tools.stopXScrollView(mXsl);
            }

            @Override
            public void onNg(String errMsg) {
                // The error page carries the retry button wired in initView, which calls
                // getData(true).
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                Tools.stopXScrollView(mXsl);
            }
        });
    }

    /**
     * Fetches only the in-progress projects when Tools.isLoginNoHint is true; otherwise, or on
     * failure, the project list is hidden. On success the adapter is reset even if orders is
     * empty, but the project id is stored only when there is at least one order.
     */
    private void initProData() {
        if (Tools.isLoginNoHint()) {
            mHttpApi.getIngProInfo(mActivity, mSp.getUserId(), mSp.getUserTokenId(), mSp.getUserToken(), new WawuHttpClient.ResponseListener() {
                @Override
                public void onOK(Object data) {
                    IngProjectListBean bean = (IngProjectListBean) data;
                    if (bean.isSuccess()) {
                        SharedPreferUtil.getInstance().setUserOrder(true);
                        mListViewProjects.setVisibility(View.VISIBLE);
                        mAdapter.resetData(bean.orders);
                        if (!MyUtils.isListEmpty(bean.orders)) {
                            mSp.setMyProjectId(bean.orders.get(0).id);
                        }
                    } else {
                        SharedPreferUtil.getInstance().setUserOrder(false);
                        mListViewProjects.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNg(String errMsg) {
                    mListViewProjects.setVisibility(View.GONE);
                }
            });
        } else {
            mListViewProjects.setVisibility(View.GONE);
        }
    }

    private void initMatData() {
        // Requests page 1 with 10 items and a null filter; the section is shown only when the
        // returned list is non-empty.
        mHttpApi.postMaterial(mActivity, 1, 10, null, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object data) {
                BeanMaterial beanMaterial = (BeanMaterial) data;
                BeanMaterial.MaterialMessage mes = beanMaterial.getMessage();
                List<BeanMaterial.MaterialMessage.MaterialData> matData = mes.getList();
                if (matData != null && matData.size() > 0) {
                    mLayout_material.setVisibility(View.VISIBLE);
                    mGridMaterial.setAdapter(new MaterialAdapter(mActivity, matData));
                } else {
                    mLayout_material.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNg(String errMsg) {
                mLayout_material.setVisibility(View.GONE);
            }
        });
        // Runs right after the request is queued, not when its response arrives, so the refresh
        // indicator stops before materials load.
        Tools.stopXScrollView(mXsl);
    }

    /**
     * Fetches completed-order cases on their own and shows the case grid only when the list is
     * non-empty; an error hides it.
     */
    private void initCaseData() {
        mHttpApi.postOrderCompleteList(mActivity, new WawuHttpClient.ResponseListener() {

            @Override
            public void onOK(Object data) {
                BeanOrderComplete beanCase = (BeanOrderComplete) data;
                List<BeanOrderComplete.CaseData> list = beanCase.getList();
                if (list != null && list.size() > 0) {
                    mLayout_case.setVisibility(View.VISIBLE);
                    mGridCase.setAdapter(new DecorateCaseAdapter(mActivity, list));
                } else {
                    mLayout_case.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNg(String errMsg) {
                mLayout_case.setVisibility(View.GONE);
            }
        });
    }

    private void initWikiData() {
        mHttpApi.postArticleList(mActivity, new WawuHttpClient.ResponseListener() {

            @Override
            public void onOK(Object data) {
                BeanArticle articleBean = (BeanArticle) data;
                List<BeanArticle.ArticleData> list = articleBean.getMessage();
                // New articles are added to mArticleList without clearing it first, so the list
                // grows with each call.
                mArticleList.addAll(list);
                if (mArticleList != null && mArticleList.size() > 0) {
                    mLayout_wiki.setVisibility(View.VISIBLE);
                    mFcf.setAdapter(new HomeWikiAdapter(mActivity, mArticleList));
                    if (mArticleList.size() > 1) {
                        mFcf.setSelection(1);
                    }
                } else {
                    mLayout_wiki.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNg(String errMsg) {
                mLayout_wiki.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches recent evaluations on their own, replacing mEvaList on a non-empty result and hiding
     * the strip otherwise.
     */
    private void initEvaData() {
        mHttpApi.postRecentList(mActivity, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object data) {
                BeanHomeEva beanHomeEva = (BeanHomeEva) data;
                List<BeanHomeEva.EvaData> list = beanHomeEva.getMessage();
                if (list != null && list.size() > 0) {
                    mLayout_eva.setVisibility(View.VISIBLE);
                    mEvaList.clear();
                    mEvaList.addAll(list);
                    mFtv.setData(mEvaList, mItemDataListener, mLayout_eva);
                } else {
                    mLayout_eva.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNg(String errMsg) {
                mLayout_eva.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Replaces both ad lists with the fetched ones and rebuilds the URLs in the same order; on
     * failure the carousel keeps what it had.
     */
    private void initAdsData() {
        mHttpApi.postAdList(mActivity, new WawuHttpClient.ResponseListener() {

            @Override
            public void onOK(Object data) {
                BeanAds bean = (BeanAds) data;
                List<BeanAds.AdsList> list = bean.getList();
                mAdsList.clear();
                mAdsUrlList.clear();
                mAdsList.addAll(list);
                for (BeanAds.AdsList each : list) {
                    mAdsUrlList.add("http://img.homedecor.example/images/" + each.getPic());
                }
                fillAdsData();
            }

            @Override
            public void onNg(String errMsg) {

            }
        });
    }

    private void fillAdsData() {
        // Returns early when either list is empty, so the carousel never gets an empty URL list.
        if (mAdsUrlList.size() == 0 || mAdsList.size() == 0) {
            return;
        }
        mIcv.setImageResources(mAdsUrlList, new ImageCycleViewListener() {

            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                // The carousel hands image loading back to this callback, which uses the shared
                // image loader.
                ImageLoaderUtil.getInstance().display(imageURL, imageView);
            }

            @Override
            public void onImageClick(int position, View imageView) {
                // Valid because URL i was built from ad i, so the carousel position is also the
                // index into mAdsList.
                BeanAds.AdsList ad = mAdsList.get(position);
                // Only type 1 ads react to a tap: their extend value is passed as the "url" extra
                // to WebActivity. Any other type does nothing.
                if (ad.getType() == 1) {
                    Intent intent = new Intent(mActivity, WebActivity.class);
                    intent.putExtra("url", ad.getExtend());
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    private void initView() {
        WawuHeadLayout headLayout = (WawuHeadLayout) mParent.findViewById(R.id.headLayout);
        headLayout.hideLeftDrawable();
        headLayout.setMidTextView(R.string.decorate);
        headLayout.setLeftTextView("智能家居");
        headLayout.setRight2Drawable(R.mipmap.phone);
        headLayout.setHeadClickListener(true, false, true);
        headLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                // Code 1 opens the smart-home screen with the stored house id and password; any
                // other code dials the fixed number.
                if (code == 1) {
                    MyUtils.goSmartHouse(getActivity(), mSp.getHouseId(), mSp.getSmartPwd());
                } else {
                    Tools.callTo(mActivity, "400-000-0000");
                }
            }
        });
        mMultiStateView = (MultiStateView) mParent.findViewById(R.id.multiStateView);
        // The retry button sits inside the error state's view, so it can be reached only while
        // that state is shown.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(true);
            }
        });
        mXsl = (XScrollView) mParent.findViewById(R.id.id_xsl);
        Tools.setXScrollView(mXsl, false);
        mXsl.setIXScrollViewListener(this);
        // The content is inflated on its own with no parent and handed to the scroll view with
        // setView further down.
        View decorate = LayoutInflater.from(mActivity).inflate(R.layout.decorate_scroll_view_content, null);
        if (decorate != null) {
            mIcv = (ImageCycleView) decorate.findViewById(R.id.id_icl);
            // The cast assumes the carousel's parent in that layout is a LinearLayout. The height
            // is a quarter of the screen height, so a 1920-pixel-tall screen gets a 480-pixel
            // banner at full screen width.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIcv.getLayoutParams();
            lp.height = Tools.getScreenHeight(mActivity) / 4;
            lp.width = Tools.getScreenWidth(mActivity);
            mIcv.setLayoutParams(lp);
            mListViewProjects = (WawuListView) decorate.findViewById(R.id.list_project);
            mListViewProjects.setOnItemClickListener(this);
            decorate.findViewById(R.id.click_1).setOnClickListener(this);
            decorate.findViewById(R.id.click_2).setOnClickListener(this);
            decorate.findViewById(R.id.click_3).setOnClickListener(this);
            decorate.findViewById(R.id.click_4).setOnClickListener(this);
            decorate.findViewById(R.id.click_5).setOnClickListener(this);
            decorate.findViewById(R.id.click_6).setOnClickListener(this);
            decorate.findViewById(R.id.click_7).setOnClickListener(this);
            decorate.findViewById(R.id.click_8).setOnClickListener(this);
            decorate.findViewById(R.id.click_9).setOnClickListener(this);
            decorate.findViewById(R.id.click_10).setOnClickListener(this);
            decorate.findViewById(R.id.click_11).setOnClickListener(this);
            mLayout_eva = (LinearLayout) decorate.findViewById(R.id.layout_eva);
            mFtv = (FlipTextView) decorate.findViewById(R.id.flip_txt);
            mLayout_wiki = (LinearLayout) decorate.findViewById(R.id.layout_wiki);
            decorate.findViewById(R.id.layout_wiki_child).setOnClickListener(this);
            mFcf = (FancyCoverFlow) decorate.findViewById(R.id.fancyCoverFlow);
            // Unselected items keep full scale (1.0), items are spaced 30 apart with a maximum
            // rotation of 2, and an action distance of Integer.MAX_VALUE applies the effect at any
            // distance from the center.
            mFcf.setUnselectedScale(1.0f);
            mFcf.setSpacing(30);
            mFcf.setMaxRotation(2);
            mFcf.setScaleDownGravity(0.1f);
            mFcf.setActionDistance(Integer.MAX_VALUE);
            mFcf.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Intent intent = new Intent(mActivity, WiKiDetailActivity.class);
                    // position indexes mArticleList directly, which matches because
                    // HomeWikiAdapter is built from that same list.
                    intent.putExtra("id", mArticleList.get(position).getId());
                    mActivity.startActivity(intent);
                }
            });
            mLayout_case = (LinearLayout) decorate.findViewById(R.id.layout_case);
            mGridCase = (WawuGridView) decorate.findViewById(R.id.id_wgv_case);
            mLayout_material = (LinearLayout) decorate.findViewById(R.id.layout_material);
            mGridMaterial = (WawuGridView) decorate.findViewById(R.id.id_wgv_material);
            decorate.findViewById(R.id.layout_material_child).setOnClickListener(this);
        }
        mXsl.setView(decorate);

        // Created here, after mListViewProjects is found, so that getData's resetData calls always
        // have an adapter to fill.
        mAdapter = new ProjectListAdapter(getActivity());
        mListViewProjects.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads without the loading page; getData stops the refresh indicator
        // when the response or error arrives.
        getData(false);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onClick(View v) {
        // The package tiles map to detail positions: click_1 to click_5 pass 0 to 4, click_6
        // passes 0 again, and click_7 to click_11 pass 5 to 9.
        switch (v.getId()) {
            case R.id.layout_material_child:
                mActivity.startActivity(new Intent(mActivity, MaterialActivity.class));
                break;
            case R.id.click_1:
                gotoPackageDetails(0);
                break;
            case R.id.click_2:
                gotoPackageDetails(1);
                break;
            case R.id.click_3:
                gotoPackageDetails(2);
                break;
            case R.id.click_4:
                gotoPackageDetails(3);
                break;
            case R.id.click_5:
                gotoPackageDetails(4);
                break;
            case R.id.click_6:
                gotoPackageDetails(0);
                break;
            case R.id.click_7:
                gotoPackageDetails(5);
                break;
            case R.id.click_8:
                gotoPackageDetails(6);
                break;
            case R.id.click_9:
                gotoPackageDetails(7);
                break;
            case R.id.click_10:
                gotoPackageDetails(8);
                break;
            case R.id.click_11:
                gotoPackageDetails(9);
                break;
            case R.id.layout_wiki_child:
                mActivity.startActivity(new Intent(getActivity(), WiKiActivity.class));
                break;
            default:
                break;
        }
    }

    private void gotoPackageDetails(int position) {
        Intent intent = new Intent(mActivity, DecorateDetailsActivity.class);
        // DecorateDetailsActivity reads the tile index from the "position" extra.
        intent.putExtra("position", position);
        mActivity.startActivity(intent);
    }

    private FlipTextView.ItemDataListener mItemDataListener = new FlipTextView.ItemDataListener() {
        @Override
        public void onItemClick(int position) {
            Intent intent = new Intent(mActivity, EvaluationActivity.class);
            // The whole evaluation list is sent whatever item was tapped; the cast works because
            // mEvaList is an ArrayList.
            intent.putExtra("data", (Serializable) mEvaList);
            mActivity.startActivity(intent);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A null item from the adapter ends the tap with no navigation.
        IngProjectListBean.IngProjectBean bean = mAdapter.getItem(position);
        if (null == bean) {
            return;
        }
        // Opens the live site view for the tapped project's id.
        SiteLiveActivity.go(getActivity(), bean.id);
    }
}
