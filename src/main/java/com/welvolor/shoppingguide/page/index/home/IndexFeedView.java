/*
 * Declares the views a home-column feed screen exposes: a swipe-to-load container, a grid layout
 * manager, a recycler list, a header and footer, and the host Activity. A presenter can then build
 * and update the feed only through these getters, without holding the screen class itself.
 */
package com.welvolor.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 首页栏目界面
 */
public interface IndexFeedView {

    public SwipeToLoadLayout getSwipeRefreshLayout();

    public GridLayoutManager getGridManager();

    public RecyclerView getRecyclerListView();

    public RelativeLayout getRelativeHeader();

    public LinearLayout getLinearHeaderBar();

    public TextView getTextHeaderTitle();

    public TextView getTextHeaderSub();

    public LinearLayout getLinearFooter();

    public View getFooterDivider();

    public Activity getHostActivity();
}
