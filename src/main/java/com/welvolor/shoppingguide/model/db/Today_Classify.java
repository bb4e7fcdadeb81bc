package com.welvolor.shoppingguide.model.db;

/**
 * A goods category (home and nine tabs).
 */
public class Today_Classify {
    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
