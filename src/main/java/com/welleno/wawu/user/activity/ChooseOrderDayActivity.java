/*
 * Lets the user pick one day out of a number of order days and hands the choice back to the screen
 * that started it. onCreate reads the current 1-based day and the total number of days from the
 * launching intent, and then initView sets up the header and a list with one row per day. Tapping
 * a row returns that row's 1-based day under KEY_INDEX with RESULT_OK and closes the screen.
 */
package com.welleno.wawu.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.CommonAdapter;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.LogUtil;
import com.welleno.wawu.view.WawuHeadLayout;

/**
 * 选择下单天数
 *
 */
public class ChooseOrderDayActivity extends BaseActivity {

    /**
     * Intent extra keys: KEY_INDEX carries the 1-based selected day both into and out of this
     * screen, and KEY_TOTAL carries how many day rows to list.
     */
    public static final String KEY_INDEX = "index";
    public static final String KEY_TOTAL = "total";
    private int mIndex;
    private int mTotal;
    private ChooseDayAdapter mAdapter;
    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;
    @Bind(R.id.id_listview)
    ListView mListView;

    @Override
    protected int layoutRes() {
        return R.layout.activity_choose_order_day;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        // Both extras default to 1, so a caller that sends neither sees a single row, "day 1",
        // already marked.
        mIndex = data.getIntExtra(KEY_INDEX, 1);
        mTotal = data.getIntExtra(KEY_TOTAL, 1);
        LogUtil.e("wawuh", "index = " + mIndex);
        LogUtil.e("wawuh", "tatal = " + mTotal);
        initView();
    }

    private void initView() {
        mHeadLayout.setMidTextView("选择日期");
        mHeadLayout.setHeadClickListener(true, false, false);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });
        // The adapter takes mIndex and mTotal by value, so initView must run after onCreate has
        // read them.
        mListView.setAdapter(new ChooseDayAdapter(mActivity, mIndex, mTotal));
    }

    private class ChooseDayAdapter extends CommonAdapter{
        private int mTotalDay;
        private int mCurrentDay;

        /**
         * currentIndex is 1-based like the row labels, and totalDay becomes the row count returned
         * by getCount.
         */
        public ChooseDayAdapter(Context ctx, int currentIndex, int totalDay) {
            super(ctx);
            mTotalDay = totalDay;
            mCurrentDay = currentIndex;
        }

        @Override
        public int itemLayoutRes() {
            return R.layout.item_choose_day;
        }

        @Override
        public void getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
            TextView tv_title = (TextView) holder.obtainView(convertView, R.id.tv_title);
            ImageView img_choose = (ImageView) holder.obtainView(convertView, R.id.img_choose);
            tv_title.setText("第" + (position + 1) + "天");
            // Positions are 0-based while mCurrentDay is 1-based. With mCurrentDay = 3, only
            // position 2, labelled day 3, shows the check mark. A value of 0 or one above the
            // total marks no row.
            if (position == (mCurrentDay - 1)) {
                img_choose.setVisibility(View.VISIBLE);
            } else {
                img_choose.setVisibility(View.GONE);
            }
            // A new listener is set on every bind, so a recycled row reports the position it now
            // shows rather than the one it was first created for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra(KEY_INDEX, position + 1);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        @Override
        public int getCount() {
            return mTotalDay;
        }

        @Override
        public Object getItem(int position) { return null;}

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

}
