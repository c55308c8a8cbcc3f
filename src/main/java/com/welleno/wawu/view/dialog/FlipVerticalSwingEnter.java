/*
 * Enters a view by swinging its X rotation through 90, -10, 10 and 0 while alpha climbs from 0.25
 * to 1, both played together over a duration of 1000.
 */
package com.welleno.wawu.view.dialog;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 垂直动画
 */
public class FlipVerticalSwingEnter extends BaseAnimatorSet {
    public FlipVerticalSwingEnter() {
        duration = 1000;
    }

    @Override
    public void setAnimation(View view) {

        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "rotationX", 90, -10, 10, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0.25f, 0.5f, 0.75f, 1));
    }
}
