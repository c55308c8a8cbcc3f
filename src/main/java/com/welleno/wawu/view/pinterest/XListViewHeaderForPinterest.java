/*
 * Pull-to-refresh header: a LinearLayout wrapping an inflated container that starts at height 0
 * and is stretched by setVisiableHeight as the user pulls. setState moves between normal, ready
 * and refreshing. It swaps the hint text and shows either a static arrow image or a frame
 * animation, deciding by the previous state kept in mState. Gravity is BOTTOM so the container's
 * content stays anchored to the bottom edge while the visible height grows.
 */
package com.welleno.wawu.view.pinterest;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.wawu.R;

/**
 * 下拉刷新头部
 */
public class XListViewHeaderForPinterest extends LinearLayout {

    /**
     * 箭头旋转动画时长
     */
    private final int ROTATE_ANIM_DURATION = 180;

    private LinearLayout mContainer;
    private ImageView mArrowImageView;
    private TextView mHintTextView;

    /**
     * Starts at STATE_NORMAL. setState updates it last so each branch can see the state being
     * left.
     */
    private int mState = 0;

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;
    private AnimationDrawable mAnimaD;
    private boolean mIsFirst;


    public XListViewHeaderForPinterest(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeaderForPinterest(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // 初始情况，设置下拉刷新view高度为0
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                0);

        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.xlistview_header, null);
        // The container must be added before the findViewById calls below, which search this
        // view's children.
        addView(mContainer, lp);
        setGravity(Gravity.BOTTOM);

        mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
    }

    public void setState(int state) {
        if (state == mState) {
            if (mIsFirst) {
                mIsFirst = true;
                return;
            }

        }
        mArrowImageView.clearAnimation();

        // Any non-refreshing state first stops and drops the frame animation and restores the
        // static image, so the switch below starts from that image.
        if (state != STATE_REFRESHING) {
            if (mAnimaD != null) {
                mAnimaD.stop();
                mAnimaD = null;
            }
            mArrowImageView.setImageResource(R.mipmap.app_refresh_1);
        }

        switch (state) {
            case STATE_NORMAL:
                if (mState == STATE_READY) {
                    mArrowImageView.setImageResource(R.mipmap.app_refresh_1);
                }
                if (mState == STATE_REFRESHING) {
                    mArrowImageView.clearAnimation();
                }

                mHintTextView.setText(R.string.header_hint_refresh_normal);
                break;
            case STATE_READY:
                if (mState != STATE_READY) {
                    mArrowImageView.clearAnimation();
                    mHintTextView.setText(R.string.header_hint_refresh_ready);
                }
                break;
            case STATE_REFRESHING:
                // The animation drawable is loaded once and cached, so repeated refreshing calls
                // restart the same drawable.
                if (mAnimaD == null) {
                    mArrowImageView.setImageResource(R.drawable.refreshing_anim);
                    mAnimaD = ((AnimationDrawable) mArrowImageView.getDrawable());
                }
                mAnimaD.start();

                mHintTextView.setText(R.string.header_hint_refresh_loading);
                break;
            default:
        }

        mState = state;
    }

    public void setVisiableHeight(int height) {
        // Negative drags clamp to 0; for example, -30 gives a hidden header.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContainer
                .getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    /**
     * Reads the laid-out height, which may lag a height just set until the next layout pass.
     */
    public int getVisiableHeight() {
        return mContainer.getHeight();
    }
}
