package com.welvolor.shoppingguide.cache.category;

/**
 * The category id a push asked for ("-1" when none).
 */
public class CategoryIdHolder {
    private static String currentCid = "-1";

    public static String getCurrentCid() {
        return currentCid;
    }

    public static void setCurrentCid(String cid) {
        currentCid = cid;
    }
}
