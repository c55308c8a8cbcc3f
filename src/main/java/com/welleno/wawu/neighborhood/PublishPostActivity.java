/*
 * Lets a logged-in user write a post, attach pictures from the album or camera, and send it to one
 * of the /neighbours endpoints. Picked picture paths live in the static list
 * ImageUtils.publish_pic, which the grid click handler, the camera result handler and publish()
 * read or append to, and which onDestroy empties. Adding a picture goes through a popup built
 * once, a runtime permission check, then PhotoSelectActivity or the camera, with results returning
 * through onActivityResult to refresh the grid. On a successful post the screen posts an event on
 * EventBus and closes.
 */
package com.welleno.wawu.neighborhood;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.loopj.android.http.RequestParams;
import com.welleno.wawu.LocalImageManager.PhotoSelectActivity;
import com.welleno.wawu.R;
import com.welleno.wawu.activity.ImagePagerActivity;
import com.welleno.wawu.adapter.PublishPicAdapter;
import com.welleno.wawu.constant.HttpApi2;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.EBUtil;
import com.welleno.wawu.utils.ImageUtils;
import com.welleno.wawu.utils.IntentConstants;
import com.welleno.wawu.utils.PermissionUtils;
import com.welleno.wawu.utils.ProgressDialogUtil;
import com.welleno.wawu.utils.SharedPreferUtil;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.WawuHeadLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishPostActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built on first use by showPublishPop and reused afterwards, so its click listeners are
     * attached only once.
     */
    private PopupWindow mPopupWindow;
    /**
     * Read only by publish(); while it stays empty the video endpoint branch is skipped.
     */
    private String videoUrl = "";

    @Bind(R.id.ContentEt)
    EditText et_content;
    @Bind(R.id.gv_pic)
    GridView gv_pic;
    @Bind(R.id.mCb_isopen)
    CheckBox mCb_isopen;
    /**
     * Null until the first refreshPicAdapter call, which creates it.
     */
    private PublishPicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both picture lists are static, so they are cleared here to keep a later post screen from
        // starting with this one's selections.
        ImageUtils.current_pic.clear();
        ImageUtils.publish_pic.clear();
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_publish_post;
    }

    /**
     * 设置图片适配器
     */
    private void refreshPicAdapter() {
        // First call creates the adapter and attaches it to the grid; later calls only ask the
        // existing adapter to redraw, for example after a camera shot adds a path.
        if (adapter == null) {
            adapter = new PublishPicAdapter(this);
            gv_pic.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so pictures chosen in another activity appear even
        // without a matching result code.
        refreshPicAdapter();
        super.onResume();
    }

    private void initUI() {
        WawuHeadLayout top_bar = (WawuHeadLayout) findViewById(R.id.top_bar);
        top_bar.setMidTextView("发表动态");
        top_bar.setRight2TextView(("发布"));
        top_bar.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                // Head click code 1 closes the screen and code 3 publishes; other codes are
                // ignored.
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
        top_bar.setHeadClickListener(true, false, true);
        gv_pic = (GridView) findViewById(R.id.gv_pic);
        gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click at the index equal to the picture count, just past the last picture,
                // opens the add-picture popup; with two pictures, positions 0 and 1 open the
                // viewer and position 2 opens the popup.
                if (position == ImageUtils.publish_pic.size()) {
                    showPublishPop();
                } else {
                    List<String> pisc = new ArrayList<String>();
                    for (int i = 0; i < ImageUtils.publish_pic.size(); i++) {
                        String filepath = "file://" + ImageUtils.publish_pic.get(i);
                        pisc.add(filepath);
                    }
                    Intent intent = new Intent(PublishPostActivity.this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", (Serializable) pisc);
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                }
            }
        });
        //有订单的用户显示该选项
        if (SharedPreferUtil.getInstance().getUserOrder()) {
            mCb_isopen.setVisibility(View.VISIBLE);
        }
        // The checkbox visibility set just above is what publish() later checks before sending
        // orderId.
        refreshPicAdapter();
    }

    /**
     * Does nothing unless Tools.isLogin() is true; builds the form, picks one endpoint, shows a
     * progress dialog and posts, with the dialog dismissed in both callbacks.
     */
    private void publish() {
        if (Tools.isLogin()) {
            final RequestParams params = new RequestParams();
            try {
                // If UTF-8 URL encoding fails the user is told and nothing is sent.
                params.put("content", URLEncoder.encode(et_content.getText().toString(),
                        "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                ToastUtil.show("内容转码失败，请重新输入");
                return;
            }
            List<String> pics = ImageUtils.publish_pic;
            params.put("userId", mSp.getUserId());
            //根据视频、图片选择发布接口
            String postUrl;
            // Order of checks sets priority: a video URL beats pictures, pictures beat plain text,
            // and exactly one endpoint is used per post.
            if (!TextUtils.isEmpty(videoUrl)) {
                postUrl = "/neighbours/new-neighbours-vedio";
                params.put("videoUrl", mSp.getUserId());
            } else if (pics.size() > 0) {
                postUrl = "/neighbours/new-neighbours";
                File[] files = new File[pics.size()];
                for (int i = 0; i < pics.size(); i++) {
                    // Each picked path becomes a file sized against the screen width and height;
                    // all files go up together under the single key file.
                    File file = Tools.createimagefile(this, pics.get(i), Tools.getScreenWidth(this), Tools.getScreenHeight(this));
                    files[i] = file;
                }
                try {
                    // Can throw FileNotFoundException, in which case the post is abandoned with a
                    // toast and no request is made.
                    params.put("file", files);
                } catch (FileNotFoundException e) {
                    ToastUtil.show("图片读取失败");
                    return;
                }
            } else {
                // No video and no pictures: the text-only endpoint, the same one
                // PublishTextActivity posts to.
                postUrl = "/neighbours/new-neighbours-easy";
            }
            // Session and location fields are added for all three endpoint variants.
            params.put("token", mSp.getUserToken());
            params.put("tokenId", mSp.getUserTokenId());
            params.put("cityId", mSp.getUserCityId());
            params.put("cityName", mSp.getCityName());
            params.put("areaName", mSp.getUserAreaTitle());
            params.put("areaId", mSp.getUserAreaId());
            params.put("phone", mSp.getUserPhone());
            // orderId is sent only when initUI has shown the checkbox and the user has ticked it.
            if (mCb_isopen.getVisibility() == View.VISIBLE) {
                if (mCb_isopen.isChecked()) {
                    params.put("orderId", mSp.getMyProjectId());
                }
            }

            ProgressDialogUtil.show(mActivity);
            HttpApi2.getInstance().postPublishPost(mActivity, postUrl, params, new WawuHttpClient.ResponseListener() {
                @Override
                public void onOK(Object object) {
                    ProgressDialogUtil.dismiss();
                    try {
                        // A true success flag shows a toast, posts the publish event and closes
                        // the screen; false shows the server's info text instead.
                        JSONObject jsonObject = new JSONObject(object.toString());
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {
                            ToastUtil.show("发布成功");
                            EventBus.getDefault().post(EBUtil.getPublishPostIntent());
                            finish();
                        } else
                            ToastUtil.show(jsonObject.getString("info"));
                    } catch (JSONException e) {
                        // A malformed response or a missing key lands here and ends with a generic
                        // failure toast.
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


    private void showPublishPop() {
        if (mPopupWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.pop_publish, null);
            view.findViewById(R.id.tv_cancle).setOnClickListener(this);
            view.findViewById(R.id.tv_album).setOnClickListener(this);
            view.findViewById(R.id.tv_camera).setOnClickListener(this);
            // Video and text entries of the popup layout are hidden, leaving cancel, album and
            // camera.
            view.findViewById(R.id.tv_video).setVisibility(View.GONE);
            view.findViewById(R.id.tv_text).setVisibility(View.GONE);
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 响应点击事件
            mPopupWindow.setAnimationStyle(R.style.popstyle);
        }
        // Shown full screen from the top-left corner each time the add cell is clicked.
        mPopupWindow.showAtLocation(new TextView(this), Gravity.NO_GRAVITY, 0, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code, so any child activity returning 1001
        // triggers a grid refresh.
        switch (resultCode) {
            case 1001:
                refreshPicAdapter();
                break;
        }
        // Request 1002 is the camera launched by getPicFromCamera; the path saved before launch is
        // added only when a path exists and the capture returned RESULT_OK.
        if (requestCode == 1002 && !TextUtils.isEmpty(paths)) {
            if (resultCode == RESULT_OK) {
                ImageUtils.publish_pic.add(paths);
                refreshPicAdapter();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Resumes the action that needed the permission once the first requested permission is
        // granted; a denial or an empty result leaves the screen as it is.
        if (requestCode == IntentConstants.CAMERA_REQUST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPicFromCamera();
            }
        } else if (requestCode == IntentConstants.STORAGE_REQUST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPicFromAlbum();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    private void getPicFromAlbum() {
        Intent intent1 = new Intent(PublishPostActivity.this, PhotoSelectActivity.class);
        // Request code 0 has no branch of its own in onActivityResult; album picks reach the grid
        // through result code 1001 or the refresh in onResume.
        startActivityForResult(intent1, 0);
    }

    private void getPicFromCamera() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture file is named after the current time in milliseconds plus .jpg in the image
        // cache folder, and its path is kept in paths for the result handler.
        File fileFromc = new File(ImageUtils.getCacheImageDir(), String.valueOf(System.currentTimeMillis()) + ".jpg");
        paths = fileFromc.getPath();
        Uri imageUri = Uri.fromFile(fileFromc);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                imageUri);
        startActivityForResult(openCameraIntent,
                1002);
    }

    /**
     * Set just before the camera starts and read when request 1002 returns; null until the first
     * capture.
     */
    private String paths;

    /**
     * Every popup entry closes the popup first. Camera needs an SD card and camera permission,
     * album needs storage permission; a missing permission is requested and
     * onRequestPermissionsResult carries the action on.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                mPopupWindow.dismiss();
                break;
            case R.id.tv_camera:
                mPopupWindow.dismiss();
                if (Tools.hasSdCard()) {
                    if (!PermissionUtils.hasCameraPermission(this)) {
                        PermissionUtils.getCameraPermissionForActivity(this);
                    } else {
                        getPicFromCamera();
                    }
                }
                break;
            case R.id.tv_album:
                mPopupWindow.dismiss();
                if (!PermissionUtils.hasStoragePermission(this)) {
                    PermissionUtils.getStoragePermissionForActivity(this);
                } else {
                    getPicFromAlbum();
                }
                break;
            case R.id.tv_video:
                mPopupWindow.dismiss();
                if (!PermissionUtils.hasCameraPermission(this)) {
                    PermissionUtils.getVideoPermissionForFragment(this);
                }
                break;
        }
    }
}
