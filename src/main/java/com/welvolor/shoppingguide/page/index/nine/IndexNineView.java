/*
 * Exposes the widgets of the nine-category page (navigation grid, tab strip, pager,
 * pull-to-refresh, loading and error-reload layouts) plus the host activity and fragment manager,
 * so a presenter such as IndexNineNewPresenter can fill and toggle them without owning the screen.
 */
package com.welvolor.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.welvolor.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 九块九界面
 */
public interface IndexNineView {

    RecyclerView getRecyclerNavigation();

    CustomTabLayout getTabLayout();

    ViewPager getViewPager();

    LinearLayout getErrorReloadLayout();

    Activity getHostActivity();

    /**
     * The manager the presenter hands to the pager's FragmentStatePagerAdapter.
     */
    FragmentManager getSupportFragmentManager();

    SwipeToLoadLayout getSwipeToLoadLayout();

    FrameLayout getIndicatorBase();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();
}
