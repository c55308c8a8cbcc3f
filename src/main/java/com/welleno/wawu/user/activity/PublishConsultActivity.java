/*
 * Lets the user write a consultation of up to 100 characters and post it. A text watcher keeps a
 * counter that shows either the length out of 100 or how far the text runs over. The publish
 * button rejects blank or over-long text and otherwise posts the content with the user id and
 * token fields through HttpApi2. The JSON reply is checked for success: on success the screen
 * toasts, sets a result code and finishes; otherwise it toasts the server's info message.
 */
package com.welleno.wawu.user.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.welleno.wawu.R;
import com.welleno.wawu.constant.HttpApi2;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.view.WawuHeadLayout;

public class PublishConsultActivity extends BaseActivity implements View.OnClickListener {

    private EditText mConsultEt;
    private TextView mLengthTv;
    private Button mPublishBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        bindEvent();
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_my_consult;
    }

    private void initView() {
        WawuHeadLayout titleLayout = (WawuHeadLayout) findViewById(R.id.titleLayout);
        titleLayout.setMidTextView("我的咨询");
        // Only click code 1 is handled, and it closes the screen. Other codes do nothing.
        titleLayout.setHeadClickListener(true, true, false);
        titleLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                switch (code) {
                    case 1:
                        finish();
                        break;
                }
            }
        });

        mConsultEt = (EditText) findViewById(R.id.ConsultEt);
        mLengthTv = (TextView) findViewById(R.id.LengthTv);
        mPublishBtn = (Button) findViewById(R.id.PublishBtn);

    }

    private void bindEvent() {
        mPublishBtn.setOnClickListener(this);
        mConsultEt.addTextChangedListener(watcher);
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are left empty.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Lengths 0 to 100 show "n/100" in the normal colour. Longer text turns red and shows
            // the overflow; for example, 105 characters give "超过5字".
            if (s.toString().length() < 101) {
                mLengthTv.setText(s.toString().length() + "/100");
                mLengthTv.setTextColor(getResources().getColor(R.color.purple_fr));
            } else {
                mLengthTv.setText("超过" + (s.toString().length() - 100) + "字");
                mLengthTv.setTextColor(getResources().getColor(R.color.color_red));
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.PublishBtn:
                // Blankness is checked on trimmed text, but the length limit counts the raw text.
                // Leading and trailing spaces therefore count toward the 100.
                if (TextUtils.isEmpty(mConsultEt.getText().toString().trim())) {
                    Toast.makeText(this, "咨询内容不能为空！！", Toast.LENGTH_SHORT).show();
                } else if (mConsultEt.getText().toString().length() > 100) {
                    Toast.makeText(this, "咨询内容字数不能超过100字！！", Toast.LENGTH_SHORT).show();
                } else {
                    publish();
                }
                break;
        }
    }

    private void publish(){
        RequestParams params = new RequestParams();
        // The untrimmed text is sent, matching the length that was checked.
        params.put("content", mConsultEt.getText().toString());
        params.put("userId", mSp.getUserId());
        params.put("tokenId", mSp.getUserTokenId());
        params.put("token", mSp.getUserToken());
        HttpApi2.getInstance().postPublshConsult(mActivity, params, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                JSONObject result = JSONObject.parseObject(object.toString());
                if (!result.getBoolean("success")){
                    Toast.makeText(PublishConsultActivity.this, result.getString("info"), Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(PublishConsultActivity.this, "发布咨询成功", Toast.LENGTH_SHORT).show();
                    // The result code is set before finishing, so the calling screen can see that
                    // a consultation was published.
                    setResult(0x65);
                    finish();
                }
            }

            @Override
            public void onNg(String errMsg) {

            }
        });
    }

}
