/*
 * Carries a goods id and an integer source type to GoodsDetailLauncher; fromType stays 0 when a
 * caller sets only the id.
 */
package com.welvolor.shoppingguide.model;

/**
 * What the goods detail screen is opened with.
 */
public class IntentGoodsDetailBean {
    private String id;
    private int fromType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }
}
