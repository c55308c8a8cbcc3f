/*
 * Publishes a text-only post: it reads the editor text, refuses empty content, and sends it with
 * the user's session and location fields to the fixed /neighbours/new-neighbours-easy endpoint.
 * initUI looks up the views, shows the mCb_isopen checkbox only when the stored user-order flag is
 * true, and wires the header so its confirm button calls publish(). On success it posts the same
 * EventBus event as the picture screen and closes.
 */
package com.welleno.wawu.neighborhood;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.welleno.wawu.R;
import com.welleno.wawu.constant.HttpApi2;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.EBUtil;
import com.welleno.wawu.utils.ProgressDialogUtil;
import com.welleno.wawu.utils.SharedPreferUtil;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.WawuHeadLayout;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishTextActivity extends BaseActivity {
    private EditText et_content;
    private CheckBox mCb_isopen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_publish_text;
    }

    /**
     * Silent when not logged in. Empty text gets a toast and no request; otherwise the text is
     * URL-encoded as UTF-8, and an encoding failure stops before anything is sent.
     */
    private void publish() {
        if (Tools.isLogin()) {
            String content = et_content.getText().toString();
            if (TextUtils.isEmpty(content))
                ToastUtil.show("内容不能为空");
            else {
                RequestParams params = new RequestParams();
                try {
                    params.put("content", URLEncoder.encode(content, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    ToastUtil.show("内容转码失败，请重新输入");
                    return;
                }
                params.put("userId", mSp.getUserId());
                params.put("token", mSp.getUserToken());
                params.put("tokenId", mSp.getUserTokenId());
                params.put("cityId", mSp.getUserCityId());
                params.put("cityName", mSp.getCityName());
                params.put("areaName", mSp.getUserAreaTitle());
                params.put("areaId", mSp.getUserAreaId());
                params.put("phone", mSp.getUserPhone());
                // orderId is sent only when the checkbox is visible and ticked; visibility is
                // decided once in initUI.
                if (mCb_isopen.getVisibility() == View.VISIBLE) {
                    if (mCb_isopen.isChecked()) {
                        params.put("orderId", mSp.getMyProjectId());
                    }
                }
                // The progress dialog is dismissed in both callbacks.
                ProgressDialogUtil.show(mActivity);
                HttpApi2.getInstance().postPublishPost(mActivity, "/neighbours/new-neighbours-easy", params, new WawuHttpClient.ResponseListener() {
                    @Override
                    public void onOK(Object object) {
                        ProgressDialogUtil.dismiss();
                        try {
                            // A true success flag toasts, posts the publish event and finishes;
                            // false shows the server's info message; an unparsable response falls
                            // to the catch with a generic toast.
                            JSONObject jsonObject = new JSONObject(object.toString());
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                ToastUtil.show("发布成功");
                                EventBus.getDefault().post(EBUtil.getPublishPostIntent());
                                finish();
                            } else
                                ToastUtil.show(jsonObject.getString("info"));
                        } catch (JSONException e) {
                            ProgressDialogUtil.dismiss();
                            ToastUtil.show("操作失败");
                        }
                    }

                    @Override
                    public void onNg(String errMsg) {
                        // Request failures reported by the client show its message as is.
                        ProgressDialogUtil.dismiss();
                        ToastUtil.show(errMsg);
                    }
                });
            }
        }
    }


    private void initUI() {
        mCb_isopen = (CheckBox) findViewById(R.id.mCb_isopen);
        // Becomes visible only when the stored flag is true; otherwise it keeps the visibility
        // from the layout.
        if (SharedPreferUtil.getInstance().getUserOrder()) {
            mCb_isopen.setVisibility(View.VISIBLE);
        }
        et_content = (EditText) findViewById(R.id.et_content);
        WawuHeadLayout mHeadLayout = (WawuHeadLayout) findViewById(R.id.headLayout);
        mHeadLayout.setMidTextView("发布动态");
        mHeadLayout.setRight2TextView("发送");
        mHeadLayout.setHeadClickListener(true, false, true);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                // Code 1 closes the screen and code 3 publishes; other codes are ignored.
                switch (code) {
                    case 1:
                        finish();
                        break;
                    case 3:
                        publish();
                        break;

                }
            }
        });
    }

}
