/*
 * Personal-page presenter actions: view setup, data load, opening pages by numeric type, sharing
 * and update steps.
 */
package com.welvolor.shoppingguide.page.index.personal.presenter;

public interface IndexPersonalPresenter {

    void initView();

    void loadData();

    void onPageVisible();

    void openPersonalPage(int type);

    void openShoppingPage(int type);

    void onShareClick();

    void onUpdateOldClick();

    void onUpdateProClick();
}
