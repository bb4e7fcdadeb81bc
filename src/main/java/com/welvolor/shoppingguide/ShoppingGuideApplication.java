/*
 * Holds the application context in a static field set during onCreate, so static helpers can reach
 * resources and preferences; getContext returns null before that.
 */
package com.welvolor.shoppingguide;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the static utils.
 */
public class ShoppingGuideApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
