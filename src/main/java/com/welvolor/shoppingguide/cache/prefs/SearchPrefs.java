/*
 * Stores search keywords in a private preferences file. The last keyword is kept as a plain
 * string. The history is kept as a JSON array string, which getHistory parses and addHistory
 * rewrites whole on each call.
 */
package com.welvolor.shoppingguide.cache.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvolor.shoppingguide.ShoppingGuideApplication;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Search keywords kept on the device: the last clipboard keyword offered, and the search history.
 */
public class SearchPrefs {
    private static final String PREFS = "search";
    private static final String KEY_LAST_KEYWORD = "last_keyword";
    private static final String KEY_HISTORY = "history";

    private static SharedPreferences prefs() {
        return ShoppingGuideApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getLastKeyword() {
        return prefs().getString(KEY_LAST_KEYWORD, "");
    }

    public static void saveLastKeyword(String keyword) {
        prefs().edit().putString(KEY_LAST_KEYWORD, keyword).apply();
    }

    /**
     * Newest first.
     */
    public static List<String> getHistory() {
        List<String> history = new ArrayList<>();
        try {
            // A missing key reads as an empty array, so a fresh install gives an empty list.
            JSONArray array = new JSONArray(prefs().getString(KEY_HISTORY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                history.add(array.getString(i));
            }
        } catch (JSONException e) {
            // unreadable history counts as empty
        }
        return history;
    }

    /**
     * Puts the keyword at the front; an earlier copy is removed.
     */
    public static void addHistory(String keyword) {
        List<String> history = getHistory();
        // remove drops only the first equal entry, but every add removes before inserting, so the
        // list stays free of duplicates. Example: [b, a] plus a gives [a, b].
        history.remove(keyword);
        history.add(0, keyword);
        prefs().edit().putString(KEY_HISTORY, new JSONArray(history).toString()).apply();
    }

    public static void clearHistory() {
        prefs().edit().remove(KEY_HISTORY).apply();
    }
}
