/*
 * Lets the user book a free room measurement. On create, initView fills the name, phone and
 * community fields from stored user data and wires the header. initData then asks the server for a
 * count and shows how many owners have already applied. The header's right-hand text calls
 * subscribe, which checks the three fields and posts them. On success it returns RESULT_OK and
 * closes the screen, and on failure the screen stays open with the error shown.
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

/**
 * 免费量房
 */
public class FreeRoomActivity extends BaseActivity {

    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;
    @Bind(R.id.id_cet_name)
    ClearEditText mCetName;
    @Bind(R.id.id_cet_phone)
    ClearEditText mCetPhone;
    @Bind(R.id.id_cet_community)
    ClearEditText mCetCommunity;
    @Bind(R.id.id_tv_num)
    TextView mTvNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        mHttpApi.postServiceOrderCount(mActivity, 0, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                BeanBase b = (BeanBase) object;
                int count = b.getCount();
                // The count text is made visible only for a positive count. A count of zero leaves
                // the view as the layout defined it.
                if (count > 0) {
                    mTvNum.setVisibility(View.VISIBLE);
                    mTvNum.setText("已有" + count + "位业主申请");
                }
            }

            @Override
            public void onNg(String errMsg) {
                // A failed count request hides the text even if it was already visible.
                mTvNum.setVisibility(View.GONE);
            }
        });
    }

    private void initView() {
        mHeadLayout.setMidTextView(R.string.service_free_room);
        mHeadLayout.setRight2TextView(R.string.free_subscribe);
        mHeadLayout.setHeadClickListener(true, false, true);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                // Code 1 closes the screen and code 3 submits the form. Any other code does
                // nothing.
                switch (code) {
                    case 1:
                        finish();
                        break;
                    case 3:
                        subscribe();
                        break;
                }
            }
        });

        mCetName.setText(mSp.getUserName());
        mCetPhone.setText(mSp.getUserPhone());
        // Name and phone are always prefilled. Community is prefilled only when a stored area
        // title exists, so otherwise the field keeps what the layout gives it.
        String userAreaTitle = mSp.getUserAreaTitle();
        if (!Tools.isEmpty(userAreaTitle)) {
            mCetCommunity.setText(userAreaTitle);
        }
    }

    /***
     * 预约量房
     */
    private void subscribe() {
        String name = mCetName.getText().toString();
        String phone = mCetPhone.getText().toString();
        String area = mCetCommunity.getText().toString();
        // The fields are checked in the order name, phone, community, and only the first empty one
        // is reported. Nothing is sent until all three are filled.
        if (Tools.isEmpty(name)) {
            ToastUtil.show("请输入您的姓名");
        } else if (Tools.isEmpty(phone)) {
            ToastUtil.show("请输入您的联系方式");
        } else if (Tools.isEmpty(area)) {
            ToastUtil.show("请输入您所住小区");
        } else {
            // The progress dialog opened here is dismissed in both callbacks, so it closes
            // whatever the outcome.
            ProgressDialogUtil.show(mActivity);
            mHttpApi.postMeasure(mActivity, name, phone, area, new WawuHttpClient.ResponseListener() {
                @Override
                public void onOK(Object object) {
                    ProgressDialogUtil.dismiss();
                    ToastUtil.show("预约成功");
                    // RESULT_OK with no data tells the calling screen that the booking went
                    // through.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onNg(String errMsg) {
                    ProgressDialogUtil.dismiss();
                    ToastUtil.show(errMsg);
                }
            });
        }
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_free_room;
    }
}
