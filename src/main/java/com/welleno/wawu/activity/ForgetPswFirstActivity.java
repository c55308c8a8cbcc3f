/*
 * First step of password recovery. The user enters a phone number, requests a verification code
 * and types it in. The header's next action passes both values to ForgetPswSecondActivity and
 * closes this screen. Requesting a code starts a 60-second countdown on the get-code button,
 * driven by a Handler and Runnable that onCreate prepares; this must happen before any click,
 * because onClick posts mRunnable. The timeRuning flag stops a second request from starting
 * another countdown while one is running, and a failed request cuts the countdown short by zeroing
 * totaltime.
 */
package com.welleno.wawu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.welleno.wawu.R;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.ClearEditText;
import com.welleno.wawu.view.WawuHeadLayout;

public class ForgetPswFirstActivity extends BaseActivity {

    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;

    @Bind(R.id.id_et_phone)
    ClearEditText mEtPhone;
    @Bind(R.id.id_et_code)
    EditText mEtCode;
    @Bind(R.id.id_get_code)
    Button mGetCode;

    /**
     * True while the countdown is ticking; each tick sets it, and it is cleared when the count
     * reaches zero.
     */
    private boolean timeRuning;
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Seconds left in the countdown; reset to 60 once it expires.
     */
    private int totaltime = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        prepareTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the runnable no longer touches the button after the activity
        // is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    private void prepareTimer() {
        mHandler = new Handler();
        mRunnable = new Runnable() {

            @Override
            public void run() {
                timeRuning = true;
                totaltime--;
                mGetCode.setText(totaltime + "s");
                mGetCode.setEnabled(false);
                // The runnable reposts itself one second later before the end check, and the end
                // branch removes that post again, so only the reset branch stops the loop. For
                // example, starting from 60, the first tick shows 59s, and the 60th tick reaches
                // 0, restores the label and enables the button.
                mHandler.postDelayed(this, 1000);
                if (totaltime <= 0) {
                    totaltime = 60;
                    timeRuning = false;
                    mGetCode.setText(R.string.get_code);
                    mGetCode.setEnabled(true);
                    mHandler.removeCallbacks(this);
                }
            }
        };
    }

    private void initView() {
        mHeadLayout.setMidTextView(R.string.forget_psw);
        mHeadLayout.setRight2TextView(R.string.next);
        mHeadLayout.setHeadClickListener(true, false, true);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                // Header code 3 moves to the next step and code 1 closes the screen; any other
                // code is ignored.
                switch (code) {
                    case 3:
                        gotoNext();
                        break;
                    case 1:
                        finish();
                        break;
                }
            }
        });
    }

    private void gotoNext() {
        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();

        // The phone is checked before the code, so only the first missing value is reported.
        if (Tools.isEmpty(phone)) {
            ToastUtil.show("请输入手机号码");
        } else if (Tools.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
        } else {
            Intent intent = new Intent(mActivity, ForgetPswSecondActivity.class);
            intent.putExtra(ForgetPswSecondActivity.KEY_PHONE, phone);
            intent.putExtra(ForgetPswSecondActivity.KEY_CODE, code);
            startActivity(intent);
            // Finishing here means that pressing back on the second step does not return to this
            // screen.
            finish();
        }
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_forget_psw_first;
    }

    @OnClick(R.id.id_get_code)
    public void onClick() {
        //获取验证码
        String phone = mEtPhone.getText().toString();
        if (Tools.isEmpty(phone)) {
            ToastUtil.show("请输入手机号码");
        } else {
            // Only a request made with no countdown running starts one. The 10 ms delay runs the
            // first tick almost at once, turning the label to 59s.
            if (!timeRuning) {
                mHandler.postDelayed(mRunnable, 10);
            }
            // Both callbacks re-enable the button, but a running countdown disables it again on
            // its next tick.
            mGetCode.setEnabled(false);
            mHttpApi.getNewCode(mActivity, phone, true, new WawuHttpClient.ResponseListener() {
                @Override
                public void onOK(Object object) {
                    mGetCode.setEnabled(true);
                    ToastUtil.show("请注意查收验证码");
                }

                @Override
                public void onNg(String errMsg) {
                    mGetCode.setEnabled(true);
                    // Zeroing the count makes the next tick decrement it to -1, which enters the
                    // end branch and restores the get-code label. A failed request therefore ends
                    // the countdown within a second.
                    totaltime = 0;
                    // Falls back to a fixed message when the server supplies none.
                    ToastUtil.show(TextUtils.isEmpty(errMsg) ? "获取验证码失败,请重新尝试" : errMsg);
                }
            });
        }
    }
}
