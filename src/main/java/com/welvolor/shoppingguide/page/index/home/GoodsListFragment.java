/*
 * A goods-list page fragment whose kind (home category, ddq round, nine category or search) and
 * query value are stored in its arguments bundle. It hands the list work to a GoodsListPresenter
 * built with that value. It exposes its views through IndexGoodsListView getters, and each getter
 * looks its view up in rootView on every call. initView wires the list through the presenter. The
 * first page is then fetched lazily: only when the fragment is both prepared and visible, and only
 * once per instance.
 */
package com.welvolor.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.welvolor.shoppingguide.page.index.home.presenter.GoodsListPresenter;
import com.welvolor.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.welvolor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.welvolor.shoppingguide.ui.widget.GoodsListOrderByView;
import com.welvolor.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * The goods-list page: the goods of a home category, a ddq round, a nine category or a keyword.
 */
public class GoodsListFragment extends BaseChildFragment implements IndexGoodsListView {

    /**
     * These values are stored under the "tag" argument. The presenter picks its request parameters
     * by them, and getFloatButtonLayout picks the float button by them.
     */
    public static final String TAG_HOME = "home", TAG_DDQ = "ddq", TAG_NINE = "nine", TAG_SEARCH = "search";

    private GridLayoutManager gridLayoutManager;
    private GoodsListPresenter presenter;
    /**
     * Set on the first load so that later visibility changes do not fetch page 1 again; refresh
     * and reload go through the presenter instead.
     */
    private boolean loaded;

    /**
     * @param pageTag one of the TAG_ values: which list this page shows
     * @param value   the category id (home, nine), the round id (ddq) or the keyword (search)
     */
    public static GoodsListFragment newInstance(String pageTag, String value) {
        // Tag and value travel as arguments rather than constructor fields, so a fragment
        // recreated by the system keeps them.
        Bundle args = new Bundle();
        args.putString("tag", pageTag);
        args.putString("value", value);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
        // getArguments returns null unless setArguments was called, so the fragment must be made
        // through newInstance.
        presenter = new GoodsListPresenter(this, getArguments().getString("value"));
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.goods_list_page, container, false);
        // The grid has two columns. The presenter puts this manager on the recycler in initList
        // and reads visible positions from it while scrolling.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
    }

    @Override
    protected void initView() {
        // initList must come before lazyLoad, because loadData fills the adapter that initList
        // creates.
        presenter.initList();
        // If the page is already visible, the following lazyLoad fetches page 1 at once; otherwise
        // that call does nothing, and a later call made while visible loads it.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // The first page loads once, when the page is first shown.
        if (isVisibleToUser && isPrepared && !loaded) {
            loaded = true;
            presenter.loadData(1);
        }
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        // Like every view getter here, this needs initRootView to have set rootView first.
        return rootView.findViewById(R.id.swipe_goods_list);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return rootView.findViewById(R.id.swipe_target);
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return gridLayoutManager;
    }

    /**
     * The host tab's float button for home, ddq and nine pages; the page's own for search.
     */
    @Override
    public RelativeLayout getFloatButtonLayout() {
        // Home, ddq and nine pages return their host's single static button, so whichever page
        // scrolled last sets its numbers and to-top listener.
        switch (getPageTag()) {
            case TAG_HOME:
                return IndexHomeFragment.getRelativeFloatBtn();
            case TAG_DDQ:
                return IndexDdqNewFragment.getFloatBtnLayout();
            case TAG_NINE:
                return IndexNineNewFragment.getFloatButtonLayout();
            default:
                return rootView.findViewById(R.id.relative_float_btn);
        }
    }

    @Override
    public LinearLayout getLinearHeader() {
        return rootView.findViewById(R.id.linear_goods_list_header);
    }

    @Override
    public TextView getTitleText() {
        return rootView.findViewById(R.id.tv_goods_list_header_title);
    }

    @Override
    public TextView getSubtitleText() {
        return rootView.findViewById(R.id.tv_goods_list_header_subtitle);
    }

    @Override
    public LinearLayout getLinearBottom() {
        return rootView.findViewById(R.id.linear_goods_list_bottom);
    }

    @Override
    public LinearLayout getLinearFilter() {
        return rootView.findViewById(R.id.linear_goods_list_filter);
    }

    @Override
    public LinearLayout getLinearSort() {
        // The sort row is the order-by view itself, returned as a LinearLayout.
        return getOrderByView();
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return rootView.findViewById(R.id.order_goods_list);
    }

    @Override
    public Button getReloadButton() {
        return rootView.findViewById(R.id.btn_error_reload);
    }

    @Override
    public View getCutLine() {
        return rootView.findViewById(R.id.view_goods_list_cut_line);
    }

    @Override
    public String getPageTag() {
        // Returns the tag that newInstance stored; home, ddq and nine tags select the host's float
        // button above.
        return getArguments().getString("tag");
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }
}
