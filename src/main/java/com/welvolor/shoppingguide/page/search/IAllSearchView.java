/*
 * Widgets and actions of the whole-web search page that AllSearchPresenter uses: the host
 * activity, the keyword box and search icon, plus searchKeyword and getInputKeyword.
 */
package com.welvolor.shoppingguide.page.search;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvolor.shoppingguide.ui.widget.CleanableEditText;

/**
 * 全网搜索界面
 */
public interface IAllSearchView {

    Activity getCurrentActivity();

    CleanableEditText getEdtSearchKeyword();

    LinearLayout getLinearSearchTvBac();

    TextView getTvSearchKeyword();

    LinearLayout getLinearRightIconSearchAll();

    void searchKeyword(String keyword);

    String getInputKeyword();
}
