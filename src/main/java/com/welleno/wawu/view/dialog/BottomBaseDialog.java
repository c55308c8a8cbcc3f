package com.welleno.wawu.view.dialog;

import android.content.Context;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.welleno.wawu.R;

/**
 * A sheet along the bottom edge that slides in and, unless {@link #dismissAnim} says otherwise,
 * slides out. While it shows, the view given as animateView (the screen behind) draws back a
 * little. Subclasses make its content in {@link #onCreateView()} and fill it in
 * {@link #setUiBeforShow()}, which runs each time it is shown.
 */
public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends Dialog {
    private static final float BEHIND_SCALE = 0.95f;
    private static final long BEHIND_DURATION = 300;

    protected Context context;
    private View mAnimateView;
    private float mWidthScale = 1f;
    private BaseAnimatorSet mShowAnim = new SlideBottomEnter();
    private BaseAnimatorSet mDismissAnim = new SlideBottomExit();
    private View mContentView;
    private boolean mDismissing;

    public BottomBaseDialog(Context context, View animateView) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        mAnimateView = animateView;
    }

    public BottomBaseDialog(Context context) {
        this(context, null);
    }

    /** The content of the sheet. */
    public abstract View onCreateView();

    /** Fills the content before each show. */
    public abstract void setUiBeforShow();

    /** The sheet's width as a share of the screen's width (1 = full width). */
    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    /** The animation played before the sheet goes; null to go at once. */
    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = onCreateView();
        setContentView(mContentView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * mWidthScale);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUiBeforShow();
        if (mShowAnim != null) {
            mShowAnim.playOn(mContentView);
        }
        scaleBehind(BEHIND_SCALE);
    }

    @Override
    public void dismiss() {
        if (mDismissing) {
            return;
        }
        scaleBehind(1f);
        if (mDismissAnim == null || mContentView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        mDismissing = true;
        mDismissAnim.listener(new BaseAnimatorSet.AnimatorListener() {
            @Override
            public void onAnimationEnd() {
                mDismissing = false;
                BottomBaseDialog.super.dismiss();
            }
        }).playOn(mContentView);
    }

    private void scaleBehind(float scale) {
        if (mAnimateView == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(mAnimateView, "scaleX", scale),
                ObjectAnimator.ofFloat(mAnimateView, "scaleY", scale));
        set.setDuration(BEHIND_DURATION);
        set.start();
    }

    /** Slides the sheet up from below its bottom edge. */
    private static class SlideBottomEnter extends BaseAnimatorSet {
        SlideBottomEnter() {
            duration = 300;
        }

        @Override
        public void setAnimation(View view) {
            float height = view.getResources().getDisplayMetrics().heightPixels;
            animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", height, 0));
        }
    }

    /** Slides the sheet down out of sight. */
    private static class SlideBottomExit extends BaseAnimatorSet {
        SlideBottomExit() {
            duration = 300;
        }

        @Override
        public void setAnimation(View view) {
            float height = view.getResources().getDisplayMetrics().heightPixels;
            animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0, height));
        }
    }
}
