package com.welvolor.shoppingguide.page.index.category1.widget.verticaltablayout;

/**
 * Tab content and tab spec types named by TabAdapter (nothing uses them yet).
 */
public class TabModel {

    public static class TabInfo {
    }

    public static class TabSpec {
    }
}
