/*
 * Holds the user's name, logo and saved amount; only the name can be set after the object is
 * built.
 */
package com.welvolor.shoppingguide.model;

/**
 * The signed-in user as the server gives it.
 */
public class UserBean {
    private String name;
    private String logo;
    private double saved;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public double getSaved() {
        return saved;
    }
}
