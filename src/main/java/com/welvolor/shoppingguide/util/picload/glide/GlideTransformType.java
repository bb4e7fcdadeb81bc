package com.welvolor.shoppingguide.util.picload.glide;

public class GlideTransformType {

    /**
     * Which corners a rounded picture gets.
     */
    public enum CornerType {
        ALL
    }
}
