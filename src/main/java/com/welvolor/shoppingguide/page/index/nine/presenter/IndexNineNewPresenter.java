package com.welvolor.shoppingguide.page.index.nine.presenter;

import com.welvolor.shoppingguide.page.index.nine.IndexNineView;

public class IndexNineNewPresenter implements IndexNinePresenter {

    private final IndexNineView view;

    public IndexNineNewPresenter(IndexNineView view) {
        this.view = view;
    }

    @Override
    public void loadData(int type) {
    }

    @Override
    public void reloadData() {
    }
}
