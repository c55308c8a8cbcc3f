/*
 * Lets the user type or scan a smart-home host id and then log into the smart-home system with it.
 * A submission comes from the complete button or a scan result; it checks that the id is not
 * empty, fetches the user's smart password through mHttpApi using the stored phone and password,
 * and passes the id and password to MyUtils.goSmartHouse. The outcome arrives later as a local
 * broadcast: success saves the id and password to mSp and closes the screen, while the failure and
 * bad-parameter actions only show a toast. The receiver is registered in onCreate and removed in
 * onDestroy.
 */
package com.welleno.wawu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.BeanLogin;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.LogUtils;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.utils.ProgressDialogUtil;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.view.WawuHeadLayout;

public class HouseIdActivity extends BaseActivity {

    public static final int SCAN_CODE = 1001;

    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;
    @Bind(R.id.edit_id)
    EditText mEditId;
    @Bind(R.id.tv_complete)
    View mViewComplete;

    private LocalBroadcastManager manager;
    private MyBroadcast mMyBroadcast;
    /**
     * These are set in the login callback and read only when the success broadcast arrives, so
     * they carry the latest submission's values across that gap.
     */
    private String mSmartPwd;
    private String mHouseId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeadLayout.setMidTextView("智能家居");
        mHeadLayout.setHeadClickListener(true, false, false);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });
        // The complete button starts inert and is enabled by the first text change. It is never
        // disabled again, even if the field is cleared, so go relies on the empty check in doNext.
        mViewComplete.setEnabled(false);
        mViewComplete.setClickable(false);

        mEditId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mViewComplete.setEnabled(true);
                mViewComplete.setClickable(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Listens only on the app-local broadcast bus, and only for the three result actions
        // handled in MyBroadcast.
        manager = LocalBroadcastManager.getInstance(mActivity);
        mMyBroadcast = new MyBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.seldador.smart.success2016");
        filter.addAction("com.seldador.smart.failure2016");
        filter.addAction("com.seldador.smart.param_error2016");
        manager.registerReceiver(mMyBroadcast, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (manager != null) {
            manager.unregisterReceiver(mMyBroadcast);
        }
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_house_id;
    }

    @OnClick(R.id.tv_scan)
    void scan() {
        Intent intent = new Intent(this, CodeActivity.class);
        // onActivityResult matches request code 1001 to pick up the scanned id.
        startActivityForResult(intent, 1001);
    }

    @OnClick(R.id.tv_complete)
    void go() {
        String houseId = mEditId.getText().toString().trim();
        // Hides the soft keyboard before the progress dialog and the network call start.
        InputMethodManager imm = (InputMethodManager) mEditId.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mEditId.getApplicationWindowToken(), 0);
        }
        doNext(houseId);
    }

    private void doNext(final String houseId) {
        // go trims whitespace-only input to empty, so it stops here with a prompt and no request
        // is sent.
        if (TextUtils.isEmpty(houseId)) {
            ToastUtil.show("请输入主机号");
            return;
        } else {
            ProgressDialogUtil.show(mActivity);
            // On success the callback stores houseId in mHouseId, so the later success broadcast
            // can save it together with the fetched password.
            mHttpApi.smartLogin(mActivity, mSp.getUserPhone(), mSp.getPassword(), new WawuHttpClient.ResponseListener() {
                @Override
                public void onOK(Object object) {
                    ProgressDialogUtil.dismiss();
                    BeanLogin beanLogin = (BeanLogin) object;
                    BeanLogin.User user = beanLogin.getUser();
                    mSmartPwd = user.getSmartPwd();
                    LogUtils.e("HouseIdActivity :getSmartPwd received");
                    if (!TextUtils.isEmpty(houseId)) {
                        mHouseId = houseId;
                        //登录智能家居
                        MyUtils.goSmartHouse(HouseIdActivity.this, houseId, mSmartPwd);
                    }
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
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful scan fills the field and submits at once, without a tap on complete. Any
        // other result goes to the superclass.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            String houseId = data.getStringExtra("houseId");
            mEditId.setText(houseId);
            doNext(houseId);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Actions are matched by exact string, and any other action is ignored. Only success changes
     * state: it saves the pair from the last doNext callback and finishes.
     */
    private class MyBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("com.seldador.smart.failure2016".equals(action)) {
                    ToastUtil.show("登录失败，请重试");
                } else if ("com.seldador.smart.success2016".equals(action)) {
                    mSp.setSmartPwd(mSmartPwd);
                    mSp.setHouseId(mHouseId);
                    finish();
                } else if ("com.seldador.smart.param_error2016".equals(action)) {
                    ToastUtil.show("请输入正确的设备号");
                }
            }
        }
    }

}
