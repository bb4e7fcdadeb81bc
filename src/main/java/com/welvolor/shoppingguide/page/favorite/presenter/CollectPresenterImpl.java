package com.welvolor.shoppingguide.page.favorite.presenter;

import com.welvolor.shoppingguide.page.favorite.CollectView;

public class CollectPresenterImpl implements CollectPresenter {

    private final CollectView view;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void loadData(int type) {
    }

    @Override
    public void loadCount() {
    }
}
