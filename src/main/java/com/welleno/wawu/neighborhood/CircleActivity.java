/*
 * Hosts a three-page pager of neighborhood post feeds and passes every data change on to whichever
 * of the three feed fragments exist. Changes arrive from three places: Intents posted on EventBus
 * and delivered on the main thread, server responses to comment, delete-comment and unread-message
 * requests, and public methods that other code reaches through the static instance. Commenting
 * takes two steps: openInput stores the intent that carries the target ids and opens the input on
 * the visible page, and comment later reads those ids from that stored field. A publish popup
 * starts text, camera, album or video capture. The camera and video output paths are kept in
 * fields so that onActivityResult can open the matching publish screen when the file exists.
 */
package com.welleno.wawu.neighborhood;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.duanqu.qupai.VideoActivity;
import com.duanqu.qupai.engine.session.MovieExportOptions;
import com.duanqu.qupai.engine.session.SessionClientActivityModule;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.loopj.android.http.RequestParams;
import com.welleno.wawu.LocalImageManager.PhotoSelectActivity;
import com.welleno.wawu.R;
import com.welleno.wawu.bean.CommentBean;
import com.welleno.wawu.bean.NewMessageBean;
import com.welleno.wawu.constant.HttpApi2;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.qupai.Contant;
import com.welleno.wawu.qupai.FileUtils;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.BaseFragment;
import com.welleno.wawu.utils.EBUtil;
import com.welleno.wawu.utils.ImageUtils;
import com.welleno.wawu.utils.IntentConstants;
import com.welleno.wawu.utils.LogUtil;
import com.welleno.wawu.utils.LogUtils;
import com.welleno.wawu.utils.PermissionUtils;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitle;
    /**
     * Tab titles (all, same city, community) in page order. Their length, 3, is the page count
     * returned by getCount, and onPageSelected and getPageTitle index this array by page position.
     */
    private String[] title = new String[]{"全部", "同城", "小区"};
    private ViewPager mPager;
    private AllFragment allFragment;
    private CityFragment cityFragment;
    private AreasFragment areasFragment;
    private PopupWindow mPopupWindow;
    private View tv_video;
    /**
     * Path of the file the camera app is told to write to. It is set before the capture starts and
     * checked for existence when result code 1002 returns.
     */
    private String paths;
    private EditorCreateInfo _CreateInfo = new EditorCreateInfo();
    /**
     * Output path of the current recording. It is cleared at the start of startRecordActivity and
     * set just before the recorder is launched.
     */
    private String videoPath;
    /**
     * Last intent passed to openInput. comment and refreshAllAdapter read the target ids from it,
     * so it is null until openInput has run once.
     */
    private Intent intent;
    private RadioButton rb_all, rb_city, rb_area;
    /**
     * Index of the selected page, 0 to 2, kept by onPageSelected. It starts at 0, so openInput
     * targets the first page before any swipe.
     */
    private int currentPosition;
    /**
     * Unread-message list from the last successful getMsgList response; null until then.
     */
    private List<NewMessageBean.MessageBean> msglist;
    private static CircleActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate; cleared in onDestroy.
        instance = this;
        // This registration pairs with the unregister in onDestroy. While registered,
        // onEventMainThread receives every Intent posted to the default bus.
        EventBus.getDefault().register(this);
        // The request may finish before the pager has created any fragment. In that case
        // refreshAllAdapterMessage skips the null fields, and the list is kept only in msglist.
        getMsgList();
        initUI();
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_circle;
    }

    /**
     * EventBus calls this on the main thread for each posted Intent, so fragments can be updated
     * directly. The EBUtil checks are tried in order and only the first matching kind is handled;
     * an intent that matches none is ignored.
     */
    public void onEventMainThread(Intent intent) {
        if (intent != null) {
            if (EBUtil.isCommentIntent(intent)) {
                // A missing id extra reads as 0, and that 0 is still passed on to the fragments.
                int id = intent.getIntExtra("id", 0);
                CommentBean comment = (CommentBean) intent.getSerializableExtra("comment");
                LogUtils.e("TabNeighFragment, id:" + id);
                if (allFragment != null) {
                    allFragment.refreshListData(id, comment);
                }
                if (cityFragment != null) {
                    cityFragment.refreshListData(id, comment);
                }
                if (areasFragment != null) {
                    areasFragment.refreshListData(id, comment);
                }
            } else if (EBUtil.isUnLoginSuccess(intent)) {
                if (allFragment != null) {
                    allFragment.refreshAdapter();
                }
                if (cityFragment != null) {
                    cityFragment.refreshAdapter();
                }
                if (areasFragment != null) {
                    areasFragment.refreshAdapter();
                }
            } else if (EBUtil.isViewIntent(intent)) {
                // The id from the intent goes to refreshAllAdapterView, which updates the view
                // count of that post on every page.
                int id = intent.getIntExtra("id", 0);
                refreshAllAdapterView(id);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The static reference is cleared only if it still points here, so a newer instance
        // created before this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Returns the live activity for code outside it, or null before onCreate or after onDestroy.
     */
    public static CircleActivity getInstance() {
        return instance;
    }

    /*刷新全部数据的浏览数*/
    private void refreshAllAdapterView(int id) {
        if (allFragment != null) {
            allFragment.refreshDataByView(id);
        }
        if (cityFragment != null) {
            cityFragment.refreshDataByView(id);
        }
        if (areasFragment != null) {
            areasFragment.refreshDataByView(id);
        }
    }

    public void getMsgList() {
        // Skipped entirely when no user is logged in, so msglist stays null in that case.
        if (Tools.isLoginNoHint()) {
            RequestParams params = new RequestParams();
            params.put("id", mSp.getUserId());
            HttpApi2.getInstance().postNewMessage(mActivity, params, new WawuHttpClient.ResponseListener() {
                @Override
                public void onOK(Object object) {
                    NewMessageBean bean = (NewMessageBean) object;
                    msglist = bean.getMsglist();
                    refreshAllAdapterMessage();
                }

                // Failures are ignored, and msglist keeps its previous value.
                @Override
                public void onNg(String errMsg) {

                }
            });
        }
    }

    /**
     * The ids for the request and for the response handler come from the given intent.
     */
    public void delComment(final Intent intentdel) {

        // Each id extra defaults to 0 when absent. The local lists change only after the server
        // reports success.
        RequestParams params = new RequestParams();
        params.put("token", mSp.getUserToken());
        params.put("tokenId", mSp.getUserTokenId());
        params.put("id", mSp.getUserId());
        params.put("commentId", intentdel.getIntExtra("deletecommentId", 0));
        params.put("neighUserId", intentdel.getIntExtra("deleteneighUserId", 0));

        HttpApi2.getInstance().postDelComm(mActivity, params, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                try {
                    JSONObject json = new JSONObject(object.toString());
                    boolean success = json.getBoolean("success");
                    if (success) {
                        // Reads the ids from the intent given to this call, so a later openInput
                        // or delComment call does not change which comment is removed.
                        refreshAllAdapterByDelComm(intentdel.getIntExtra("parentid", 0), intentdel.getIntExtra("deletecommentId", 0));
                    } else {
                        // When the server refuses, the lists are left as they are and the server's
                        // info text is shown.
                        ToastUtil.show(json.getString("info"));
                    }
                } catch (JSONException e) {
                    ToastUtil.show("获取数据失败");
                }
            }

            @Override
            public void onNg(String errMsg) {
                ToastUtil.show(errMsg);
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each branch resumes the action that asked for the permission, judged only by the first
        // grant result. A denial, or an empty result array from a cancelled request, does nothing.
        if (requestCode == IntentConstants.CAMERA_REQUST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPicFromCamera();
            }
        } else if (requestCode == IntentConstants.STORAGE_REQUST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPicFromAlbum();
            }
        } else if (requestCode == IntentConstants.VOICE_REQUST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Re-entering startRecordActivity checks both the camera and voice permissions
                // again, so granting one may lead straight to the request for the other.
                startRecordActivity(mActivity);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void comment(final String content) {
        RequestParams params = new RequestParams();
        // Requires this.intent to have been set by openInput; every extra read here
        // comes from that intent.
        params.put("referId", intent.getIntExtra("referId", 0));
        try {
            // The text is sent URL-encoded in UTF-8. If encoding fails, the method stops before
            // any request and shows a toast asking for new input.
            params.put("content", URLEncoder.encode(content, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            ToastUtil.show("内容不合法请重新输入");
            return;
        }

        // replyUserId is sent only for a reply to another comment; for a comment on the post
        // itself it is left out.
        if (intent.getBooleanExtra("isComment", false)) {
            params.put("replyUserId", intent.getIntExtra("userId", 0));
        }

        params.put("userId", mSp.getUserId());
        params.put("tokenId", mSp.getUserTokenId());
        params.put("token", mSp.getUserToken());
        params.put("neighUserId", intent.getIntExtra("neighUserId", 0));

        HttpApi2.getInstance().postComment(mActivity, params, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                try {
                    JSONObject json = new JSONObject(object.toString());
                    boolean success = json.getBoolean("success");
                    if (success) {
                        ToastUtil.show("评论成功");
                        // Builds the new comment locally from the server's id and the stored
                        // intent instead of reloading, so the lists show it at once.
                        CommentBean comment = new CommentBean();
                        comment.setId(json.getInt("id"));
                        comment.setReferId(intent.getIntExtra("referId", 0));
                        comment.setUserId(mSp.getUserId());
                        comment.setUserName(mSp.getUserName());
                        try {
                            // Stored in the same URL-encoded form that was sent; for example, a
                            // space becomes +.
                            comment.setContent(URLEncoder.encode(content, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        // A reply keeps the replied-to user's id and name; a plain comment gets 0
                        // and an empty name.
                        if (intent.getBooleanExtra("isComment", false)) {
                            comment.setReplyUserId(intent.getIntExtra("userId", 0));
                            comment.setReferName(intent.getStringExtra("userName"));
                        } else {
                            comment.setReplyUserId(0);
                            comment.setReferName("");
                        }
                        refreshAllAdapter(comment);

                    } else {
                        ToastUtil.show(json.getString("info"));
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onNg(String errMsg) {
                ToastUtil.show(errMsg);
            }
        });


    }

    /**
     * Gives the last unread-message list, which is null until getMsgList succeeds.
     */
    public List<NewMessageBean.MessageBean> getMsgListNum() {
        return msglist;
    }

    private void refreshAllAdapterMessage() {
        if (allFragment != null) {
            allFragment.sendMessageToFragment(msglist);
        }
        if (cityFragment != null) {
            cityFragment.sendMessageToFragment(msglist);
        }
        if (areasFragment != null) {
            areasFragment.sendMessageToFragment(msglist);
        }
    }

    /*刷新全部数据*/
    private void refreshAllAdapter(CommentBean comment) {
        // Each fragment receives the parentid extra from the intent stored by openInput, which
        // defaults to 0 when absent.
        if (allFragment != null) {
            allFragment.refreshListData(intent.getIntExtra("parentid", 0), comment);
        }
        if (cityFragment != null) {
            cityFragment.refreshListData(intent.getIntExtra("parentid", 0), comment);
        }
        if (areasFragment != null) {
            areasFragment.refreshListData(intent.getIntExtra("parentid", 0), comment);
        }
    }

    /*刷新全部点赞数据*/
    public void refreshAllAdapterPraise(Integer parentId, boolean isPraise) {
        if (allFragment != null) {
            allFragment.refreshListDataParise(parentId, isPraise);
        }
        if (cityFragment != null) {
            cityFragment.refreshListDataParise(parentId, isPraise);
        }
        if (areasFragment != null) {
            areasFragment.refreshListDataParise(parentId, isPraise);
        }

    }

    /*更新全部删除评论数据*/
    private void refreshAllAdapterByDelComm(int parentId, int commId) {
        if (allFragment != null) {
            allFragment.refreshListDataByDelComm(parentId, commId);
        }
        if (cityFragment != null) {
            cityFragment.refreshListDataByDelComm(parentId, commId);
        }
        if (areasFragment != null) {
            areasFragment.refreshListDataByDelComm(parentId, commId);
        }
    }

    public void openInput(Intent intent) {
        // The intent is stored before the input opens so that comment can later read its ids. Only
        // the visible page opens its input, and a page whose fragment has not been created yet
        // does nothing.
        this.intent = intent;
        switch (currentPosition) {
            case 0:
                if (allFragment != null) {
                    allFragment.openInput();
                }
                break;
            case 1:
                if (cityFragment != null) {
                    cityFragment.openInput();
                }
                break;
            case 2:
                if (areasFragment != null) {
                    areasFragment.openInput();
                }
                break;
        }
    }


    private void initUI() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_publish).setOnClickListener(this);
        rb_all = (RadioButton) findViewById(R.id.rb_all);
        rb_city = (RadioButton) findViewById(R.id.rb_city);
        rb_area = (RadioButton) findViewById(R.id.rb_area);
        mTitle = (TextView) findViewById(R.id.title);
        mPager = (ViewPager) findViewById(R.id.pager);
        // With three pages, a limit of 4 keeps every page alive. From page 0, pages 1 and 2 are
        // both within the limit, so swiping destroys no fragment and the three fields stay valid.
        mPager.setOffscreenPageLimit(4);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        currentPosition = 0;
                        rb_all.setChecked(true);
                        break;
                    case 1:
                        currentPosition = 1;
                        rb_city.setChecked(true);
                        break;
                    case 2:
                        currentPosition = 2;
                        rb_area.setChecked(true);
                        break;
                }
                mTitle.setText(title[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e("onActivityResult", "-----");
        // The result code is not checked. The camera branch runs only when the file named in paths
        // exists, so a cancelled capture that wrote no file opens nothing.
        if (requestCode == 1002 && !TextUtils.isEmpty(paths) && new File(paths).exists()) {
            // Adds the photo to the shared publish_pic list before opening the post screen.
            ImageUtils.publish_pic.add(paths);
            startActivity(new Intent(mActivity, PublishPostActivity.class));
        }
        // The video branch likewise needs VIDEO_REQUST_CODE and an existing file at videoPath, and
        // it passes that path as the imagePath extra.
        if (!TextUtils.isEmpty(videoPath) && new File(videoPath).exists() && requestCode == IntentConstants.VIDEO_REQUST_CODE) {
            Intent intent = new Intent(mActivity, PublishVideoActivity.class);
            intent.putExtra("imagePath", videoPath);
            startActivity(intent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * FragmentStatePagerAdapter may drop and rebuild fragments, so the activity keeps its three
     * fragment fields current through both getItem and instantiateItem.
     */
    class MyViewPagerAdapter extends FragmentStatePagerAdapter {

        MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            BaseFragment baseFragment;
            // A position outside 0 to 2 returns null, but getCount never produces one.
            switch (i) {
                case 0:
                    // The fragment fields are set here and in instantiateItem; every
                    // broadcast method skips a field that is still null.
                    allFragment = new AllFragment();
                    baseFragment = allFragment;
                    break;
                case 1:
                    cityFragment = new CityFragment();
                    baseFragment = cityFragment;
                    break;
                case 2:
                    areasFragment = new AreasFragment();
                    baseFragment = areasFragment;
                    break;
                default:
                    baseFragment = null;
                    break;
            }
            return baseFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the activity is recreated, the state adapter restores saved fragments without
            // calling getItem. The fields therefore pick up restored instances here, and each cast
            // matches the type getItem creates for that position.
            Object item = super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    allFragment = (AllFragment) item;
                    break;
                case 1:
                    cityFragment = (CityFragment) item;
                    break;
                case 2:
                    areasFragment = (AreasFragment) item;
                    break;
            }
            return item;
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Also writes the title view as a side effect, so a call for a page that is not
            // selected changes the shown title.
            mTitle.setText(title[position]);
            return title[position];
        }
    }

    private void getPicFromAlbum() {
        // Request code 0 matches neither branch in onActivityResult, so only the superclass sees
        // this result.
        Intent intent = new Intent(mActivity, PhotoSelectActivity.class);
        startActivityForResult(intent, 0);
    }

    private void getPicFromCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Names the file by the current time in milliseconds, for example 1234567.jpg in the image
        // cache folder. Its path is stored in paths before launch so that onActivityResult can
        // find the picture.
        File fileFromc = new File(ImageUtils.getCacheImageDir(), System.currentTimeMillis() + ".jpg");
        paths = fileFromc.getPath();
        Uri imageUri = Uri.fromFile(fileFromc);
        // EXTRA_OUTPUT makes the camera app write the full image to that file, which is why
        // onActivityResult checks the file rather than the returned data.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                imageUri);
        startActivityForResult(openCameraIntent, 1002);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_publish:
                // Only a logged-in user gets the publish popup.
                if (Tools.isLoginWithToLogin(mActivity)) {
                    showPublishPop();
                }
                break;
            case R.id.tv_cancle:
                // Every popup button dismisses the popup first. mPopupWindow is already set here,
                // because these views exist only inside it.
                mPopupWindow.dismiss();
                break;
            case R.id.tv_text:
                mPopupWindow.dismiss();
                Intent intent = new Intent(mActivity, PublishTextActivity.class);
                startActivityForResult(intent, IntentConstants.TEXT_REQUST_CODE);
                break;
            case R.id.tv_video:
                mPopupWindow.dismiss();
                startRecordActivity(mActivity);
                break;

            case R.id.tv_camera:
                mPopupWindow.dismiss();
                // Without an SD card, the camera choice does nothing beyond closing the popup.
                if (Tools.hasSdCard()) {
                    if (PermissionUtils.hasCameraPermission(mActivity)) {
                        getPicFromCamera();
                    } else {
                        // If permission is granted, the capture resumes in
                        // onRequestPermissionsResult.
                        PermissionUtils.getCameraPermissionForActivity(mActivity);
                    }
                }
                break;
            case R.id.tv_album:
                mPopupWindow.dismiss();
                if (PermissionUtils.hasStoragePermission(mActivity)) {
                    getPicFromAlbum();
                } else {
                    PermissionUtils.getStoragePermissionForActivity(mActivity);
                }
                break;
        }
    }

    public void startRecordActivity(Activity context) {
        // Cleared first so that an early return for a missing permission leaves no stale path for
        // onActivityResult to open.
        videoPath = "";
        boolean CameraPermission = PermissionUtils.hasCameraPermission(mActivity);
        if (!CameraPermission) {
            PermissionUtils.getVideoPermissionForFragment(mActivity);
            return;
        }
        boolean voicePermission = PermissionUtils.hasVoicePermission(mActivity);
        if (!voicePermission) {
            PermissionUtils.getVoicePermissionForFragment(mActivity);
            return;
        }

        // A bitrate of 1024000 bit/s is about 1 Mbit/s; the other encoder settings come from
        // Contant.
        MovieExportOptions movieExportOption = new MovieExportOptions.Builder()
                .setVideoBitrate(1024000)
                .setVideoPreset(Contant.DEFAULT_VIDEO_Preset)
                .setVideoRateCRF(Contant.DEFAULT_VIDEO_RATE_CRF)
                .setOutputVideoLevel(Contant.DEFAULT_VIDEO_LEVEL)
                .setOutputVideoTune(Contant.DEFAULT_VIDEO_TUNE)
                .configureMuxer(Contant.DEFAULT_VIDEO_MOV_FLAGS_KEY, Contant.DEFAULT_VIDEO_MOV_FLAGS_VALUE)
                .build();
        // Clips must be 3 to 15 seconds long and are recorded with the back camera at 360 by 640.
        VideoSessionCreateInfo create = new VideoSessionCreateInfo.Builder()
                .setOutputDurationLimit(15.0f)//设置输出时长限制 ,单位秒
                .setOutputDurationMin(3.0)//设置输出最短时长 单位秒
                .setMovieExportOptions(movieExportOption)//设置输出的视频参数
                .setCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
                .setVideoSize(360, 640)//设置宽高
                .setCaptureHeight(context.getResources().getDimension(R.dimen.qupai_recorder_capture_height_size))//取景高度
                .setTimelineTimeIndicator(true)//设置时间指示器显示
                .build();

        // _CreateInfo is a single object reused for every recording, and each setting is written
        // again here.
        _CreateInfo.setSessionCreateInfo(create);
        // Converting 8 ms gives 8,000,000 ns.
        _CreateInfo.setDurationNano(TimeUnit.MILLISECONDS.toNanos(8L));
        _CreateInfo.setNextIntent(null);//设置下一步意图
        videoPath = FileUtils.newOutgoingFilePath(context);
        _CreateInfo.setOutputVideoPath(videoPath);// 设置视频输出路径
        // 240 by 427 keeps the video's 9:16 shape: 360/640 = 0.5625 and 240/427 ≈ 0.562.
        _CreateInfo.setOutputThumbnailSize(240, 427);// 设置输出缩略图大小
        _CreateInfo.setOutputThumbnailPath(videoPath + ".png");// 设置缩略图路径

        Intent intent = new Intent(mActivity, VideoActivity.class);
        intent.setData(_CreateInfo.getFileUri());//设置文件保存目录Uri
        _CreateInfo.putExtra(intent);//记录EditorCreateInfo的信息
        intent.putExtra("IS_GUIDE_SHOW", true);// 是否显示视频入门引导界面

        // apply returns the intent to start, so the reassigned value is the one that gets
        // launched.
        intent = SessionClientActivityModule.apply(intent, EditorCreateInfo.SessionClientFactoryImpl.class,
                _CreateInfo.get_SessionCreateInfo());

        startActivityForResult(intent, IntentConstants.VIDEO_REQUST_CODE);
    }

    private void showPublishPop() {
        // Built once on first use and then reused; all five of its buttons route back to onClick
        // through this listener.
        if (null == mPopupWindow) {
            View popView = mActivity.getLayoutInflater().inflate(R.layout.pop_publish, null);
            popView.findViewById(R.id.tv_cancle).setOnClickListener(this);
            popView.findViewById(R.id.tv_album).setOnClickListener(this);
            popView.findViewById(R.id.tv_camera).setOnClickListener(this);
            popView.findViewById(R.id.tv_text).setOnClickListener(this);
            tv_video = popView.findViewById(R.id.tv_video);
            tv_video.setOnClickListener(this);
            // Full-screen and focusable. A PopupWindow needs a background drawable to close on an
            // outside touch or the back key on older Android versions.
            mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setAnimationStyle(R.style.popstyle);
        }
        mPopupWindow.showAtLocation(new TextView(mActivity), Gravity.NO_GRAVITY, 0, 0);
    }

}
