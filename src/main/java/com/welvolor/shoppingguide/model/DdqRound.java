package com.welvolor.shoppingguide.model;

/**
 * A round of the timed flash sale.
 */
public class DdqRound {
    private String id;
    private String time;
    private String state;

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getState() {
        return state;
    }
}
