/*
 * Reads the text of the first item in the system clipboard's primary clip. It returns an empty
 * string when there is no manager, no clip or no item.
 */
package com.welvolor.shoppingguide.util.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.welvolor.shoppingguide.ShoppingGuideApplication;

public class ClipboardUtil {

    /**
     * The primary clip's text, or "" when there is none.
     */
    public static String getClipText() {
        // Uses the application context, so it can be called without an Activity.
        Context context = ShoppingGuideApplication.getContext();
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText also turns an item that holds a URI or an intent into text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }
}
