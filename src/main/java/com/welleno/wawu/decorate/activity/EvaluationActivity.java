/*
 * Lists evaluation items passed in through the starting intent, with no network request. onCreate
 * reads the list from the extra. initView sets a header whose click closes the screen, then gives
 * the list directly to the adapter.
 */
package com.welleno.wawu.decorate.activity;

import android.os.Bundle;

import butterknife.Bind;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.BeanHomeEva;
import com.welleno.wawu.user.adapter.EvaluationAdapter;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

import java.util.List;

public class EvaluationActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Extra key for a Serializable List of evaluation items; the cast in onCreate is unchecked, so
     * the sender must put exactly that list type.
     */
    public static final String KEY = "data";
    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;
    @Bind(R.id.id_xlv)
    XListView mXListView;

    private EvaluationAdapter mAdapter;
    private List<BeanHomeEva.EvaData> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = (List<BeanHomeEva.EvaData>) getIntent().getSerializableExtra(KEY);
        initView();
    }

    private void initView() {
        mHeadLayout.setMidTextView(R.string.wa_eva);
        mHeadLayout.setHeadClickListener(true, false, false);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });
        Tools.setXListView(mXListView, false, false);
        // The divider height is in pixels, as ListView takes it.
        mXListView.setDividerHeight(10);
        // The adapter shares the list read from the intent; a missing extra passes null here.
        mAdapter = new EvaluationAdapter(mActivity, mList);
        mXListView.setAdapter(mAdapter);

    }

    @Override
    protected int layoutRes() {
        return R.layout.common_refresh;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
