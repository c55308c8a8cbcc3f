/*
 * Shows a full-screen pager of pictures passed in the launching intent and keeps a collection
 * checkbox in step with whichever page is current. mPosition is the shared index into mDatas: the
 * pager listener updates it, and changeData, the click handler and the collect requests all read
 * it. Collect taps send a request through mHttpApi, and the result is posted on EventBus. This
 * activity also receives that event, so onEventMainThread writes the result back into the current
 * picture and redraws the checkbox. Saving runs a download on a new thread, which is given
 * mHandler to report back.
 */
package com.welleno.wawu.pic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.OnClick;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.PicPagerAdapter;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.pic.bean.BeanPic;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.Events;
import com.welleno.wawu.utils.LogUtil;
import com.welleno.wawu.utils.LogUtils;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.HackyViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PicDetailsActivity extends BaseActivity {
    private static final String STATE_POSITION = "STATE_POSITION";
    public static final String KEY_INDEX = "index";
    public static final String KEY_OBJ = "obj";
    @Bind(R.id.id_cb_collection)
    CheckBox mCbCollection;
    private int mPosition;
    @Bind(R.id.pager)
    HackyViewPager mViewPager;
    /**
     * Pictures from the intent extra under KEY_OBJ, in the same order as mUrlList, so page i shows
     * mDatas.get(i).
     */
    private List<BeanPic> mDatas;
    private List<String> mUrlList = new ArrayList<>();
    /**
     * Mirrors the checkbox for the current picture and decides whether a collection tap adds or
     * cancels.
     */
    private boolean mIsCollection = false;
    /**
     * The handler is created with the activity on the main thread, so its toasts run on the UI
     * thread even when a worker thread sends the message. What 1 shows success, what -1 shows
     * failure, and any other value is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtil.show("图片已保存到" + Constants.DIR_IMAGE + "中");
                    break;
                case -1:
                    ToastUtil.show("下载图片失败");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request can post, so this activity receives its own collect events
        // until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // 请求全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent data = getIntent();
        mPosition = data.getIntExtra(KEY_INDEX, 0);
        mDatas = (List<BeanPic>) data.getSerializableExtra(KEY_OBJ);
        if (savedInstanceState != null) {
            // A saved position overrides the intent index. For example, index 2 from the intent
            // with page 5 saved gives 5. The list itself is always read again from the intent.
            mPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(Events.EventPicCollect obj) {
        // Ignores the event while there is no data; otherwise it stores the result on the current
        // picture and redraws the checkbox from it.
        if (MyUtils.isListEmpty(mDatas) || mDatas.get(mPosition) == null)
            return;
        mDatas.get(mPosition).setIscollect(obj.isCollect);
        changeData();
    }

    private void initView() {
        // Builds one full image URL per picture, keeping the adapter's pages aligned with mDatas.
        mUrlList.clear();
        for (BeanPic data : mDatas) {
            mUrlList.add("http://img.picsite.example/gallery/images/" + data.getPic());
        }
        PicPagerAdapter adapter = new PicPagerAdapter(getSupportFragmentManager(), mUrlList);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                changeData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(mPosition);
        // Called directly because selecting the page already shown, such as position 0 on a fresh
        // pager, does not fire onPageSelected.
        changeData();
    }

    private void changeData() {
        BeanPic data = mDatas.get(mPosition);
        LogUtils.e("changeData:" + data.toString());
        // Only pictures with no fatherid show the checkbox. For the others it is hidden and
        // mIsCollection keeps its last value.
        if (data.getFatherid() == null) {
            mCbCollection.setVisibility(View.VISIBLE);
            boolean iscollect = data.iscollect();
            if (iscollect) {
                mCbCollection.setChecked(true);
                mIsCollection = true;
            } else {
                mCbCollection.setChecked(false);
                mIsCollection = false;
            }
        } else {
            mCbCollection.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads the pager rather than mPosition; the two match once onPageSelected has run.
        outState.putInt(STATE_POSITION, mViewPager.getCurrentItem());
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_pic_details;
    }

    @OnClick({R.id.id_save_img, R.id.layout_collection, R.id.left_layout, R.id.tv_atlas})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.layout_collection:
                // The request runs only when isLoginWithToLogin returns true; mIsCollection then
                // picks cancel or add.
                if (Tools.isLoginWithToLogin(mActivity)) {
                    if (mIsCollection) {
                        cancelIns();
                    } else {
                        newIns();
                    }
                }
                break;
            case R.id.id_save_img:
                // The file name is read when the tap happens, so the worker saves the tapped
                // picture even if the page changes before it runs.
                final String pic = mDatas.get(mPosition).getPic();
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Tools.downloadImageView(mActivity, "http://img.picsite.example/gallery/images/" + pic, pic, mHandler);
                    }
                }).start();

                break;
            case R.id.tv_atlas://进入图集activity
                Intent intent = new Intent(mActivity, DesignerActivity.class);
                //传递fatherid
                Integer fatherid = mDatas.get(mPosition).getFatherid();
                LogUtil.e("wawuh", "position = " + mPosition + "fatherid = " + fatherid + "--");
                // A picture with no fatherid passes its own id; one with a fatherid passes the
                // fatherid, both under the key "id".
                if (fatherid == null) {
                    intent.putExtra("id", mDatas.get(mPosition).getId());
                } else {
                    intent.putExtra("id", fatherid);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Whatever the outcome, the checkbox ends up matching the server result and an event is
     * posted. On failure it goes back to unchecked. If the user has paged to another picture by
     * then, only the tapped picture's data takes the result.
     */
    private void newIns() {
        // Captured now so the callbacks can tell whether the user paged away before the reply
        // arrived.
        final BeanPic pic = mDatas.get(mPosition);
        mHttpApi.postNewInspiration(mActivity, pic.getId(), mSp.getUserId(), mSp
                .getUserTokenId(), mSp.getUserToken(), new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                // This is a reference comparison: a different object at mPosition means the page
                // changed. In that case only the captured picture's flag is set and no event is
                // posted.
                if (pic != mDatas.get(mPosition)) {
                    pic.setIscollect(true);
                    return;
                }
                mCbCollection.setChecked(true);
                mIsCollection = true;
                // The event comes back to onEventMainThread, which saves the state on the current
                // picture.
                EventBus.getDefault().post(new Events.EventPicCollect(mIsCollection));
            }

            @Override
            public void onNg(String errMsg) {
                if (pic != mDatas.get(mPosition)) {
                    pic.setIscollect(false);
                    return;
                }
                mCbCollection.setChecked(false);
                mIsCollection = false;
                EventBus.getDefault().post(new Events.EventPicCollect(mIsCollection));
            }
        });
    }

    /**
     * Mirrors newIns for removal: success leaves the checkbox unchecked, failure puts it back to
     * checked, and a reply after paging away only updates the captured picture.
     */
    private void cancelIns() {
        final BeanPic pic = mDatas.get(mPosition);
        mHttpApi.postCancelInspiration(mActivity, pic.getId(), mSp.getUserId(), mSp.getUserTokenId
                (), mSp.getUserToken(), new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                if (pic != mDatas.get(mPosition)) {
                    pic.setIscollect(false);
                    return;
                }
                mCbCollection.setChecked(false);
                mIsCollection = false;
                EventBus.getDefault().post(new Events.EventPicCollect(mIsCollection));
            }

            @Override
            public void onNg(String errMsg) {
                if (pic != mDatas.get(mPosition)) {
                    pic.setIscollect(true);
                    return;
                }
                mCbCollection.setChecked(true);
                mIsCollection = true;
                EventBus.getDefault().post(new Events.EventPicCollect(mIsCollection));
            }
        });
    }
}
