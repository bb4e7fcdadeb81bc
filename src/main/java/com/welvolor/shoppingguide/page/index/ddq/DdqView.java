/*
 * Lets the ddq tab's logic reach its screen: the host activity and a FragmentManager, the pager
 * with its recycler indicator and tab background, and the loading and error-reload layouts.
 */
package com.welvolor.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvolor.shoppingguide.ui.widget.HackyViewPager;
import com.welvolor.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * 咚咚抢界面
 */
public interface DdqView {

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    RelativeLayout getTabBackground();

    HackyViewPager getViewPager();

    Activity getHostActivity();

    FragmentManager getSupportFm();

    RecyclerIndicatorView getRecIndicator();

    LinearLayout getLoadingLayout();
}
