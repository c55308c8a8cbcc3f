/*
 * Shows one schedule change of an order. go passes the order id, change id and project name, and
 * onCreate reads them back. onCreate then adds a header and footer to the list and calls
 * onRefresh, which fetches the change detail. When the response has original work days,
 * setHeaderData fills the header and parses the change's comma-separated dates. calMonths then
 * groups the original and the changed days by year-month into MonthBean rows for MonthListAdapter.
 * calMonths needs mChangeData from setHeaderData first, and getPre and getTime share one Calendar
 * whose fields each call overwrites.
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

import com.welleno.wawu.R;
import com.welleno.wawu.application.WawuApplication;
import com.welleno.wawu.bean.ChangeListBean;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.my_pro.adapter.MonthListAdapter;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.LogUtils;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.calendar.WorkDayBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 变更方案详情
 */
public class ChangeDetailActivity extends BaseActivity {

    /**
     * Divider above the refusal row; setStatus hides it when the change succeeded.
     */
    private View mDivider;

    private View mLLStatus;
    /**
     * Row holding the refusal reason; setStatus hides it on success and the refusedReason check in
     * setHeaderData also sets its visibility.
     */
    private View mLLRefuse;

    private MonthListAdapter mAdapter;

    /**
     * Latest response from getChangeDetail; onOK assigns it before setHeaderData and calMonths
     * read it.
     */
    private ChangeListBean mData;
    /**
     * The change's new work days, rebuilt by setHeaderData on each response; calMonths filters it
     * month by month.
     */
    private List<WorkDayBean> mChangeData;
    /**
     * The order's original work days; calMonths takes its first entry as the start of the month
     * range and its last entry as the end.
     */
    private List<WorkDayBean> mOldData;

    /**
     * Both ids default to 0 when the intent lacks them and are sent as-is in getChangeDetail.
     */
    private int orderId;
    private int changeId;

    /**
     * The extra keys here must match the ones onCreate reads, or the ids fall back to 0.
     */
    public static void go(Context mActivity, int orderId, String proName, int changeId) {
        Intent i = new Intent(mActivity, ChangeDetailActivity.class);
        i.putExtra("changeId", changeId);
        i.putExtra("proName", proName);
        i.putExtra("orderId", orderId);
        mActivity.startActivity(i);
    }

    private TextView mTvStep;
    private TextView mTvDay;
    private TextView mTvReason;
    private TextView mTvStatus;
    private TextView mTvRefuseReason;

    @Bind(R.id.headLayout)
    WawuHeadLayout mHead;

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;

    @Bind(R.id.listview)
    ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getIntExtra("orderId", 0);
        changeId = getIntent().getIntExtra("changeId", 0);
        String proName = getIntent().getStringExtra("proName");

