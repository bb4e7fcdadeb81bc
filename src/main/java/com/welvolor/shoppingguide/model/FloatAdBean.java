/*
 * Read-only holder for the image and link of the home float ad.
 */
package com.welvolor.shoppingguide.model;

/**
 * The home float ad.
 */
public class FloatAdBean {
    private String image;
    private String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
