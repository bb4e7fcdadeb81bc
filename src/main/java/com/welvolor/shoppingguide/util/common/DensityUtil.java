/*
 * Converts dp to px with the system density, rounded to the nearest pixel: 150 dp at density 2 is
 * 300 px.
 */
package com.welvolor.shoppingguide.util.common;

import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(double dp) {
        return (int) Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
