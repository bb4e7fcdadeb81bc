/*
 * Hosts the pick feed: a pull-to-refresh grid of home modules and pick goods, driven by
 * IndexFeedPresenter. Unlike GoodsListFragment, it does not wait to be visible: initView sets up
 * the list and starts loading straight away, and lazyLoad is left empty. The getters hand the
 * presenter the views of fragment_index_pick_feed, and each one looks its view up in rootView on
 * every call.
 */
package com.welvolor.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.page.index.home.presenter.IndexFeedPresenter;
import com.welvolor.shoppingguide.ui.fragment.base.BaseChildFragment;

/**
 * Page 0 of the home pager: the pick feed.
 */
public class IndexPickFeedFragment extends BaseChildFragment implements IndexFeedView {

    private IndexFeedPresenter presenter;

    public static IndexPickFeedFragment newInstance() {
        return new IndexPickFeedFragment();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexFeedPresenter(this);
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_pick_feed, container, false);
    }

    @Override
    protected void initView() {
        // initFeedList must come first. It creates the adapter that loadData fills, and it sets
        // the span lookup and the refresh listener.
        presenter.initFeedList();
        presenter.loadData();
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public SwipeToLoadLayout getSwipeRefreshLayout() {
        return rootView.findViewById(R.id.swipe_pick_feed);
    }

    @Override
    public GridLayoutManager getGridManager() {
        // The recycler must already hold a GridLayoutManager when this is called, because the
        // presenter sets a span lookup on the result; any other manager fails the cast.
        return (GridLayoutManager) getRecyclerListView().getLayoutManager();
    }

    @Override
    public RecyclerView getRecyclerListView() {
        // Uses the same id as the goods-list page's recycler, but looked up inside this fragment's
        // own layout.
        return rootView.findViewById(R.id.swipe_target);
    }

    @Override
    public RelativeLayout getRelativeHeader() {
        // Like the other getters, this returns a view from fragment_index_pick_feed and needs
        // rootView to be inflated first.
        return rootView.findViewById(R.id.relative_pick_feed_header);
    }

    @Override
    public LinearLayout getLinearHeaderBar() {
        return rootView.findViewById(R.id.linear_pick_feed_header_bar);
    }

    @Override
    public TextView getTextHeaderTitle() {
        return rootView.findViewById(R.id.tv_pick_feed_header_title);
    }

    @Override
    public TextView getTextHeaderSub() {
        return rootView.findViewById(R.id.tv_pick_feed_header_sub);
    }

    @Override
    public LinearLayout getLinearFooter() {
        return rootView.findViewById(R.id.linear_pick_feed_footer);
    }

    @Override
    public View getFooterDivider() {
        return rootView.findViewById(R.id.view_pick_feed_footer_divider);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }
}
