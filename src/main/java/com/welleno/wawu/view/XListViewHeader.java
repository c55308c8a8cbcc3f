/*
 * Grows a pull-to-refresh header by changing the height of one inflated container that starts at
 * 0, and moves its arrow and hint through three states. The height methods work on the container's
 * layout params, so a scrolling parent can add pull deltas to the current height. mState holds the
 * previous state, both to skip repeated calls and to decide whether the arrow rotates back.
 * Refreshing swaps the arrow for a frame animation, which any later state stops.
 */
package com.welleno.wawu.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.wawu.R;

/**
 * Pull-to-refresh header of {@link XListView} and {@link XScrollView}: collapsed to height 0, it
 * grows while pulled and tells "pull", "release" or "refreshing".
 */
public class XListViewHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private static final int ROTATE_ANIM_DURATION = 180;

    private LinearLayout mContainer;
    private ImageView mArrow;
    private TextView mHint;
    private int mState = STATE_NORMAL;
    private AnimationDrawable mRefreshing;

    public XListViewHeader(Context context) {
        this(context, null);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with no parent, so the layout's own root params are dropped. The explicit
        // params added next, with height 0, leave the header collapsed.
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);
        mArrow = (ImageView) findViewById(R.id.xlistview_header_arrow);
        mHint = (TextView) findViewById(R.id.xlistview_header_hint_textview);
    }

    public void setState(int state) {
        // Repeated calls with the same state, such as READY on every move past the threshold,
        // return here without restarting the rotation.
        if (state == mState) {
            return;
        }
        // Removing the fill-after rotation first means each branch starts from an upright arrow.
        mArrow.clearAnimation();
        if (state != STATE_REFRESHING && mRefreshing != null) {
            mRefreshing.stop();
            mRefreshing = null;
            mArrow.setImageResource(R.mipmap.app_refresh_1);
        }
        switch (state) {
            case STATE_READY:
                mArrow.startAnimation(rotate(0, 180));
                mHint.setText(R.string.header_hint_refresh_ready);
                break;
            case STATE_REFRESHING:
                mArrow.setImageResource(R.drawable.refreshing_anim);
                mRefreshing = (AnimationDrawable) mArrow.getDrawable();
                mRefreshing.start();
                mHint.setText(R.string.header_hint_refresh_loading);
                break;
            default:
                // Only a READY to NORMAL change rotates the arrow back from 180 to 0. Leaving
                // REFRESHING just shows the restored static arrow.
                if (mState == STATE_READY) {
                    mArrow.startAnimation(rotate(180, 0));
                }
                mHint.setText(R.string.header_hint_refresh_normal);
                break;
        }
        mState = state;
    }

    private Animation rotate(float from, float to) {
        RotateAnimation a = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(ROTATE_ANIM_DURATION);
        // Fill-after holds the arrow at the end angle once the 180 ms rotation ends.
        a.setFillAfter(true);
        return a;
    }

    /** Negative heights count as 0. */
    public void setVisiableHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    /** The height last set, before any layout pass. */
    public int getVisiableHeight() {
        return ((LayoutParams) mContainer.getLayoutParams()).height;
    }
}
