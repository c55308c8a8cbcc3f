/*
 * Runs the decoration booking screen, which has the same flow as SoftDesignActivity but a
 * different title, layout, count type and booking call. initView sets the header and prefills the
 * name and phone from mSp. initData then requests the application count for order type 2. The
 * header's third slot triggers subscribe, which validates the inputs and posts them through
 * postDecoration behind a progress dialog that both callbacks dismiss.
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

public class SubscribeActivity extends BaseActivity {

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

    private void initData() {
        // Order type 2 selects this screen's counter, while SoftDesignActivity asks for type 1.
        mHttpApi.postServiceOrderCount(mActivity, 2, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                // This relies on the success object being a BeanBase. A different payload type
                // would end in a ClassCastException.
                BeanBase beanBase = (BeanBase) object;
                int count = beanBase.getCount();
                // Only a count above zero shows the label. For example, 12 gives "已有12位业主申请". Zero
                // keeps the layout's default visibility, and onNg hides the label.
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
        mHeadLayout.setMidTextView(R.string.service_subscribe_decorate);
        mHeadLayout.setRight2TextView(R.string.free_subscribe);
        mHeadLayout.setHeadClickListener(true, false, true);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                // Slot 1 finishes the activity and slot 3 submits the booking. Other codes do
                // nothing.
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

        // Starts both inputs with the stored user name and phone, and the user can edit them
        // before submitting.
        mCetName.setText(mSp.getUserName());
        mCetPhone.setText(mSp.getUserPhone());
    }

    /**
     * Validation stops at the first empty field, name before phone, and shows only that field's
     * toast. Nothing is sent until both fields have text.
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

        // The dialog is opened after validation so an invalid form never shows it. Each callback
        // dismisses it before the result toast, so it does not stay up after a response.
        ProgressDialogUtil.show(mActivity);
        mHttpApi.postDecoration(mActivity, name, phone, new WawuHttpClient.ResponseListener() {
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
        return R.layout.activity_subscribe;
    }
}
