/*
 * Shows an evaluation and its acceptance records for one item. onCreate reads itemId and type and
 * builds the title from the step name of type. It inflates a list header with avatar, name, time,
 * rating and result, then calls onRefresh. onRefresh fetches getPraiseStepInfo by itemId, fills
 * the header from the evaluation and, when receipts exist, lists them through a new
 * AcceptanceAdapter. The multi-state view moves from loading to content or to error, where retry
 * calls onRefresh again.
 */
package com.welleno.wawu.my_pro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.welleno.wawu.R;
import com.welleno.wawu.application.WawuApplication;
import com.welleno.wawu.bean.PraiseStepBean;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.site.adapter.AcceptanceAdapter;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.view.CircleImageView;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;

public class PraiseStepActivity extends BaseActivity {
    @Bind(R.id.id_lv)
    protected ListView mListView;
    @Bind(R.id.header)
    protected WawuHeadLayout mHeader;
    @Bind(R.id.multiStateView)
    protected MultiStateView mMultiStateView;
    /**
     * itemId keys the request, while type is only used to pick the title.
     */
    private int itemId;
    private int type;
    /**
     * Added to the list once in onCreate; onRefresh only refills its widgets.
     */
    private View headeView;
    private CircleImageView mImg;
    private TextView mName;
    private TextView mTime;
    private TextView mLevel;
    private RatingBar mRate;
    private TextView result;
    private AcceptanceAdapter mAdapter;
    private TextView mCheckCount;

    /**
     * Both extras default to 0 in onCreate when absent.
     */
    public static void go(Context context, int itemId, int type) {
        Intent intent = new Intent(context, PraiseStepActivity.class);
        intent.putExtra("itemId", itemId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.itemId = getIntent().getIntExtra("itemId", 0);
        this.type = getIntent().getIntExtra("type", 0);

        // An empty step name gives the title 验收; otherwise every 阶段 in the name is replaced by 验收.
        String step = WawuApplication.getInstance().getStepNameById(type);
        if (TextUtils.isEmpty(step)) {
            step = "验收";
        } else {
            step = step.replace("阶段", "验收");
        }

        mHeader.setMidTextView(step);
        mHeader.setHeadClickListener(true, false, false);
        mHeader.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });

        // The retry button of the error layout repeats the request.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // Inflated without a parent, so the list supplies the layout params when it is added as a
        // header.
        headeView = LayoutInflater.from(mActivity).inflate(R.layout.header_praise_step_list, null, false);

        mImg = (CircleImageView) headeView.findViewById(R.id.iv_ownner);
        mName = (TextView) headeView.findViewById(R.id.tv_ownner_name);
        mTime = (TextView) headeView.findViewById(R.id.tv_send_time);
        mLevel = (TextView) headeView.findViewById(R.id.tv_level);
        mRate = (RatingBar) headeView.findViewById(R.id.rate_bar);
        result = (TextView) headeView.findViewById(R.id.tv_result);
        mCheckCount = (TextView) headeView.findViewById(R.id.id_tv_num);

        // The header is added before any adapter is set, because the adapter is only created in
        // onOK.
        mListView.addHeaderView(headeView, null, false);

        onRefresh();
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_priase_step;
    }

    private void onRefresh() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mHttpApi.getPraiseStepInfo(mActivity, itemId, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                PraiseStepBean data = (PraiseStepBean) object;
                // A null body shows the error state, where the user can retry.
                if (data != null) {
                    if (data.evaluation != null) {
                        // The avatar path is userPic appended to a fixed image base path.
                        ImageLoaderUtil.getInstance().displayAvatar("http://img.example/app/images/" + data.evaluation.userPic, mImg);
                        // Project name and user name share one line, separated by a space.
                        mName.setText(data.evaluation.projectName + " " + data.evaluation.userName);
                        mTime.setText(data.evaluation.createtime);
                        mRate.setRating(data.evaluation.star);
                        result.setText(data.evaluation.content);
                    }
                    // Without receipts the adapter and count text keep whatever they showed
                    // before, yet the view still switches to content.
                    if (!MyUtils.isListEmpty(data.orderReceipts)) {
                        int size = MyUtils.getListSize(data.orderReceipts);
                        // Numerator and denominator are both the receipt count, so 5 receipts show
                        // as 5/5.
                        mCheckCount.setText(size + "/" + size);
                        // Each successful refresh builds a new adapter, which replaces the one set
                        // by the previous refresh.
                        mAdapter = new AcceptanceAdapter(mActivity, data.orderReceipts);
                        mAdapter.setIsClickable(false);
                        mListView.setAdapter(mAdapter);
                    }
                    // Content is shown even when evaluation is null, leaving the header widgets at
                    // their previous values.
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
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
}
