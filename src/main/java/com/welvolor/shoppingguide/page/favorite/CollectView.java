/*
 * Gives the favourites presenter access to the screen's activity and views. These cover the list
 * and its swipe layout, the loading, error-reload and not-logged-in layouts, the manage toggle and
 * delete row, and the select-all rows, which each come in an All and an Invalid variant.
 */
package com.welvolor.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 收藏界面
 */
public interface CollectView {

    /**
     * Used for the login check, the adapter's inflating and the list's layout manager.
     */
    Activity getActivityContext();

    SwipeToLoadLayout getSwipeLayout();

    TextView getLoadingMessageView();

    LinearLayout getLoadingLayout();

    LinearLayout getAllBaseLayout();

    LinearLayout getInvalidBaseLayout();

    LinearLayout getAllCbxLayout();

    LinearLayout getInvalidCbxLayout();

    TextView getAllRemindText();

    TextView getInvalidRemindText();

    TextView getAllNumText();

    TextView getInvalidNumText();

    TextView getAllBracket1Text();

    TextView getInvalidBracket1Text();

    TextView getAllBracket2Text();

    TextView getInvalidBracket2Text();

    TextView getManageText();

    LinearLayout getDeleteLayout();

    LinearLayout getManageLayout();

    Button getErrorReloadButton();

    LinearLayout getErrorReloadLayout();

    LinearLayout getNotLoginLayout();

    RecyclerView getRecyclerView();

    CheckBox getAllCheckBox();

    CheckBox getInvalidCheckBox();
}
