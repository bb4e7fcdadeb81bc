/*
 * Declares what the home presenter needs from its screen: the search hint text, pager and tab
 * strip, the column grid, the float ad views, the error-reload area and the cut-line indicator,
 * plus the host Activity and Fragment. IndexHomeFragment implements it and passes itself to
 * IndexHomePresenter.
 */
package com.welvolor.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvolor.shoppingguide.ui.widget.DragFloatView;
import com.welvolor.shoppingguide.ui.widget.HackyViewPager;
import com.welvolor.shoppingguide.ui.widget.MyGridView;
import com.welvolor.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 首页横滑fragment
 */
public interface IndexHomeView {

    public TextView getTitleSearchDesc();

    public Activity getHostActivity();

    public DragFloatView getDragFloatView();

    public HackyViewPager getViewPager();

    public Fragment getHostFragment();

    public MyGridView getTodayDeployGrid();

    public CustomTabLayout getCustomTabLayout();

    public LinearLayout getLinearErrorReload();

    public LinearLayout getLinearFloatClose();

    public ImageView getFloatContentImage();

    public View getCutLineIndicator();
}
