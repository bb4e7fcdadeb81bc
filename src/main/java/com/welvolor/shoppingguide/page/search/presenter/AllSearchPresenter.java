package com.welvolor.shoppingguide.page.search.presenter;

import com.welvolor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.welvolor.shoppingguide.page.search.IAllSearchView;

public class AllSearchPresenter implements IAllSearchPresenter {

    private final IAllSearchView view;

    public AllSearchPresenter(IAllSearchView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void searchKeyword(Goods_Search_Hot_New keyword) {
    }

    @Override
    public void searchPromptedKeyword(Goods_Search_Hot_New keyword) {
    }
}
