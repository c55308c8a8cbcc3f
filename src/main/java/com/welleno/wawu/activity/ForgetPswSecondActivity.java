/*
 * Second step of password recovery. It reads the phone number and verification code from the
 * intent extras, lets the user type a new password twice, and sends phone, code and password
 * through mHttpApi.postChangePsw. A progress dialog covers the request. On success it opens
 * LoginActivity and closes this screen; on failure it shows the error and keeps the input for
 * another try.
 */
package com.welleno.wawu.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;

import com.welleno.wawu.R;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.ProgressDialogUtil;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.ClearEditText;
import com.welleno.wawu.view.WawuHeadLayout;

public class ForgetPswSecondActivity extends BaseActivity {

    /**
     * Extra keys shared with ForgetPswFirstActivity, which writes both values before starting this
     * screen.
     */
    public static final String KEY_PHONE = "phone";
    public static final String KEY_CODE = "code";

    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;

    @Bind(R.id.id_et_psw1)
    ClearEditText mEtPsw1;
    @Bind(R.id.id_et_psw2)
    ClearEditText mEtPsw2;

    private String mPhone;
    private String mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        // getStringExtra returns null when the starting intent has no extra under that key.
        mPhone = data.getStringExtra(KEY_PHONE);
        mCode = data.getStringExtra(KEY_CODE);
        initView();
    }

    private void initView() {
        mHeadLayout.setMidTextView(R.string.forget_psw);
        mHeadLayout.setRight2TextView(R.string.save);
        mHeadLayout.setHeadClickListener(true, false, true);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                switch (code) {
                    case 3:
                        save();
                        break;
                    case 1:
                        finish();
                        break;
                }
            }
        });
    }

    private void save() {
        String psw1 = mEtPsw1.getText().toString();
        String psw2 = mEtPsw2.getText().toString();
        // The checks run in order and only the first failing one is reported. The request is sent
        // only when both fields are filled, Tools.checkPsw returns false for the first one (a true
        // result is treated as an invalid length), and the two strings match exactly.
        if (Tools.isEmpty(psw1)) {
            ToastUtil.show("请输入密码");
        } else if (Tools.isEmpty(psw2)) {
            ToastUtil.show("请再次输入密码");
        } else if (Tools.checkPsw(psw1)) {
            ToastUtil.show("密码长度为6-15");
        } else if (!psw1.equals(psw2)) {
            ToastUtil.show("密码不一致,请重新输入");
        } else {
            ProgressDialogUtil.show(mActivity);
            mHttpApi.postChangePsw(mActivity, mPhone, mCode, psw1, new WawuHttpClient.ResponseListener() {
                @Override
                public void onOK(Object object) {
                    ProgressDialogUtil.dismiss();
                    ToastUtil.show("修改密码成功");
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onNg(String errMsg) {
                    // The dialog is dismissed in both callbacks, so it comes down whether the
                    // change succeeds or fails.
                    ProgressDialogUtil.dismiss();
                    ToastUtil.show(errMsg);
                }
            });
        }
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_forget_psw_second;
    }

}
