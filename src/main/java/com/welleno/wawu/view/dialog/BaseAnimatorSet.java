package com.welleno.wawu.view.dialog;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

/**
 * A dialog's show or dismiss animation: subclasses put their animators into {@link #animatorSet}
 * in {@link #setAnimation(View)}; {@link #playOn(View)} runs them over {@link #duration} ms.
 */
public abstract class BaseAnimatorSet {
    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();
    private AnimatorListener mListener;

    /** Called when the animation has run (or was cancelled). */
    public interface AnimatorListener {
        void onAnimationEnd();
    }

    public abstract void setAnimation(View view);

    public BaseAnimatorSet listener(AnimatorListener listener) {
        mListener = listener;
        return this;
    }

    /** Resets the view's transforms, then plays the animation on it. */
    public void playOn(View view) {
        ViewHelper.setAlpha(view, 1);
        ViewHelper.setScaleX(view, 1);
        ViewHelper.setScaleY(view, 1);
        ViewHelper.setTranslationX(view, 0);
        ViewHelper.setTranslationY(view, 0);
        ViewHelper.setRotation(view, 0);
        ViewHelper.setRotationX(view, 0);
        ViewHelper.setRotationY(view, 0);
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mListener != null) {
                    mListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (mListener != null) {
                    mListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.start();
    }
}
