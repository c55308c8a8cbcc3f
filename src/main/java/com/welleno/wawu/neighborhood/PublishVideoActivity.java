/*
 * Publishes a short video with a text caption. The video path comes from the launching intent, and
 * the preview image is read from that path plus ".png". Pressing send runs three async steps: sign
 * in through AuthService, upload the video and preview through UploadService, then post the
 * caption, the resulting video URL and the stored user and location fields to the server. Each
 * step starts only from the previous step's success callback. Data passes between the steps
 * through the shared Contant.accessToken and the videoUrl field.
 */
package com.welleno.wawu.neighborhood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.duanqu.qupai.bean.QupaiUploadTask;
import com.duanqu.qupai.upload.AuthService;
import com.duanqu.qupai.upload.QupaiAuthListener;
import com.duanqu.qupai.upload.QupaiUploadListener;
import com.duanqu.qupai.upload.UploadService;
import com.loopj.android.http.RequestParams;
import com.welleno.wawu.R;
import com.welleno.wawu.constant.HttpApi2;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.qupai.Contant;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.EBUtil;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.LogUtil;
import com.welleno.wawu.utils.ProgressDialogUtil;
import com.welleno.wawu.utils.SharedPreferUtil;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.WawuHeadLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布小视频
 */
public class PublishVideoActivity extends BaseActivity {

