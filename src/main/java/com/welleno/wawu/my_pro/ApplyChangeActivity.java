/*
 * Shows one request to change a project's work schedule and lets the user approve or reject it.
 * onCreate reads the project name, orderId and id from the Intent, builds the list header and
 * footer, and calls onRefresh, which loads the detail through mHttpApi. A successful load fills
 * the header with the step, changed day count, reason and auto-approve tip. calMonths then turns
 * the current workdays and the requested dates into one MonthBean per calendar month for
 * MonthListAdapter. The confirm button asks in a dialog and the cancel button collects a rejection
 * reason; each then sends checkApplyChange and finishes on success.
 */
package com.welleno.wawu.my_pro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welleno.wawu.R;
import com.welleno.wawu.application.WawuApplication;
import com.welleno.wawu.bean.ChangeListBean;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.my_pro.adapter.MonthListAdapter;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.LogUtils;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.calendar.WorkDayBean;
import com.welleno.wawu.view.dialog.InputDialog;
import com.welleno.wawu.view.dialog.MyAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * mHttpApi and mActivity come from BaseActivity; the dialogs below are created on first use and
 * then reused.
 */
public class ApplyChangeActivity extends BaseActivity {

    /**
     * Yields a zero-padded year-month prefix that calMonths matches against workDate strings with
     * startsWith.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM");
    @Bind(R.id.headLayout)
    WawuHeadLayout mHead;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.listview)
    ListView mListView;
    @Bind(R.id.tv_tip)
    TextView mTvTip;
    private TextView mTvStep, mTvDay, mTvReason;
    private MonthListAdapter mAdapter;

    /**
     * mData is the last response; mOldData is its current workday list and mChangeData the
     * requested dates parsed from updateOrderWorkDay.dates.
     */
    private ChangeListBean mData;
    private List<WorkDayBean> mOldData;
    private List<WorkDayBean> mChangeData;
    private InputDialog mInputDialog;
    private MyAlertDialog mDialog;

    /**
     * Shared by getPre and getTime; each call overwrites year, month and day, so only the time of
     * day carries over between calls.
     */
    private Calendar mCalendar;
    private String proName;
    private int orderId;
    private int id;

