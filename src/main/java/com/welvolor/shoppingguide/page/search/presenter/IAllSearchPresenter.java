package com.welvolor.shoppingguide.page.search.presenter;

import com.welvolor.shoppingguide.model.db.Goods_Search_Hot_New;

public interface IAllSearchPresenter {

    void loadData();

    void searchKeyword(Goods_Search_Hot_New keyword);

    void searchPromptedKeyword(Goods_Search_Hot_New keyword);
}
