/*
 * Shows a construction site's progress one work day per page, with four radio buttons for the
 * stages. getSiteLiveData loads the order, one LiveDayFragment is built per work day, and the
 * pager and tab strip are bound to them. Each button's text and Integer tag come from the
 * application's step list by position. Clicking a button checks it and jumps to the first day of
 * that stage type. Swiping to a day checks the button matching that day's type without moving the
 * pager. While attached, the fragment holds TaskDetailActivity.IS_ACTION at true.
 */
package com.welleno.wawu.decorate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.welleno.wawu.R;
import com.welleno.wawu.application.WawuApplication;
import com.welleno.wawu.bean.SiteLiveBean;
import com.welleno.wawu.bean.WorkDayInfoBean;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.site.activity.TaskDetailActivity;
import com.welleno.wawu.site.adapter.SiteLivePagerAdapter;
import com.welleno.wawu.site.fragment.LiveDayFragment;
import com.welleno.wawu.utils.BaseFragment;
import com.welleno.wawu.utils.LogUtils;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 按施工阶段展示每日工地情况
 */
public class ControlsFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager mViewPager;
    private PagerSlidingTabStrip mPagerStrip;
    private RadioButton mRbStep1;
    private RadioButton mRbStep2;
    private RadioButton mRbStep3;
    private RadioButton mRbStep4;
    private MultiStateView mMultiStateView;
    private List<LiveDayFragment> mFragments;
    private SiteLivePagerAdapter mPageAdapter;
    private SiteLiveBean mData;
    /**
     * Project name passed to every day page; if a reply has no order, the previous value is kept.
     */
    private String proName;
    /**
     * Order id sent with every site data request.
     */
    private int orderId = 1;// 订单id

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Static flag that stays true from attach until onDetach resets it.
        TaskDetailActivity.IS_ACTION = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_controls, container, false);
        mMultiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        mRbStep1 = (RadioButton) view.findViewById(R.id.rb_step1);
        mRbStep2 = (RadioButton) view.findViewById(R.id.rb_step2);
        mRbStep3 = (RadioButton) view.findViewById(R.id.rb_step3);
        mRbStep4 = (RadioButton) view.findViewById(R.id.rb_step4);

        mViewPager = (ViewPager) view.findViewById(R.id.id_viewPager);
        mPagerStrip = (PagerSlidingTabStrip) view.findViewById(R.id.id_pagerStrip);
        // Page changes reach onPageSelected through the tab strip's listener, not through the
        // pager directly.
        mPagerStrip.setOnPageChangeListener(this);

        // 填充RadioButton
        mRbStep1.setText(WawuApplication.getInstance().getStepNameByPos(0));
        // chooseStep casts this tag to Integer, so step ids must be Integers; a null id makes the
        // button inert.
        mRbStep1.setTag(WawuApplication.getInstance().getStepIdByPos(0));
        mRbStep1.setOnClickListener(this);
        mRbStep2.setText(WawuApplication.getInstance().getStepNameByPos(1));
        mRbStep2.setTag(WawuApplication.getInstance().getStepIdByPos(1));
        mRbStep2.setOnClickListener(this);
        mRbStep3.setText(WawuApplication.getInstance().getStepNameByPos(2));
        mRbStep3.setTag(WawuApplication.getInstance().getStepIdByPos(2));
        mRbStep3.setOnClickListener(this);
        mRbStep4.setText(WawuApplication.getInstance().getStepNameByPos(3));
        mRbStep4.setTag(WawuApplication.getInstance().getStepIdByPos(3));
        mRbStep4.setOnClickListener(this);

        getData();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        TaskDetailActivity.IS_ACTION = false;
    }

    private void getData() {
        // 3: 加载中
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mHttpApi.getSiteLiveData(mActivity, orderId,
                0, new WawuHttpClient.ResponseListener() {
                    @Override
                    public void onOK(Object object) {
                        // Responses that arrive after the activity is gone or finishing are
                        // dropped, so views of a closed screen are not touched.
                        if (mActivity == null || mActivity != null && mActivity.isFinishing()) {
                            return;
                        }
                        mData = (SiteLiveBean) object;
                        if (mData == null) {
                            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        } else {
                            setProjectData();
                            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        }
                    }

                    @Override
                    public void onNg(String errMsg) {
                        if (mActivity == null || mActivity != null && mActivity.isFinishing()) {
                            return;
                        }
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                });
    }

    private void setProjectData() {
        if (mData.order != null) {
            proName = mData.order.projectName;
        }
        // With no work days no pages or adapter are set, but the first stage is still checked;
        // getPosByType then returns -1 and the pager is not moved.
        int size = MyUtils.getListSize(mData.orderWorkDays);
        if (size > 0) {
            if (mFragments == null) {
                mFragments = new ArrayList<>();
            }
            mFragments.clear();
            for (int i = 0; i < size; i++) {
                mFragments.add(LiveDayFragment.newInstance(mData.orderWorkDays.get(i), proName));
            }
            // Every load builds a new adapter over the rebuilt fragment list.
            mPageAdapter = new SiteLivePagerAdapter(getChildFragmentManager(), mFragments);
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.setAdapter(mPageAdapter);
            mPagerStrip.setViewPager(mViewPager);
        }

        // After each load the first stage is checked and the pager jumps to that stage's first
        // day.
        chooseStep(mRbStep1);
    }

    /**
     * 选择某个阶段时的动作
     *
     * @param view 当前选择的RadioButton
     */
    void chooseStep(View view) {
        // A non-Integer tag throws ClassCastException here; a null tag does nothing.
        Object obj = view.getTag();
        Integer value = (Integer) obj;
        if (value != null) {
            doChooseStep(value, true);
        }
    }

    /**
     * 具体阶段的操作
     *
     * @param value 要选择的步骤值
     */
    private void doChooseStep(int value, boolean isGoFirst) {
        // Every button whose tag equals the value is checked. isGoFirst is true for clicks and
        // loads, which jump to the stage's first day, and false for swipes, so swiping within a
        // stage does not snap back.
        getTagValue(mRbStep1, value, isGoFirst);
        getTagValue(mRbStep2, value, isGoFirst);
        getTagValue(mRbStep3, value, isGoFirst);
        getTagValue(mRbStep4, value, isGoFirst);
    }

    /**
     * Example: day types [2, 2, 3] and a click on the button tagged 3 set the pager to position 2;
     * a button tagged 2 goes to position 0.
     */
    private void getTagValue(RadioButton view, int v, boolean isGoFirst) {
        if (view != null) {
            Object obj = view.getTag();
            if (obj != null) {
                Integer value = (Integer) obj;
                if (value != null && value == v) {
                    view.setChecked(true);

                    if (isGoFirst) {
                        int pos = getPosByType(v);
                        if (pos > -1) {
                            mViewPager.setCurrentItem(pos);
                        }
                    }

                }
            }
        }
    }

    /**
     * Linear search for the first day whose type matches; returns -1 when none does.
     */
    private int getPosByType(int type) {
        int size = MyUtils.getListSize(mData.orderWorkDays);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (mData.orderWorkDays.get(i).type == type) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // mData is set here, because the pager only gets pages after a successful load has filled
        // it.
        WorkDayInfoBean item = mData.orderWorkDays.get(position);
        if (item != null) {
            LogUtils.e("position:" + position + ", item.type:" + item.type);
            doChooseStep(item.type, false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        chooseStep(v);
    }
}
