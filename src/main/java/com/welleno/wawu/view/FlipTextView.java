/*
 * Turns a list of evaluations into one single-line TextView per entry inside a ViewAnimator, then
 * rolls from each line to the next on a timer. setData rebuilds the children, wires the outside
 * click view and starts the timer. The mFlip runnable calls showNext and re-posts itself through
 * scheduleFlip, which posts only while attached and holding two or more lines. The attach and
 * detach callbacks set mAttached and start or cancel the timer, so rolling stops when the view
 * leaves the window and resumes when it returns.
 */
package com.welleno.wawu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.BeanHomeEva;

import java.util.List;

/**
 * 业主评价滚动: the owners' evaluations one line at a time ("name：content"), each rolling up
 * after the other every few seconds. A tap on the given view passes the line shown to the
 * listener.
 */
public class FlipTextView extends ViewAnimator {
    /**
     * Milliseconds from one scheduled roll to the next.
     */
    private static final int FLIP_INTERVAL = 3000;
    /**
     * Milliseconds each roll takes; the line coming in and the line going out share it, so they
     * move together.
     */
    private static final int ANIM_DURATION = 500;

    private ItemDataListener mListener;
    /**
     * True between attach and detach; while false scheduleFlip posts nothing, so a setData call
     * before attachment starts rolling only once onAttachedToWindow runs.
     */
    private boolean mAttached;

    /**
     * Each run shows the next line (ViewAnimator wraps from the last child to the first) and
     * queues the next roll.
     */
    private final Runnable mFlip = new Runnable() {
        @Override
        public void run() {
            showNext();
            scheduleFlip();
        }
    };

    public interface ItemDataListener {
        void onItemClick(int position);
    }

    public FlipTextView(Context context) {
        this(context, null);
    }

    public FlipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(roll(1f, 0f));
        setOutAnimation(roll(0f, -1f));
    }

    /**
     * A vertical slide measured in the view's own height: roll(1, 0) brings a line up from one
     * height below, and roll(0, -1) pushes the old line one height up and out.
     */
    private static Animation roll(float fromY, float toY) {
        TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(ANIM_DURATION);
        return a;
    }

    /**
     * Shows these evaluations, from the first; clickView (e.g. the block around this view) passes
     * the position shown to the listener.
     */
    public void setData(List<BeanHomeEva.EvaData> list, ItemDataListener listener, View clickView) {
        mListener = listener;
        // Drops the lines of an earlier call before the new ones are added.
        removeAllViews();
        // A null list counts as empty: no lines are added, and scheduleFlip then posts nothing.
        int count = list == null ? 0 : list.size();
        for (int i = 0; i < count; i++) {
            BeanHomeEva.EvaData data = list.get(i);
            TextView line = new TextView(getContext());
            line.setSingleLine(true);
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            line.setTextColor(getResources().getColor(R.color.view_text_dark));
            String name = data == null ? null : data.getUserName();
            String content = data == null ? null : data.getContent();
            // Name "A" and content "good" give "A：good"; an empty or null name drops the separator
            // and leaves "good"; null content gives "A：".
            line.setText((TextUtils.isEmpty(name) ? "" : name + "：") + (content == null ? "" : content));
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (clickView != null) {
            // The listener set here reads mListener at tap time, so after several setData calls it
            // reports to the latest listener.
            clickView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && getChildCount() > 0) {
                        // One line is added per list entry in order, so the displayed child index
                        // is the entry's position in the list given to setData.
                        mListener.onItemClick(getDisplayedChild());
                    }
                }
            });
        }
        scheduleFlip();
    }

    /** Rolls on every few seconds while shown and holding more than one line. */
    private void scheduleFlip() {
        // Removing any queued run first keeps at most one roll pending, whether this is called
        // from setData, onAttachedToWindow or mFlip.
        removeCallbacks(mFlip);
        if (mAttached && getChildCount() > 1) {
            postDelayed(mFlip, FLIP_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        scheduleFlip();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the queued roll so nothing runs while the view is off the window.
        mAttached = false;
        removeCallbacks(mFlip);
        super.onDetachedFromWindow();
    }
}
