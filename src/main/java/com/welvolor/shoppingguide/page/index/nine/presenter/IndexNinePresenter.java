/*
 * Operations a nine-category page presenter offers: a load by type, and a reload.
 */
package com.welvolor.shoppingguide.page.index.nine.presenter;

public interface IndexNinePresenter {

    void loadData(int type);

    void reloadData();
}
