/*
 * Shows a code-scanning screen whose header back button closes it. A decoded result goes back to
 * the calling activity as the "houseId" extra with RESULT_OK. The scanner view follows the
 * activity lifecycle: onResume and onPause are forwarded to it, and onDestroy releases it before
 * the superclass step runs. An empty result leaves the screen open and shows a retry toast.
 */
package com.welleno.wawu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.Bind;

import com.quick.scan.impl.OnResultListerner;
import com.quick.scan.view.ZXingView;
import com.welleno.wawu.R;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.view.WawuHeadLayout;

public class CodeActivity extends BaseActivity {

    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;

    @Bind(R.id.zxingview)
    ZXingView mZXingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeadLayout.setMidTextView("扫一扫");
        mHeadLayout.setHeadClickListener(true,false,false);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });
        mZXingView = (ZXingView)findViewById(R.id.zxingview);
        //解析后的码
        mZXingView.setOnResultListerner(new OnResultListerner() {
            @Override
            public void onResult(String result) {
                onResultHandler(result);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mZXingView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mZXingView.onPause();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_code;
    }

    /**
     * Only a non-empty result ends the screen. TextUtils.isEmpty treats both null and "" as empty,
     * so either one keeps the scanner running and asks the user to try again.
     */
    public void onResultHandler(String resultString) {
        if (TextUtils.isEmpty(resultString)) {
            Toast.makeText(this, "扫码失败，请重试", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("houseId", resultString);
            // Callers reading the result must check for RESULT_OK and read the string under the
            // "houseId" key.
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
    }

}
