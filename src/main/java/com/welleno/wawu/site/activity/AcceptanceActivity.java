/*
 * Shows the acceptance receipts of one construction item and lets the user confirm acceptance or
 * go on to evaluate it. onCreate reads the order, item and type ids from the intent, initView sets
 * the title and loading state, and initData fetches the receipts. The response stores mOrderItem,
 * whose state drives both fillData (the count text, button text and clickability) and onClick
 * (submit or open evaluation). The activity stays on the default EventBus from onCreate to
 * onDestroy so that posted strings can replace the count text.
 */
package com.welleno.wawu.site.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welleno.wawu.R;
import com.welleno.wawu.application.WawuApplication;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.site.adapter.AcceptanceAdapter;
import com.welleno.wawu.site.bean.BeanAcceptance;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.utils.ProgressDialogUtil;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 验收页面
 */
public class AcceptanceActivity extends BaseActivity {
    /**
     * Request code used to open the evaluation screen; onActivityResult only reacts to results
     * carrying this code.
     */
    private static final int REQUEST_CODE = 1;
    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;
    @Bind(R.id.id_tv_num)
    TextView mTvNum;
    @Bind(R.id.id_lv)
    ListView mListView;
    @Bind(R.id.id_tv_sure)
    TextView mTvSure;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    private AcceptanceAdapter mAdapter;
    private int mOrderItemId;
    private int mOrderId;
    private int mType;
    private BeanAcceptance.OrderItem mOrderItem;
    /**
     * Extra keys shared by go, onCreate and other screens such as CompareActivity; a caller that
     * omits one gets 0 for that id.
     */
    public static final String KEY_ORDER_ITEM_ID = "orderItemId";
    public static final String KEY_ORDER_ID = "orderId";
    public static final String KEY_TYPE = "type";

    /**
     * 跳转到验收页面
     * @param context
     * @param orderId 订单id
     * @param orderItemId 施工id
     * @param type  工种
     */
    public static void go(Context context , int orderId ,
                          int orderItemId , int type ){
        // The intent carries no new-task flag, so context is expected to be an Activity.
        Intent intent = new Intent(context , AcceptanceActivity.class);
        intent.putExtra(KEY_ORDER_ID ,orderId);
        intent.putExtra(KEY_ORDER_ITEM_ID ,orderItemId);
        intent.putExtra(KEY_TYPE,type);
        context.startActivity(intent);
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_acceptance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must happen before events arrive and is undone in onDestroy so the bus does
        // not keep a destroyed activity.
        EventBus.getDefault().register(this);


        Intent data = getIntent();
        mOrderId = data.getIntExtra(KEY_ORDER_ID, 0);
        mType = data.getIntExtra(KEY_TYPE, 0);
        mOrderItemId = data.getIntExtra(KEY_ORDER_ITEM_ID, 0);

        initView();
        initData();
    }

