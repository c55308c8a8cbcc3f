/*
 * Shows one notice passed in the starting intent under KEY_OBJ, and opens the screen the notice
 * refers to when its details area is tapped. onCreate reads the serialized notice before initView,
 * which fills the content and time labels from it. onClick picks the target screen from the
 * notice's type and passes its referId along.
 */
package com.welleno.wawu.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.BeanNotice;
import com.welleno.wawu.neighborhood.NeighDetialActivity;
import com.welleno.wawu.pic.activity.DesignerActivity;
import com.welleno.wawu.site.activity.SiteLiveActivity;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.LogUtils;
import com.welleno.wawu.view.WawuHeadLayout;

/**
 * 消息通知的详情
 */
public class MessageDetailsActivity extends BaseActivity {

    public static final String KEY_OBJ = "obj";
    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    private BeanNotice.Notice mData;

    @Override
    protected int layoutRes() {
        return R.layout.activity_message_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initView, which takes the content and time from it.
        mData = (BeanNotice.Notice) getIntent().getSerializableExtra(KEY_OBJ);
        initView();
    }

    private void initView() {
        mHeadLayout.setMidTextView(R.string.app_name);
        mHeadLayout.setHeadClickListener(true, false, false);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });


        mTvContent.setText(mData.getContent());
        mTvTime.setText(mData.getCreatetimeStr());
    }

    @OnClick(R.id.layout_details)
    public void onClick() {
        if (mData != null) {
            // Logs the whole notice before routing, which shows which type and referId were used.
            LogUtils.e("mData:" + mData.toString());
            int type = mData.getType();
            int referId = mData.getReferId();
            // A type of 0 or a zero referId means there is nothing to open, so the tap is ignored.
            if (type == 0 || referId == 0) {
                return;
            }

            Intent intent = new Intent();
            // Type 1 opens NeighDetialActivity with the extra NeighBourId, 3 opens
            // DesignerActivity with id, and 2 hands the id to SiteLiveActivity.go. Any other type
            // builds the intent but starts nothing.
            switch (type) {
                case 1:
                    intent.setClass(mActivity, NeighDetialActivity.class);
                    intent.putExtra("NeighBourId", referId);
                    startActivity(intent);
                    break;
                case 3:
                    intent.setClass(mActivity, DesignerActivity.class);
                    intent.putExtra("id", referId);
                    startActivity(intent);
                    break;
                case 2:
                    SiteLiveActivity.go(mActivity,referId);
                    break;
            }
        }

    }
}
