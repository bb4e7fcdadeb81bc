package com.welvolor.shoppingguide.page.search.presenter;

import com.welvolor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.welvolor.shoppingguide.page.search.IDtkSearchView;

public class DtkSearchPresenter implements IDtkSearchPresenter {

    private final IDtkSearchView view;

    public DtkSearchPresenter(IDtkSearchView view) {
        this.view = view;
    }

    @Override
    public void loadSearchData() {
    }

    @Override
    public void initSearchEvents() {
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void searchKeyword(Goods_Search_Hot_New keyword) {
    }
}