        mHead.setMidTextView(proName);
        mHead.setHeadClickListener(true, false, false);
        mHead.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                // The code argument is ignored, so any head click closes the screen.
                finish();
            }
        });

        // Header and footer are added before setAdapter, which ListView required before API 19.
        initHeader();

        mAdapter = new MonthListAdapter(mActivity);
        mListView.setAdapter(mAdapter);

        onRefresh();
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_change_detail;
    }

    private void initHeader() {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.header_list_change, null);
        mTvStep = (TextView) v.findViewById(R.id.step);
        mTvDay = (TextView) v.findViewById(R.id.day);
        mTvReason = (TextView) v.findViewById(R.id.reason);
        mTvStatus = (TextView) v.findViewById(R.id.status);
        mTvRefuseReason = (TextView) v.findViewById(R.id.refuse_reason);
        mLLStatus = v.findViewById(R.id.ll_status);
        mLLRefuse = v.findViewById(R.id.ll_refuse);
        mDivider = v.findViewById(R.id.ll_divider);
        // Passing false for isSelectable keeps taps on the header from being handled as item
        // clicks.
        mListView.addHeaderView(v, null, false);

        View fv = LayoutInflater.from(mActivity).inflate(R.layout.footer_change_desc, null);
        mListView.addFooterView(fv, null, false);
    }

    private void setHeaderData() {
        // Passes the step name, weekend flag and the day's position (dayIndex of dayNum) to
        // setStep for the first header line.
        setStep(mTvStep, WawuApplication.getInstance().getStepNameById(mData.updateOrderWorkDay.nowType)
                , mData.updateOrderWorkDay.isWeekWork(), mData.day.dayIndex, mData.day.dayNum);

        mTvDay.setText(mData.updateOrderWorkDay.updateSumDay + "天");

        setStatus(mTvStatus, mData.isSuccess(), mData.updateOrderWorkDay.getStatus());

        mTvReason.setText(mData.updateOrderWorkDay.updateReason);

        // This runs after setStatus, so for a non-empty refusedReason the row is shown here
        // regardless of what setStatus set.
        if (TextUtils.isEmpty(mData.updateOrderWorkDay.refusedReason)) {
            mLLRefuse.setVisibility(View.GONE);
        } else {
            mLLRefuse.setVisibility(View.VISIBLE);
            mTvRefuseReason.setText(mData.updateOrderWorkDay.refusedReason);
        }

        // A null or empty dates string leaves the list empty, so calMonths puts no changed days in
        // any month; three comma-separated entries give three beans.
        mChangeData = new ArrayList<>();
        if (!TextUtils.isEmpty(mData.updateOrderWorkDay.dates)) {
            String[] array = mData.updateOrderWorkDay.dates.split(",");
            for (int i = 0; i < array.length; i++) {
                mChangeData.add(new WorkDayBean(array[i]));
            }
        }
    }

    /**
     * Builds an HTML line such as the step name followed by 【2/10】 for dayIndex 2 and dayNum 10,
     * then the weekend note in grey. The weekend note is 周末施工 when isWeek is true and 周末不施工
     * otherwise.
     */
    private void setStep(TextView tv, String step, boolean isWeek, int dayIndex, int dayNum) {
        StringBuilder sb = new StringBuilder();
        sb.append(step);
        sb.append("【" + dayIndex + "/" + dayNum + "】");

        String work = "(周末不施工)";
        if (isWeek) {
            work = "(周末施工)";
        }

        sb.append("<font color=\"#969696\">" + work + "</font>");

        // Html.fromHtml turns the font tag into a colour span; the step text is inserted without
        // escaping.
        tv.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Colours the status text red by default and teal when isSuccess is true. Success also hides
     * the divider and the refusal row.
     */
    private void setStatus(TextView tv, boolean isSuccess, String status) {
        String color = "#df363d";
        if (isSuccess) {
            color = "#53bdb9";

            mDivider.setVisibility(View.GONE);
            mLLRefuse.setVisibility(View.GONE);
        }

        // String concatenation turns a null status into the text "null".
        tv.setText(Html.fromHtml("<font color=\"" + color + "\">" + status + "</font>"));

    }

    /**
     * 刷新页面数据
     */
    public void onRefresh() {
        // The loading state stays until a callback switches it to content or error.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mHttpApi.getChangeDetail(mActivity, orderId, changeId, new WawuHttpClient.ResponseListener() {

            @Override
            public void onOK(Object object) {
                mData = (ChangeListBean) object;

                // Without original work days there is no month range, so an empty orderWorkDay
                // goes straight to the error state.
                if (!MyUtils.isListEmpty(mData.orderWorkDay)) {
                    mOldData = mData.orderWorkDay;
                    mAdapter.setIsSkipWeek(mData.updateOrderWorkDay.isWeek);
                    // Order matters: setHeaderData builds mChangeData, which calMonths then reads.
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

    /**
     * Created lazily by whichever of getPre or getTime runs first; each call resets the fields it
     * needs.
     */
    private Calendar mCalendar;
    /**
     * Produces the year-month prefix compared with each workDate via startsWith.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM");

    private void calMonths() {
        // Repeats the emptiness guard so a direct call cannot index an empty list.
        if (MyUtils.isListEmpty(mOldData)) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            return;
        }

        List<MonthBean> datas = new ArrayList<>();
        WorkDayBean firstBean = mOldData.get(0);
        WorkDayBean lastBean = mOldData.get(mOldData.size() - 1);

        int year1 = 0;
        int month1 = 0;
        int day1 = 0;

        // If a workDate is missing or does not split into three parts, its year, month and day
        // stay 0.
        if (firstBean != null && firstBean.workDate != null) {
            LogUtils.e("第一天日期：" + firstBean.workDate);
            String[] array = firstBean.workDate.split("-");
            if (array != null && array.length == 3) {
                // Integer.valueOf throws NumberFormatException when a part is not numeric.
                year1 = Integer.valueOf(array[0]);
                month1 = Integer.valueOf(array[1]);
                day1 = Integer.valueOf(array[2]);
            }
        }

        int year2 = 0;
        int month2 = 0;
        int day2 = 0;
        if (lastBean != null && lastBean.workDate != null) {
            LogUtils.e("最后一天日期：" + lastBean.workDate);
            String[] array = lastBean.workDate.split("-");
            if (array != null && array.length == 3) {
                year2 = Integer.valueOf(array[0]);
                month2 = Integer.valueOf(array[1]);
                day2 = Integer.valueOf(array[2]);
            }
        }

        // Counts months inclusively. For example, month 11 of one year to month 2 of the next
        // gives 1*12 + 2 - 11 + 1 = 4.
        int totalMonth = (year2 - year1) * 12 + month2 - month1 + 1;

        for (int i = 0; i < totalMonth; i++) {
            MonthBean mBean = new MonthBean();
            mBean.year = year1;
            mBean.month = month1 + i;
            // Months past 12 wrap into the following years. For example, month1 11 with i 2
            // gives 13, which becomes month 1 of year1 + 1.
            if (mBean.month > 12) {
                mBean.year = year1 + (mBean.month - 1) / 12;
                mBean.month = (mBean.month - 1) % 12 + 1;
            }

            ArrayList<WorkDayBean> list = new ArrayList<WorkDayBean>();
            ArrayList<WorkDayBean> newList = new ArrayList<WorkDayBean>();

            // The prefix has a two-digit month, so month 3 gives "-03", and a workDate only
            // matches when it is written the same zero-padded way.
            String pre = getPre(mBean.year, mBean.month);
            for (WorkDayBean b : mOldData) {
                if (b.workDate != null && b.workDate.startsWith(pre)) {
                    list.add(b);
                }
            }
            for (WorkDayBean b : mChangeData) {
                if (b.workDate != null && b.workDate.startsWith(pre)) {
                    newList.add(b);
                }
            }

            mBean.list = list;
            mBean.newList = newList;

            datas.add(mBean);
        }

        // Passes the midnight timestamps of the first and last original days as the range; the
        // third value is fixed at 0.
        mAdapter.setTime(getTime(year1, month1, day1), getTime(year2, month2, day2), 0L);
        mAdapter.resetData(datas);

        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    private String getPre(int year, int month) {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }

        // 固定为当月1号，避免日期超出该月天数时滚动到下个月
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month - 1);

        // Uses the calendar's current time fields, which do not affect a year-month prefix.
        return mFormat.format(mCalendar.getTime());
    }

    /**
     * Returns the local midnight, in milliseconds, of the given date; month is 1-based and is
     * shifted to Calendar's 0-based months.
     */
    private long getTime(int year, int month, int day) {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }

        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month - 1);
        mCalendar.set(Calendar.DAY_OF_MONTH, day);

        // Clears the time of day left in the shared calendar so equal dates always give equal
        // timestamps.
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);

        return mCalendar.getTimeInMillis();
    }

}
