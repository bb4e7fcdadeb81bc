package com.welvolor.shoppingguide.page.search.presenter;

import com.welvolor.shoppingguide.model.db.Goods_Search_Hot_New;

public interface IDtkSearchPresenter {

    void loadSearchData();

    void initSearchEvents();

    void refreshData();

    void searchKeyword(Goods_Search_Hot_New keyword);
}
