package com.welvolor.shoppingguide.page.index.personal.presenter;

import com.welvolor.shoppingguide.page.index.personal.IndexPersonalView;

public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {

    private final IndexPersonalView view;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void initView() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onPageVisible() {
    }

    @Override
    public void openPersonalPage(int type) {
    }

    @Override
    public void openShoppingPage(int type) {
    }

    @Override
    public void onShareClick() {
    }

    @Override
    public void onUpdateOldClick() {
    }

    @Override
    public void onUpdateProClick() {
    }
}
