/*
 * Declares per-position lookups (tab info, spec, width and type) plus a count, which a tab
 * container queries by index.
 */
package com.welvolor.shoppingguide.page.index.category1.widget.verticaltablayout;

public interface TabAdapter {
    int getCount();

    TabModel.TabInfo getTab(int position);

    TabModel.TabSpec getTabSpec(int position);

    int getTabWidth(int position);

    int getTabType(int position);

}
