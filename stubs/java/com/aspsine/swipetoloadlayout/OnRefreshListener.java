// Small stand-in written for this project: replaces the refresh listener of the SwipeToLoadLayout library.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
