/*
 * Shows a paged list of site entries fetched through mHttpApi.postIngOrders, ten per page, with a
 * keyword filter and a detail/compact display switch. onCreateView wires the views in initView,
 * may offer a city switch through startLocation, then loads the first page through initData.
 * Refresh, retry and a returned search reset startIndex to 0 and reload, while load-more adds 10
 * first. Each request remembers its own offset, so its callback can tell a refresh from a later
 * page and pageFailed can undo a failed load-more. mDatas is the single list the adapter shows;
 * the adapter is built on the first successful page and picks up any display mode chosen earlier.
 */
package com.welleno.wawu.site.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.ChooseActivity;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.site.activity.TabSiteSearchActivity;
import com.welleno.wawu.site.adapter.TabSiteXListAdapter;
import com.welleno.wawu.site.bean.BeanSiteLive;
import com.welleno.wawu.user.activity.UserDataActivity;
import com.welleno.wawu.utils.BaseFragment;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class TabSiteXListViewFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener
{
    /**
     * Both request codes are started from the host activity, so their results reach
     * onActivityResult here only if that activity passes them on to this fragment.
     */
    private static final int REQUESTCODE_CITY = 0;
    private static final int REQUESTCODE_SEARCH = 1;

    /**
     * Extra name read from the search screen's result to get the keyword.
     */
    public static final String KEY = "search";

    private View mParent;
    private WawuHeadLayout mHeadLayout;

    private XListView mXListView;
    private LinearLayout mLayoutInfo;
    private MultiStateView mMultiStateView;

    /**
     * Owned here and handed to the adapter as is, so clearing or appending it and then calling
     * notifyDataSetChanged updates the rows.
     */
    private List<BeanSiteLive.LiveData> mDatas = new ArrayList<>();
    /**
     * Offset of the most recently requested page: 0 for the first page, then 10, 20 and so on.
     */
    private int startIndex = 0;
    private TabSiteXListAdapter mAdapter;
    /**
     * Keyword sent with every request; refresh and retry set it back to empty, so a
     * pull-to-refresh after a search lists everything again.
     */
    private String mSearch = "";
    /**
     * Null until the mode checkbox is toggled; while it is null the adapter keeps its own default
     * mode.
     */
    private Boolean mDisplayMode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mParent = inflater.inflate(R.layout.fragment_tab_site_xl, container, false);
        // initView must run before initData because the load callbacks use mXListView and
        // mMultiStateView.
        initView();
        startLocation();
        initData();
        return mParent;
    }

    /**
     * 定位城市与已保存城市不一致时提示切换
     */
    private void startLocation()
    {
        // 定位点名称为空或者与当前定位点名称不符
        if (Tools.isEmpty(mSp.getCityName())
                || !(mApp.getCityName().equals(mSp.getCityName())))
        {
            // Triggered when no city name is saved or the saved one differs from the application's
            // located city.
            showChangeDialog();
        }
    }

    /**
     * 弹出地址更改提示框
     */
    private void showChangeDialog()
    {
        new AlertDialog.Builder(mActivity)
                .setMessage("系统定位到您现在在" + mApp.getCityName() + ",是否切换到" + mApp.getCityName() + "?")
                .setNegativeButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        // Only this button saves the located city name and id into mSp; the other
                        // button leaves the saved city unchanged.
                        mSp.setCityName(mApp.getCityName());
                        mSp.setCityID(mApp.getCityId());
                    }
                })
                .setPositiveButton("取消", null)
                .show();
    }

    private void initData()
    {
        // Captured so the callback knows which page it answers, even if a refresh or load-more has
        // changed startIndex while the request was in flight.
        final int requestIndex = startIndex;
        mHttpApi.postIngOrders(mActivity, requestIndex, mSearch, new WawuHttpClient.ResponseListener()
        {
            @Override
            public void onOK(Object object)
            {
                // Ends the pull-to-refresh or load-more animation whatever the outcome.
                Tools.stopXListView(mXListView);
                BeanSiteLive beanBase = (BeanSiteLive) object;
                List<BeanSiteLive.LiveData> datas = beanBase.getMessage();
                // A null list on the first page shows state 1, the view holding the retry button;
                // on a later page it steps the offset back. An empty list
                // counts as success and, on a refresh, empties the list.
                if (datas == null)
                {
                    pageFailed(requestIndex);
                } else
                {
                    // 如果是刷新需要清空数据
                    if (requestIndex == 0)
                    {
                        mDatas.clear();
                    }
                    mDatas.addAll(datas);
                    // Ten is the page size: a page of 7 items means nothing follows, so load-more
                    // is turned off, and a full page of 10 turns it back on.
                    if (datas.size() < 10)
                    {
                        // 失能加载更多
                        mXListView.setPullLoadEnable(false);
                    } else
                    {
                        // 使能加载更多
                        mXListView.setPullLoadEnable(true);
                    }
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    // The adapter is created lazily on the first successful page and applies any
                    // display mode chosen before it existed.
                    if (mAdapter == null)
                    {
                        mAdapter = new TabSiteXListAdapter(mActivity, mDatas);
                        if (mDisplayMode != null)
                        {
                            mAdapter.setDisplayMode(mDisplayMode);
                        }
                        mXListView.setAdapter(mAdapter);
                    } else
                    {
                        mAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onNg(String err)
            {
                Tools.stopXListView(mXListView);
                // A network or server failure is handled like a null list, and the error text is
                // then shown as a toast.
                pageFailed(requestIndex);
                ToastUtil.show(err);
            }
        });
    }

    /**
     * A failed first page shows the error view; a failed later page steps the offset back, unless
     * a refresh or another page has moved it since.
     */
    private void pageFailed(int requestIndex)
    {
        if (requestIndex > 0)
        {
            // For example, a load-more to 20 that fails while startIndex is still 20 returns it to
            // 10, so the next load-more asks for 20 again; if a refresh has already set it to 0,
            // it stays 0.
            if (startIndex == requestIndex)
            {
                startIndex = requestIndex - 10;
            }
        } else
        {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * 初始化布局
     */
    private void initView()
    {
        mHeadLayout = (WawuHeadLayout) mParent.findViewById(R.id.headLayout);
        mHeadLayout.hideLeftDrawable();
        mHeadLayout.setMidTextView(R.string.site);
        mHeadLayout.setLeftTextView("厦门");
        mHeadLayout.setLeftDrawableRight(R.mipmap.arrow_city_down);

        mHeadLayout.setHeadClickListener(true, false, false);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener()
        {
            @Override
            public void clickHead(int code)
            {
                // Every header click opens the city chooser, whatever code is passed; the chosen
                // name comes back through onActivityResult.
                Intent intent = new Intent(mActivity, ChooseActivity.class);
                mActivity.startActivityForResult(intent, REQUESTCODE_CITY);
            }
        });

        mParent.findViewById(R.id.id_tab_site_search).setOnClickListener(this);
        mLayoutInfo = (LinearLayout) mParent.findViewById(R.id.layout_areaInfo);
        // The area-info banner opens the user data screen; its cancel button, handled in onClick,
        // only hides it.
        mLayoutInfo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(mActivity, UserDataActivity.class));
            }
        });
        mParent.findViewById(R.id.id_cancel).setOnClickListener(this);

        mMultiStateView = (MultiStateView) mParent.findViewById(R.id.multiStateView);
        // 默认为加载状态
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // 错误页面 重试按钮
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Retry drops the keyword and returns to the first page, showing the loading state
                // while the request runs.
                startIndex = 0;
                mSearch = "";
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                initData();
            }
        });

        CheckBox cb_mode = (CheckBox) mParent.findViewById(R.id.id_tab_site_mode);
        cb_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The mapping is inverted: checked passes false to setMode, unchecked passes true.
                if(isChecked)
                {
                    setMode(false);
                }else
                {
                    setMode(true);
                }
            }
        });

        mXListView = (XListView) mParent.findViewById(R.id.id_tab_site_xl);
        Tools.setXListView(mXListView, false);
        // This fragment receives the list's onRefresh and onLoadMore calls.
        mXListView.setXListViewListener(this);
        MyUtils.addImgLoadControl(mXListView);

        // 登录并未设置区域则显示，否则不显示
        if (Tools.isLoginNoHint() && Tools.isEmpty(mSp.getUserAreaTitle()))
        {
            mLayoutInfo.setVisibility(View.VISIBLE);
        } else
        {
            mLayoutInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 设置显示详情或者简洁模式
     */
    private void setMode(boolean mode)
    {
        // Before the first successful load there is no adapter, so the mode is kept and
        // applied to the adapter created later.
        mDisplayMode = mode;
        if(mAdapter!=null)
        {
            mAdapter.setDisplayMode(mode);
        }
    }

    @Override
    public void onRefresh()
    {
        startIndex = 0;
        mSearch = "";
        initData();
    }

    @Override
    public void onLoadMore()
    {
        // Advances before the request so the callback captures the new offset, for example 10
        // becomes 20; pageFailed steps it back if that page fails.
        startIndex += 10;
        initData();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.id_tab_site_search:
                // 搜索现场
                Intent intent = new Intent(mActivity, TabSiteSearchActivity.class);
                mActivity.startActivityForResult(intent, REQUESTCODE_SEARCH);
                break;
            case R.id.id_cancel:
                // Only the view's visibility changes; initView decides again the next time the
                // view is created.
                mLayoutInfo.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are acted on; a cancelled chooser or search
        // changes nothing.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case REQUESTCODE_CITY:
                    if (data != null)
                    {
                        String cityName = data.getStringExtra("city_name");
                        // Only the header label changes; the saved city and the loaded list stay
                        // as they were.
                        mHeadLayout.setLeftTextView(cityName);
                    }
                    break;
                case REQUESTCODE_SEARCH:
                    if (data != null)
                    {
                        // A returned keyword replaces the current one and reloads from offset 0,
                        // so the refresh branch in initData clears the old rows.
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        mSearch = data.getStringExtra(KEY);
                        startIndex = 0;
                        initData();
                    }
                    break;
            }
        }
    }
}
