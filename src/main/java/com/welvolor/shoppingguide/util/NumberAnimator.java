/*
 * Counts a TextView up from 0 to a target over the given time, writing each animated frame value
 * into the view as a price through PriceFormatter.
 */
package com.welvolor.shoppingguide.util;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.welvolor.shoppingguide.util.format.PriceFormatter;

public class NumberAnimator {

    /**
     * Counts the text up from 0 to target.
     */
    public static void animateNumber(final TextView textView, float target, long durationMs) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, target);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedValue holds a Float because the animator comes from ofFloat, so the
                // last frame of a target of 89 shows "89".
                textView.setText(PriceFormatter.format((Float) animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
