package com.welvolor.shoppingguide.page.index.ddq.presenter;

import com.welvolor.shoppingguide.page.index.ddq.DdqView;

public class DdqPresenterImpl implements DdqPresenter {

    private final DdqView view;

    public DdqPresenterImpl(DdqView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
    }
}
