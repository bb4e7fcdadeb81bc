// Small stand-in written for this project: replaces an outside analytics service. It does nothing and keeps
// nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