    /**
     * Caption input, read only when publish runs, after the upload has finished.
     */
    private EditText et_content;
    /**
     * Path of the video file. The same path plus ".png" is used as the preview image, both for
     * display and as the upload's thumbnail.
     */
    private String imagePath;
    /**
     * Null until onUploadComplte builds it, and publish only runs from that callback, so the value
     * is set whenever it is sent.
     */
    private String videoUrl;
    /**
     * Whether this checkbox is checked matters only while it is visible; publish checks both.
     */
    private CheckBox mCb_isopen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be read before initUI, which builds the preview image URI from it.
        imagePath = getIntent().getStringExtra("imagePath");
        this.initUI();

    }

    private void initUI() {
        mCb_isopen = (CheckBox) this.findViewById(R.id.mCb_isopen);
        LogUtil.e("hasuserorder", "------" + SharedPreferUtil.getInstance().getUserOrder());
        // The checkbox is made visible only when the stored user-order flag is true; otherwise it
        // keeps the visibility set in the layout.
        if (SharedPreferUtil.getInstance().getUserOrder()) {
            mCb_isopen.setVisibility(View.VISIBLE);
        }
        et_content = (EditText) findViewById(R.id.et_content);
        ImageView iv_video = (ImageView) findViewById(R.id.iv_video);

        ImageLoaderUtil.getInstance().display("file://" + imagePath + ".png", iv_video);

        WawuHeadLayout mHeadLayout = (WawuHeadLayout) this.findViewById(R.id.top_bar);
        mHeadLayout.setMidTextView("小视频");
        mHeadLayout.setRight2TextView("发送");
        mHeadLayout.setHeadClickListener(true, false, true);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {

            @Override
            public void clickHead(int code) {
                // Only codes 1 and 3 are handled; any other header code does nothing.
                switch (code) {
                    case 1: // 返回
                        finish();
                        break;

                    case 3: // 发送
                        // The dialog is dismissed in the publish response handlers, or when
                        // sign-in or upload fails.
                        ProgressDialogUtil.show(mActivity);
                        // Starts the chain: sign-in, then upload, then publish.
                        initAuth(PublishVideoActivity.this, Contant.appkey, Contant.appsecret,
                                Contant.space);
                        break;
                }
            }
        });
    }

    /**
     * 获取accesstoken
     */
    private void initAuth(Context context, String appKey, String appsecret, String space) {
        // The video file must exist before sign-in starts; otherwise only a toast is shown.
        if (!new File(imagePath).exists()) {
            ToastUtil.show("视频文件不存在");
        } else {
            AuthService authService = AuthService.getInstance();
            // The listener is registered on the shared AuthService instance before startAuth, so
            // the completion callback has a target.
            authService.setQupaiAuthListener(new QupaiAuthListener() {
                @Override
                public void onAuthError(int errorCode, String message) {
                    LogUtil.e("initAuth", "-----" + message);
                    ProgressDialogUtil.dismiss();
                    ToastUtil.show("视频上传失败");
                }

                @Override
                public void onAuthComplte(int responseCode, String responseMessage) {

                    Log.e("accessToken", "----------------" + responseCode);
                    // upLoadVideo reads this token when it creates the task, so it must be stored
                    // before that call.
                    Contant.accessToken = responseMessage;
                    upLoadVideo();
                }
            });
            authService.startAuth(context, appKey, appsecret, space);
        }

    }

    /**
     * Only delegates to the superclass; no request code is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传视频
     */
    private void upLoadVideo() {
        UploadService uploadService = UploadService.getInstance();
        // The listener is set on the shared UploadService instance before the task starts, so its
        // callbacks reach this activity.
        uploadService.setQupaiUploadListener(new QupaiUploadListener() {
            @Override
            public void onUploadProgress(String uuid, long uploadedBytes, long totalBytes) {
                Log.e("onUploadProgress", "------" + uploadedBytes);
            }

            @Override
            public void onUploadError(String uuid, int errorCode, String message) {
                Log.e("onUploadError", "-----" + message);
                ProgressDialogUtil.dismiss();
                ToastUtil.show("视频上传失败");
            }

            @Override
            public void onUploadComplte(String uuid, int responseCode, String responseMessage) {
                // The response message is appended to the domain. For example, a message of abc
                // yields the domain followed by /v/abc.
                videoUrl = Contant.domain + "/v/" + responseMessage;
                LogUtil.e("onUploadComplte", "videoUrl---" + videoUrl);
                //开始发布小视频
                publish();
            }
        });

        try {
            // The task pairs the video file with its preview file, using the token stored by the
            // auth callback and the fixed upload settings from Contant.
            QupaiUploadTask task = UploadService.getInstance().createTask(this, Contant.uuid,
                    new File(imagePath), new File(imagePath + ".png"), Contant.accessToken, Contant.space,
                    Contant.shareType, Contant.tags, Contant.description);
            Log.e("upLoadVideo", "----------------" + "startUpload");
            uploadService.startUpload(task);
        } catch (IllegalArgumentException exc) {
            Log.d("upload", "Missing some arguments. " + exc.getMessage());
        }
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_publish_video;
    }

    private void publish() {
        // Nothing is posted unless Tools.isLogin reports a signed-in user.
        if (Tools.isLogin()) {
            RequestParams params = new RequestParams();
            try {
                // The caption is URL-encoded as UTF-8 before sending, so "a b" is sent as "a+b".
                // If encoding fails, a toast is shown and nothing is posted.
                params.put("content", URLEncoder.encode(et_content.getText().toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                ToastUtil.show("内容转码失败，请重新输入");
                return;
            }
            params.put("videoUrl", videoUrl);
            // Identity and location values come from the inherited mSp store.
            params.put("userId", mSp.getUserId());
            params.put("token", mSp.getUserToken());
            params.put("tokenId", mSp.getUserTokenId());
            params.put("cityId", mSp.getUserCityId());
            params.put("cityName", mSp.getCityName());
            params.put("areaName", mSp.getUserAreaTitle());
            params.put("areaId", mSp.getUserAreaId());
            params.put("phone", mSp.getUserPhone());
            //勾选时附带 orderId
            if (mCb_isopen.getVisibility() == View.VISIBLE && mCb_isopen.isChecked()) {
                params.put("orderId", mSp.getMyProjectId());
            }

            LogUtil.e("postPublishPost", "------");
            LogUtil.e("videoUrl", "------" + videoUrl);
            LogUtil.e("HttpApi2.PUBLISH_POST_VIDEO", "------" + "/neighbours/new-neighbours-vedio");

            HttpApi2.getInstance().postPublishPost(mActivity, "/neighbours/new-neighbours-vedio",
                    params, new WawuHttpClient.ResponseListener() {

                        @Override
                        public void onOK(Object object) {
                            // Dismissed first, so every outcome in this handler closes the
                            // progress dialog.
                            ProgressDialogUtil.dismiss();
                            try {
                                JSONObject jo = new JSONObject(object.toString());
                                // A true flag shows a toast, posts the refresh event and closes
                                // the screen. A false flag shows the server's info text. A reply
                                // that is not JSON, or that lacks these keys, falls into the catch
                                // block.
                                boolean success = jo.getBoolean("success");
                                if (success) {
                                    ToastUtil.show("发布成功");
                                    EventBus.getDefault().post(EBUtil.getPublishPostIntent());//刷新发布小视频
                                    finish();
                                } else {
                                    ToastUtil.show(jo.getString("info"));
                                }
                            } catch (JSONException e) {
                                ProgressDialogUtil.dismiss();
                                ToastUtil.show("操作失败");
                            }
                        }

                        @Override
                        public void onNg(String errMsg) {
                            // A network or server failure shows the error text and leaves the
                            // screen open, so the user can try again.
                            ProgressDialogUtil.dismiss();
                            ToastUtil.show(errMsg);
                        }
                    });

        }
    }
}
