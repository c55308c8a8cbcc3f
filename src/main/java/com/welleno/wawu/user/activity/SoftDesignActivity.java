/*
 * Runs the soft-design booking screen. onCreate calls initView to set up the header and prefill
 * the name and phone from mSp, then calls initData to fetch how many applications exist under
 * order type 1. Tapping the header's third slot runs subscribe. It checks both fields, shows a
 * progress dialog and posts the booking. Each response callback dismisses the dialog before
 * showing a toast.
 */
package com.welleno.wawu.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.BeanBase;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.ProgressDialogUtil;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.ClearEditText;
import com.welleno.wawu.view.WawuHeadLayout;

public class SoftDesignActivity extends BaseActivity {

    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;
    @Bind(R.id.id_cet_name)
    ClearEditText mCetName;
    @Bind(R.id.id_cet_phone)
    ClearEditText mCetPhone;
    @Bind(R.id.id_tv_num)
    TextView mTvNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * Passes 1 as the order type. SubscribeActivity passes 2 to the same call.
     */
    private void initData() {
        mHttpApi.postServiceOrderCount(mActivity, 1, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                // The cast assumes this request's success payload is a BeanBase. Any other type
                // would throw here.
                BeanBase beanBase = (BeanBase) object;
                int count = beanBase.getCount();
                // The label changes only for a positive count: 5 gives "已有5位业主申请". A count of 0
                // leaves the label as the layout defines it. A failure hides it.
                if(count>0){
                    mTvNum.setVisibility(View.VISIBLE);
                    mTvNum.setText("已有" + count + "位业主申请");
                }
            }

            @Override
            public void onNg(String errMsg) {
                mTvNum.setVisibility(View.GONE);
            }
        });
    }

    private void initView() {
        mHeadLayout.setMidTextView(R.string.service_soft_design);
        mHeadLayout.setRight2TextView(R.string.free_subscribe);
        mHeadLayout.setHeadClickListener(true, false, true);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                // Code 1 closes the screen and code 3 books the appointment. Any other code is
                // ignored.
                switch (code) {
                    case 1:
                        finish();
                        break;
                    case 3:
                        //预约
                        subscribe();
                        break;
                }
            }
        });

        // Prefills from stored user data so a logged-in user can book without typing.
        mCetName.setText(mSp.getUserName());
        mCetPhone.setText(mSp.getUserPhone());
    }

    /**
     * Name is checked before phone, so only the first empty field gets a toast. The request is
     * skipped until both pass Tools.isEmpty.
     */
    private void subscribe() {
        String name = mCetName.getText().toString();
        String phone = mCetPhone.getText().toString();
        if(Tools.isEmpty(name)){
            ToastUtil.show("请输入您的姓名");
            return;
        }
        if(Tools.isEmpty(phone)){
            ToastUtil.show("请输入您的联系方式");
            return;
        }

        // The dialog is shown only after validation passes. Both callbacks dismiss it, so it is
        // taken down on either outcome.
        ProgressDialogUtil.show(mActivity);
        mHttpApi.postSoftDesign(mActivity, name, phone, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show("预约成功");
            }

            @Override
            public void onNg(String errMsg) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(errMsg);
            }
        });
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_soft_design;
    }
}
