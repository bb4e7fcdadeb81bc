/*
 * Declares the views a home goods-list tab exposes: the swipe layout, the recycler view and its
 * grid manager, a float button area, header, footer and sort/filter bars, and a reload button. It
 * also exposes a page tag string and the host Activity, so whoever drives the list can look up
 * widgets and context for the page.
 */
package com.welvolor.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.welvolor.shoppingguide.ui.widget.GoodsListOrderByView;
import com.welvolor.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 首页下页签界面
 */
public interface IndexGoodsListView {

    public SwipeToLoadLayout getSwipeLayout();

    public BetterRecyclerView getRecyclerView();//得到RecyclerView

    public GridLayoutManager getGridLayoutManager();//得到网格布局

    public RelativeLayout getFloatButtonLayout();

    public LinearLayout getLinearHeader();

    public TextView getTitleText();

    public TextView getSubtitleText();

    public LinearLayout getLinearBottom();

    public LinearLayout getLinearFilter();

    public LinearLayout getLinearSort();

    public GoodsListOrderByView getOrderByView();

    public Button getReloadButton();

    public View getCutLine();

    public String getPageTag();

    public Activity getHostActivity();
}
