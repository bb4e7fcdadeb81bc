/*
 * Sets a title bar's background alpha from how far the page has scrolled, going from clear at the
 * top to opaque once 150 dp have scrolled past.
 */
package com.welvolor.shoppingguide.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.welvolor.shoppingguide.util.common.DensityUtil;

/**
 * Fades a title bar's background in as the page scrolls down.
 */
public class TitleBarHelper {
    private static final double FADE_DISTANCE_DP = 150.0;

    public static void updateTitleBar(Context context, int t, int oldt, View titleBar) {
        // At density 2, 150 dp is 300 px, so t = 150 gives a ratio of 0.5 and an alpha of 127. A
        // negative t clamps to 0 and anything past 300 clamps to 1.
        float ratio = t / (float) DensityUtil.dp2px(FADE_DISTANCE_DP);
        ratio = Math.max(0f, Math.min(1f, ratio));
        Drawable background = titleBar.getBackground();
        if (background == null) {
            // Without a background there is nothing to fade, so a white one is put in first.
            background = new ColorDrawable(Color.WHITE);
            titleBar.setBackgroundDrawable(background);
        }
        // mutate keeps the alpha change off other drawables that share this one's state.
        background.mutate().setAlpha((int) (ratio * 255));
    }
}
