/*
 * A search word record filled through setters: act flag, name and description; only the name can
 * be read back.
 */
package com.welvolor.shoppingguide.model.db;

/**
 * A search word: hot word or typed keyword.
 */
public class Goods_Search_Hot_New {
    private int act;
    private String name;
    private String describe;

    public void setAct(int act) {
        this.act = act;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
