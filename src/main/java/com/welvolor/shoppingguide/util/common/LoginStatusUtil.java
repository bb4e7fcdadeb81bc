/*
 * Keeps the signed-in state as one stored name: setting it signs in, removing it signs out, and
 * every check goes through getUserName.
 */
package com.welvolor.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The signed-in user's name, kept in the "user" preferences.
 */
public class LoginStatusUtil {
    private static final String PREFS = "user";
    private static final String KEY_NAME = "name";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        // An empty stored name counts as signed out, the same as no name.
        return !TextUtils.isEmpty(getUserName(context));
    }

    public static void setUserName(Context context, String name) {
        // apply writes to disk later, but getUserName sees the new value at once.
        prefs(context).edit().putString(KEY_NAME, name).apply();
    }

    /**
     * Null when signed out.
     */
    public static String getUserName(Context context) {
        return prefs(context).getString(KEY_NAME, null);
    }

    public static void logout(Context context) {
        prefs(context).edit().remove(KEY_NAME).apply();
    }
}
