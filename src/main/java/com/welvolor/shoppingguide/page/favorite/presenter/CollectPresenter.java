/*
 * Loads the favourites list by request type, and the favourite counts.
 */
package com.welvolor.shoppingguide.page.favorite.presenter;

public interface CollectPresenter {

    void loadData(int type);

    void loadCount();
}
