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

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