    // EventBus接收
    public void onEventMainThread(String string) {
        // The onEventMainThread name makes EventBus deliver on the UI thread, so the view can be
        // touched directly; any posted String lands here.
        mTvNum.setText(string);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * The request uses the stored user id and token from mSp and the item id from the intent.
     * mOrderItem is set before fillData because fillData and later onClick both branch on its
     * state; on failure the error view and message are shown.
     */
    private void initData() {
        // 获取验收单列表
        mHttpApi.postOrderReceiptList(mActivity , mSp.getUserId(), mSp.getUserTokenId(), mSp.getUserToken(),
                mOrderItemId, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                BeanAcceptance bean = (BeanAcceptance) object;
                mOrderItem = bean.getOrderItem();
                List<BeanAcceptance.OrderReceipts> list = bean.getOrderReceipts();
                fillData(list);
            }

            @Override
            public void onNg(String errMsg) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                ToastUtil.show(errMsg);
            }
        });
    }

    /**
     * 根据订单状态来填充数据
     * @param list
     */
    private void fillData(List<BeanAcceptance.OrderReceipts> list) {
        // Without the order item or a list there is no state to show, so the screen keeps its
        // content view but stays unfilled.
        if (mOrderItem == null || list == null) {
            return;
        }
        // 设置adapter
        if (mAdapter == null) {
            // The adapter is created once from the first list; later calls only notify it.
            mAdapter = new AcceptanceAdapter(mActivity, list);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        int state = mOrderItem.getState();
        // Example: three receipts with isUserOk values 1, 0, 1 give num 2 and sum 3, shown as
        // "2/3".
        int sum = list.size();// 总数
        int num = 0;// 已满足数
        if (!MyUtils.isListEmpty(list)) {
            for (BeanAcceptance.OrderReceipts item : list) {
                if (item.getIsUserOk() == 1) {
                    num++;
                }
            }
        }
        mTvSure.setBackgroundColor(getResources().getColor(R.color.color_action_bar));
        // States 2 and 4 are the only ones where receipts can be ticked and acceptance submitted.
        if (state == 2 || state == 4) {// 待验收||部分验收
            mTvNum.setText(num + "/" + sum);
            mTvSure.setClickable(true);
            mAdapter.setIsClickable(true);
            mTvSure.setText("确认验收");
            mTvSure.setBackgroundColor(getResources().getColor(R.color.color_action_bar));

        } else if (state == 3) {// 验收合格
            mTvNum.setText(num + "/" + sum);
            // State 3 freezes both the button and the receipt items while the supervisor checks.
            mTvSure.setClickable(false);
            mAdapter.setIsClickable(false);
            mTvSure.setText("等待监理验收");
            mTvSure.setBackgroundColor(getResources().getColor(R.color.color_action_bar));

        } else if (state == 5) {// 待评价
            mTvNum.setText(num + "/" + sum);
            // State 5 keeps the button live so onClick can open the evaluation screen.
            mTvSure.setClickable(true);
            mAdapter.setIsClickable(false);
            mTvSure.setText("去评价");
            mTvSure.setBackgroundColor(getResources().getColor(R.color.color_action_bar));
        } else if (state == 6) {// 已评价
            mTvNum.setText(num + "/" + sum);
            mTvSure.setClickable(true);
            mAdapter.setIsClickable(false);
            mTvSure.setText("已评价");
            mTvSure.setBackgroundColor(getResources().getColor(R.color.color_action_bar));
        } else {
            // Any other state hides the button and leaves only the count.
            mTvNum.setText(num + "/" + sum);
            mTvSure.setVisibility(View.GONE);
            mAdapter.setIsClickable(false);
        }
    }

    /**
     * Only states 2 or 4 (submit) and 5 (open evaluation for a result) act; any other state
     * returns without doing anything.
     */
    @OnClick(R.id.id_tv_sure)
    public void onClick() {
        if (mOrderItem == null) {
            return;
        }
        int state = mOrderItem.getState();
        if (state == 2 || state == 4) {// 待验收||部分验收
            submit();
        } else if (state == 5) {// 待评价,跳转到评价页面
            Intent intent = new Intent(mActivity, SiteEvaluationActivity.class);
            // The plain "orderId" literal is the key the evaluation screen is given.
            intent.putExtra("orderId", mOrderId);
            intent.putExtra(KEY_TYPE, mType);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    private void submit() {
        // The adapter reports whether every receipt is confirmed; submission is refused with a
        // message until it is.
        if (mAdapter != null && !mAdapter.getIsCanSure()) {
            ToastUtil.show("只有全部确认合格才可以完成验收");
            return;
        }
        // The progress dialog is dismissed in both callbacks, so it never outlives the request.
        ProgressDialogUtil.show(mActivity);
        mHttpApi.postOrderReceiptSubmit(mActivity,
                mSp.getUserId(), mSp.getUserTokenId(), mSp.getUserToken(),
                mOrderItemId, new WawuHttpClient.ResponseListener() {
                    @Override
                    public void onOK(Object object) {
                        ProgressDialogUtil.dismiss();
                        ToastUtil.show("确认验收成功");
                        mAdapter.setIsClickable(false);
                        mTvSure.setClickable(true);
                        mTvSure.setText("去评价");
                        mTvSure.setBackgroundColor(getResources().getColor(R.color.color_action_bar));

                        // The local state moves to 3 (accepted) and the screen closes after a
                        // successful submit.
                        mOrderItem.setState(3);
                        finish();
                    }

                    @Override
                    public void onNg(String errMsg) {
                        ProgressDialogUtil.dismiss();
                        ToastUtil.show(errMsg);
                    }
                });
    }

    private void initView() {
        // Title is the step name looked up from mType followed by "验收".
        mHeadLayout.setMidTextView(WawuApplication.getInstance().getStepNameById(mType)+
                "验收");
        // Only the left head button is enabled, and its handler closes the screen whatever code it
        // receives.
        mHeadLayout.setHeadClickListener(true, false, false);
        mHeadLayout
                .setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
                    @Override
                    public void clickHead(int code) {
                        finish();
                    }
                });
        // The loading view stays until initData's callback switches to content or error.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 评价成功后更新按钮状态
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            if (data == null) {
                return;
            }
            boolean hasEva = data.getBooleanExtra("hasEva", false);
            if (hasEva) {
                mTvSure.setClickable(false);
                mAdapter.setIsClickable(false);
                mTvSure.setText("已评价");
                mTvSure.setBackgroundColor(getResources().getColor(R.color.color_tv_nine));
            }
        }
    }
}
