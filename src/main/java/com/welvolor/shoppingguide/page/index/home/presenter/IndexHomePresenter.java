package com.welvolor.shoppingguide.page.index.home.presenter;

import com.welvolor.shoppingguide.model.db.Today_Classify;
import com.welvolor.shoppingguide.page.index.home.IndexHomeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the home tab through IndexHomeView.
 */
public class IndexHomePresenter {

    public static List<Today_Classify> todayClassifyList = new ArrayList<>();

    private final IndexHomeView view;

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    public void initSearchBar() {
    }

    public void loadTabData() {
    }

    public void initFloatAd() {
    }

    public void initErrorReload() {
    }

    public void initDeployGrid() {
    }

    public void toSearch() {
    }
}
