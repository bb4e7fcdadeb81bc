// Small stand-in written for this project: replaces an outside event statistics service. It does nothing and
// keeps nothing.
package com.xckj.stat.sdk;

import android.content.Context;

public class EventStatService {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd() {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
