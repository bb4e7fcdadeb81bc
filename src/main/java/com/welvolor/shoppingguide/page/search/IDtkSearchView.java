/*
 * Widgets and actions of the in-app search page that DtkSearchPresenter drives: the keyword box
 * and search icon, the hot, category and history tag blocks with their flow layouts, the
 * clear-history button, and the related-word list with its container.
 */
package com.welvolor.shoppingguide.page.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvolor.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 站内搜索界面
 */
public interface IDtkSearchView {

    Activity getCurrentActivity();

    Intent getActivityIntent();

    CleanableEditText getEdtSearchKeyword();

    LinearLayout getLinearSearchTvBac();

    TextView getTvSearchKeyword();

    LinearLayout getLinearRightIconSearch();

    LinearLayout getLinearHotList();

    LinearLayout getLinearCategoryList();

    LinearLayout getLinearHistoryList();

    TagFlowLayout getFlowlayoutSearchHot();

    TagFlowLayout getFlowlayoutSearchCategory();

    TagFlowLayout getFlowlayoutSearchHistory();

    LinearLayout getLinearClearHistory();

    RelativeLayout getLayoutSearchWordRelative();

    ListView getListRelativeSearchWord();

    /**
     * DtkSearchPresenter calls this with the chosen word from tags, related words, the search icon
     * or the keyboard's search key.
     */
    void searchKeyword(String keyword);

    String getInputKeyword();
}
