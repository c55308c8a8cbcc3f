/*
 * Shows one construction day passed in as a serialized DayData, with no network loading. onCreate
 * builds a list header, sets up WorkDetailAdapter, reads the extra and calls setData. setData maps
 * the day index to one of four stages for the header's step bar, fills date, content and remark,
 * and gives the day's standards to the adapter.
 */
package com.welleno.wawu.site.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welleno.wawu.R;
import com.welleno.wawu.site.adapter.WorkDetailAdapter;
import com.welleno.wawu.site.bean.BeanOrderDayDetails;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.view.MultiStateView;

public class WorkDetailActivity extends BaseActivity {

    @Bind(R.id.multi_state_view)
    MultiStateView mMultiStateView;

    @Bind(R.id.listview)
    ListView mListView;

    /**
     * The inflated header holds the step bar and text rows; it is added to the list in initHeader.
     */
    private View mHeader;

    private TextView mTvShuiDian;
    private TextView mTvNiShui;
    private TextView mTvYouQi;//油漆
    private TextView mTvJunGong;//竣工

    private TextView mTvDate;//施工日期
    private TextView mTvContent;//工作内容
    private TextView mTvTip;//备注

    /**
     * Read from the "data" extra in onCreate; setData assumes it is present.
     */
    private BeanOrderDayDetails.DayData mData;

    private WorkDetailAdapter mAdapter;

    private String date;

    /**
     * The key "data" must match the one onCreate reads back.
     */
    public static void go(Context context, BeanOrderDayDetails.DayData mData) {
        Intent intent = new Intent(context, WorkDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mData);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_work_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHeader();

        // 0: 内容状态
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        mAdapter = new WorkDetailAdapter(this);
        mListView.setAdapter(mAdapter);

        // Label prefix for the work date; it is loaded before setData uses it.
        date = getResources().getString(R.string.work_date);
        mData = (BeanOrderDayDetails.DayData) getIntent().getSerializableExtra("data");
        setData();
    }

    @OnClick(R.id.iv_back)
    void close(){
        onBackPressed();
    }

    private void initHeader() {
        mHeader = LayoutInflater.from(this).inflate(R.layout.layout_head_work_detail, null, false);

        mTvShuiDian = (TextView) mHeader.findViewById(R.id.tv_shuidian);
        mTvNiShui = (TextView) mHeader.findViewById(R.id.tv_nishui);
        mTvYouQi = (TextView) mHeader.findViewById(R.id.tv_youqi);
        mTvJunGong = (TextView) mHeader.findViewById(R.id.tv_jungong);

        mTvDate = (TextView) mHeader.findViewById(R.id.tv_date);
        mTvContent = (TextView) mHeader.findViewById(R.id.tv_content);
        mTvTip = (TextView) mHeader.findViewById(R.id.tv_tip);

        // The header is non-selectable and is added before onCreate sets the adapter.
        mListView.addHeaderView(mHeader, null, false);
    }

    /**
     * Resets all four stage labels to a transparent background with teal text, then highlights
     * one. Stages 1 and 4 use end-cap drawables and stages 2 and 3 a solid teal fill. Any other
     * value highlights none.
     */
    private void chooseStep(int step) {
        int color = Color.parseColor("#53BDB9");
        mTvShuiDian.setBackgroundColor(Color.TRANSPARENT);
        mTvShuiDian.setTextColor(color);
        mTvNiShui.setBackgroundColor(Color.TRANSPARENT);
        mTvNiShui.setTextColor(color);
        mTvYouQi.setBackgroundColor(Color.TRANSPARENT);
        mTvYouQi.setTextColor(color);
        mTvJunGong.setBackgroundColor(Color.TRANSPARENT);
        mTvJunGong.setTextColor(color);

        if (step == 1) {
            mTvShuiDian.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_step_left));
            mTvShuiDian.setTextColor(0xFFFFFFFF);
        } else if (step == 2) {
            mTvNiShui.setBackgroundColor(color);
            mTvNiShui.setTextColor(0xFFFFFFFF);
        } else if (step == 3) {
            mTvYouQi.setBackgroundColor(color);
            mTvYouQi.setTextColor(0xFFFFFFFF);
        } else if (step == 4) {
            mTvJunGong.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_step_right));
            mTvJunGong.setTextColor(0xFFFFFFFF);
        }
    }

    private void setData() {
        // Day ranges map to stages: 1–9 → 1, 10–22 → 2, 23–38 → 3, 39–45 → 4. For example, day 15
        // gives stage 2. Days outside 1–45, such as 0 or 50, keep the default stage 1.
        int mDay = mData.getDayIndex();
        int step = 1;
        if (mDay >= 1 && mDay <= 9) {
            step = 1;
        } else if (mDay >= 10 && mDay <= 22) {
            step = 2;
        } else if (mDay >= 23 && mDay <= 38) {
            step = 3;
        } else if (mDay >= 39 && mDay <= 45) {
            step = 4;
        }
        chooseStep(step);

        mTvDate.setText(date + mData.getWorkDate());
        mTvContent.setText("工作内容：" + mData.getWorkContent());
        mTvTip.setText("*提示：" + mData.getRemark());

        // The list below the header shows the day's standard items.
        mAdapter.resetData(mData.getTempStandard());
    }
}