    /**
     * The extra keys here must match the ones read in onCreate.
     */
    public static void go(Context context, String proName, int orderId, int id) {
        Intent it = new Intent(context, ApplyChangeActivity.class);
        it.putExtra("proName", proName);
        it.putExtra("orderId", orderId);
        it.putExtra("id", id);
        context.startActivity(it);
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_change_apply;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        proName = getIntent().getStringExtra("proName");
        orderId = getIntent().getIntExtra("orderId", 0);
        id = getIntent().getIntExtra("id", 0);

        // The head views are used right after super.onCreate, so BaseActivity must have bound them
        // there from layoutRes().
        mHead.setMidTextView(proName);
        mHead.setRight2TextView("历史纪录");
        mHead.setHeadClickListener(true, false, true);
        mHead.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                // Code 1 closes the screen; every other code opens the history list for this
                // order.
                if (code == 1) {
                    finish();
                } else {
                    ChangeListActivity.go(mActivity, orderId, proName);
                }
            }
        });

        // 1: 错误状态视图
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRefresh();
                    }
                }
        );


        // Header and footer are added before setAdapter, which older ListView versions require.
        initHeader();

        mAdapter = new MonthListAdapter(mActivity);
        mListView.setAdapter(mAdapter);
        onRefresh();
    }

    private void initHeader() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.header_list_change,
                null);
        mTvStep = (TextView) view.findViewById(R.id.step);
        mTvDay = (TextView) view.findViewById(R.id.day);
        mTvReason = (TextView) view.findViewById(R.id.reason);

        view.findViewById(R.id.ll_status).setVisibility(View.GONE);
        view.findViewById(R.id.ll_refuse).setVisibility(View.GONE);
        view.findViewById(R.id.ll_divider).setVisibility(View.GONE);
        // Passing false makes header and footer non-selectable rows; the status, refusal and
        // divider rows of this header layout are hidden on this screen.
        mListView.addHeaderView(view, null, false);

        view = LayoutInflater.from(mActivity).inflate(R.layout.footer_change_desc,
                null);
        mListView.addFooterView(view, null, false);

    }

    private void setHeaderData() {
        // Expects onRefresh to have set mData with non-null updateOrderWorkDay and day.
        setStep(mTvStep, WawuApplication.getInstance().getStepNameById(mData.updateOrderWorkDay.nowType), mData.updateOrderWorkDay.isWeekWork(), mData.day
                .dayIndex, mData.day.dayNum);
        mTvDay.setText(mData.updateOrderWorkDay.updateSumDay + "天");
        mTvReason.setText(mData.updateOrderWorkDay.updateReason);

        mChangeData = new ArrayList<>();
        // Empty dates leave mChangeData empty; otherwise each comma-separated entry becomes one
        // WorkDayBean, e.g. "a,b" gives two.
        if (!TextUtils.isEmpty(mData.updateOrderWorkDay.dates)) {
            String[] array = mData.updateOrderWorkDay.dates.split(",");
            for (int i = 0; i < array.length; i++) {
                mChangeData.add(new WorkDayBean(array[i]));
            }
        }

        // Without showTime the auto-approve tip is hidden.
        if(TextUtils.isEmpty(mData.updateOrderWorkDay.showTime)){
            mTvTip.setVisibility(View.GONE);
        }
        else{
            mTvTip.setVisibility(View.VISIBLE);
            mTvTip.setText("还有" + mData.updateOrderWorkDay.showTime + "自动同意");
        }
    }

    private void setStep(TextView view, String name, boolean isWorkday, int stepTime, int stepAllTime) {
        StringBuilder sb = new StringBuilder();
        sb.append(name);
        String str = "(周末不施工)";
        // The grey suffix says whether weekends are worked, chosen by isWorkday.
        if (isWorkday) {
            str = "(周末施工)";
        }
        sb.append("<font color=\"#969696\">" + str + "</font>");

        view.setText(Html.fromHtml(sb.toString()));
    }

    public void onRefresh() {
        // 3: 加载中, 1: 错误
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Reached from onCreate and from the retry button; the view stays in the loading state
        // until one of the callbacks below switches it.
        mHttpApi.getChangeDetail(mActivity, orderId, id, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                mData = (ChangeListBean) object;
                // An empty workday list counts as a failure and shows the error view; otherwise
                // the adapter's skip-week flag is set before calMonths fills it.
                if (!MyUtils.isListEmpty(mData.orderWorkDay)) {
                    mOldData = mData.orderWorkDay;
                    mAdapter.setIsSkipWeek(mData.updateOrderWorkDay
                            .isWeek);
                    setHeaderData();
                    calMonths();
                } else {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }

            @Override
            public void onNg(String errMsg) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // If mDialog.dismiss() returns true the press is used up by that dialog; otherwise an open
        // input dialog is closed; only failing both does the screen go back.
        if (mDialog != null && mDialog.dismiss()) {

        } else if (mInputDialog != null && mInputDialog.isShowing()) {
            mInputDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.btn_cancel)
    void cancel() {
        // The input dialog and its listener are built once; later taps reuse them.
        if (mInputDialog == null) {
            mInputDialog = new InputDialog(mActivity, new InputDialog
                    .OnOkListener() {
                @Override
                public void onOk(String content) {
                    // An empty reason only shows a toast and sends nothing; false marks the review
                    // as a rejection, with content as the reason.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.show("请填写拒绝理由");
                    } else {
                        mHttpApi.checkApplyChange(mActivity, false, id, content, new WawuHttpClient.ResponseListener() {
                            @Override
                            public void onOK(Object object) {
                                ToastUtil.show("数据提交成功");
                                finish();
                            }

                            @Override
                            public void onNg(String errMsg) {
                                ToastUtil.show("数据提交失败，请重试");
                            }
                        });
                    }
                }
            });
        }
        mInputDialog.show();
    }

    @OnClick(R.id.btn_comfirm)
    void comfirm() {
        // The dialog is built once, but title, message and buttons are applied again on each tap.
        if (mDialog == null) {
            mDialog = new MyAlertDialog(mActivity).builder();
        }
        mDialog.setTitle("提示").setMsg("您是否同意该工期调整申请？").setNegativeButton("取消", null)
                .setPositiveButton("确认",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // true approves; no reason text is sent.
                                mHttpApi.checkApplyChange(mActivity, true, id, null, new WawuHttpClient.ResponseListener() {
                                    @Override
                                    public void onOK(Object object) {
                                        ToastUtil.show("数据提交成功");
                                        finish();
                                    }

                                    @Override
                                    public void onNg(String errMsg) {
                                        ToastUtil.show("数据提交失败，请重试");
                                    }
                                });
                            }
                        });
        mDialog.show();
    }

    private void calMonths() {
        // onRefresh already checked this list, but an empty one still shows the error view here.
        if (MyUtils.isListEmpty(mOldData)) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else {
            List<MonthBean> datas = new ArrayList<>();
            // The span of months comes from the first and last entries, so mOldData must be in
            // date order; changed dates outside that span fall into no month.
            WorkDayBean first = mOldData.get(0);
            WorkDayBean last = mOldData.get(mOldData.size() - 1);
            //  左右时间取值
            int year_l = 0, month_l = 0, day_l = 0;
            int allMonth_l;
            if (first != null) {
                if (first.workDate != null) {
                    LogUtils.e("第一天日期：" + first.workDate);
                    String[] array = first.workDate.split("-");
                    // Only a three-part yyyy-MM-dd string is read, otherwise the values stay 0; a
                    // non-numeric part makes Integer.valueOf throw NumberFormatException.
                    if (array != null && array.length == 3) {
                        year_l = Integer.valueOf(array[0]);
                        month_l = Integer.valueOf(array[1]);
                        day_l = Integer.valueOf(array[2]);
                    }
                }
            }

            int year_r = 0, month_r = 0, day_r = 0;
            int allMonth_r;
            if (last != null) {
                if (last.workDate != null) {
                    LogUtils.e("最后一天日期：" + last.workDate);
                    String[] array = last.workDate.split("-");
                    if (array != null && array.length == 3) {
                        year_r = Integer.valueOf(array[0]);
                        month_r = Integer.valueOf(array[1]);
                        day_r = Integer.valueOf(array[2]);
                    }
                }
            }


            // Counting months as year*12+month lets the span cross year ends: first month 11 and
            // last month 2 of the next year differ by 12+2-11 = 3, giving size 4.
            allMonth_l = year_l * 12 + month_l;
            allMonth_r = year_r * 12 + month_r;

            int size = allMonth_r - allMonth_l + 1;
            MonthBean mBean;
            int year;
            int month;
            for (int i = 0; i < size; i++) {
                mBean = new MonthBean();
                year = year_l;
                month = month_l + i;
                // Normalises month overflow: month_l 11 with i 2 gives 13, so year becomes year_l
                // + 12/12 = year_l + 1 and month becomes 12 % 12 + 1 = 1.
                if (month > 12) {
                    year = year_l + (month - 1) / 12;
                    month = (month - 1) % 12 + 1;
                }
                mBean.year = year;
                mBean.month = month;
                ArrayList<WorkDayBean> list = new ArrayList<>();
                ArrayList<WorkDayBean> newList = new ArrayList<>();
                // Each month scans every old and changed entry, so the work grows with months
                // times entries.
                String pre = getPre(mBean.year, mBean.month);

                for (WorkDayBean bean : mOldData) {
                    if (bean.workDate != null && bean.workDate.startsWith(pre)) {
                        list.add(bean);
                    }
                }
                for (WorkDayBean bean : mChangeData) {
                    if (bean.workDate != null && bean.workDate.startsWith(pre)) {
                        newList.add(bean);
                    }
                }
                mBean.list = list;
                mBean.newList = newList;
                datas.add(mBean);

            }
            mAdapter.setTime(getTime(year_l, month_l, day_l), getTime(year_r, month_r, day_r), 0L);
            mAdapter.resetData(datas);
            // 0: 内容
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

        }
    }

    /**
     * DAY_OF_MONTH is set to 1 so that the current day, e.g. 31, cannot roll a shorter month into
     * the next before formatting.
     */
    private String getPre(int year, int month) {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month - 1);
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        return mFormat.format(mCalendar.getTime());
    }

    /**
     * Only year, month and day are set, so the returned millis keep the time of day from when
     * mCalendar was created.
     */
    private long getTime(int year, int month, int day) {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month - 1);
        mCalendar.set(Calendar.DAY_OF_MONTH, day);
        return mCalendar.getTimeInMillis();
    }
}
