/*
 * Shows one standard-versus-on-site comparison item at a time from a list passed in the intent,
 * with previous and next buttons stepping through that list. onCreate reads the starting index and
 * the list, computes one image height and then calls fillData to render the item at
 * mCurrentPosition. onClick moves that index and calls fillData again. mCurrentPosition and the
 * two URL lists are shared between fillData and the image click listeners.
 */
package com.welleno.wawu.site.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welleno.wawu.R;
import com.welleno.wawu.site.bean.BeanOrderDayDetails;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.WawuHeadLayout;

import java.util.ArrayList;
import java.util.List;

//对比细节->细节
public class CompareDetailActivity extends BaseActivity {
    public static final String KEY_ID = "id";
    public static final String KEY_LIST = "list";

    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;
    @Bind(R.id.id_tv_num)
    TextView mTvNum;
    @Bind(R.id.id_img_standard)
    ImageView mImgStandard;
    @Bind(R.id.id_tv_standard)
    TextView mTvStandard;
    @Bind(R.id.id_img_live)
    ImageView mImgLive;
    @Bind(R.id.id_tv_live)
    TextView mTvLive;

    /**
     * fillData indexes this list directly, so it must hold mCurrentPosition as a valid index.
     */
    private List<BeanOrderDayDetails.DayData.StandardsData> mLists;
    /**
     * Zero-based index into mLists; the counter displays it plus one.
     */
    private int mCurrentPosition;//页码
    /**
     * Holds at most one URL, for the item now shown, and is handed to the image pager when the
     * picture is clicked.
     */
    private List<String> mUrlListStandard = new ArrayList<>();//标准图
    private List<String> mUrlListLive = new ArrayList<>();//现场
    private int mImgHeight;

    @Override
    protected int layoutRes() {
        return R.layout.activity_compare_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        // KEY_ID carries a list index rather than a record id, and defaults to the first item.
        mCurrentPosition = data.getIntExtra(KEY_ID, 0);
        mLists = (List<BeanOrderDayDetails.DayData.StandardsData>) data.getSerializableExtra(KEY_LIST);
        // Width is the screen width less 16dp on each side; e.g. a 1080px screen at 3x density
        // gives 1080 - 96 = 984px.
        int img_width = Tools.getScreenWidth(mActivity) - Tools.dp2px(mActivity, 32);// 16+16
        // Integer 16:9 height: 984 * 9 / 16 = 553 (553.5 truncated). Both images use this height.
        mImgHeight = (img_width * 9) / 16;// 图高
        initView();
        fillData();
    }

    private void fillData() {
        // Clearing before refilling keeps each list to the current item's single image; without
        // it, stepping through items would pile earlier URLs into the pager.
        mUrlListStandard.clear();// 以免选中图片时 出现33
        mUrlListLive.clear();
        // E.g. position 2 in a 5-item list shows 3 and 5 through the viewpager_indicator format.
        mTvNum.setText(getString(R.string.viewpager_indicator, mCurrentPosition + 1, mLists.size()));
        BeanOrderDayDetails.DayData.StandardsData data = mLists.get(mCurrentPosition);
        String st_content = data.getContent();//标准内容
        // Empty text hides the caption instead of leaving a blank row.
        if (Tools.isEmpty(st_content)) {
            mTvStandard.setVisibility(View.GONE);
        } else {
            mTvStandard.setVisibility(View.VISIBLE);
            mTvStandard.setText(st_content);
        }
        String rl_content = data.getRealContent();//现场
        if (Tools.isEmpty(rl_content)) {
            mTvLive.setVisibility(View.GONE);
        } else {
            mTvLive.setVisibility(View.VISIBLE);
            mTvLive.setText(rl_content);
        }
        // The computed height is reapplied on every render, with the width filling the parent.
        mImgStandard.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mImgHeight));
        mImgLive.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mImgHeight));
        String pic = data.getPic();//标准图
        if (!Tools.isEmpty(pic)) {
            final String Url = "http://img.imagehost.example/site/images/" + pic;
            mUrlListStandard.add(Url);
            ImageLoaderUtil.getInstance().display(Url, mImgStandard);
            // The listener reads the field list at click time, so it opens the current item's
            // image at pager index 0.
            mImgStandard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tools.gotoImagePagerAct(mActivity, 0, mUrlListStandard);
                }
            });
        } else {
            // Clearing both the drawable and the listener stops the previous item's picture and
            // click from carrying over to an item without a picture.
            mImgStandard.setImageDrawable(null);
            mImgStandard.setOnClickListener(null);
        }
        String realPic = data.getRealPic();
        if (!Tools.isEmpty(realPic)) {
            final String Url = "http://img.imagehost.example/site/images/" + realPic;
            mUrlListLive.add(Url);
            ImageLoaderUtil.getInstance().display(Url, mImgLive);
            mImgLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tools.gotoImagePagerAct(mActivity, 0, mUrlListLive);
                }
            });
        } else {
            mImgLive.setImageDrawable(null);
            mImgLive.setOnClickListener(null);
        }
    }

    private void initView() {
        mHeadLayout.setMidTextView(R.string.standard_detail);
        mHeadLayout.setHeadClickListener(true, false, false);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });
    }

    @OnClick({R.id.id_before, R.id.id_next})
    public void onClick(View v) {
        int count = mLists.size();// 多少页
        switch (v.getId()) {
            case R.id.id_before:
                // Stepping stops at the ends without wrapping: with 5 items, previous at position
                // 0 and next at position 4 do nothing.
                if (mCurrentPosition - 1 >= 0) {
                    mCurrentPosition -= 1;// 前一页
                    fillData();
                }
                break;
            case R.id.id_next:
                if ((mCurrentPosition + 1) < count) {
                    mCurrentPosition += 1;// 后一页
                    fillData();
                }
                break;
        }
    }
}
