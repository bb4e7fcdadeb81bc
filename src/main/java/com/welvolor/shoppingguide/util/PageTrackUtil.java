package com.welvolor.shoppingguide.util;

import android.content.Context;

import com.welvolor.shoppingguide.util.common.LogUtil;

/**
 * Page views: only logged, nothing is sent anywhere.
 */
public class PageTrackUtil {

    public static void trackPage(Context context, String pageName) {
        LogUtil.debug("page-->" + pageName);
    }
}
