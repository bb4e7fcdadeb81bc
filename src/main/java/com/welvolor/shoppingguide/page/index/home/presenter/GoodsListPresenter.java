/*
 * Runs one goods-list page: it builds the list, fetches pages of 20 from api/goods, and updates
 * the list, header, bottom bar and float button. The page tag selects the query key (keyword,
 * round or cid, plus nine=1 for nine pages), and value comes from the fragment's arguments. page,
 * total and loading are shared between loadData's callbacks and the scroll listener. Page 1
 * replaces the list, and scrolling to the last row fetches page+1 when no load is running and
 * fewer than total goods are shown. Refresh, a sort change and the reload button all restart at
 * page 1. initList must run before loadData.
 */
package com.welvolor.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.network.ShopApi;
import com.welvolor.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.welvolor.shoppingguide.page.index.home.GoodsListFragment;
import com.welvolor.shoppingguide.page.index.home.IndexGoodsListView;
import com.welvolor.shoppingguide.page.index.home.adapter.RecGoodsListAdapter;
import com.welvolor.shoppingguide.page.index.home.bean.GoodsListPage;
import com.welvolor.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.welvolor.shoppingguide.ui.widget.GoodsListOrderByView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a goods-list page 20 goods at a time and drives its float button.
 */
public class GoodsListPresenter {

    private final IndexGoodsListView view;
    private final String value;
    private RecGoodsListAdapter adapter;
    /**
     * page is the last page loaded successfully, and total is the count the server reports for the
     * whole query; both change only on success.
     */
    private int page, total;
    /**
     * True while a request runs, so the scroll listener does not request the next page twice;
     * refresh, sort and reload do not check it.
     */
    private boolean loading;

    /**
     * One shared listener, set on the float button at every scroll, because home, ddq and nine
     * pages share their host's button.
     */
    private final View.OnClickListener toTopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            view.getRecyclerView().scrollToPosition(0);
            // On the ddq and nine tabs the app bar folds away with the list: open it again.
            if (view.getPageTag().equals(GoodsListFragment.TAG_DDQ) && IndexDdqNewFragment.scrollOffset != 0) {
                IndexDdqNewFragment.getAppBarLayout().setExpanded(true);
            } else if (view.getPageTag().equals(GoodsListFragment.TAG_NINE) && IndexNineNewFragment.verticalOffset != 0) {
                IndexNineNewFragment.appBarLayout.setExpanded(true);
            }
        }
    };

    public GoodsListPresenter(IndexGoodsListView view, String value) {
        this.view = view;
        this.value = value;
    }

    public void initList() {
        // The adapter is created here, so loadData called before initList has no adapter to fill.
        adapter = new RecGoodsListAdapter(view.getHostActivity());
        view.getRecyclerView().setLayoutManager(view.getGridLayoutManager());
        view.getRecyclerView().setAdapter(adapter);
        view.getSwipeLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
        view.getOrderByView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChanged(String order) {
                loadData(1);
            }
        });
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(1);
            }
        });
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int last = view.getGridLayoutManager().findLastVisibleItemPosition();
                // Example: with 40 goods shown and a total of 95, reaching position 39 loads page
                // 3; once all 95 are shown, nothing more is requested.
                if (!loading && last == adapter.getItemCount() - 1 && adapter.getItemCount() < total) {
                    loadData(page + 1);
                }
                // Runs on every scroll, even while a load is in progress.
                showFloatButton(last);
            }
        });
    }

    public void loadData(final int page) {
        String tag = view.getPageTag();
        Map<String, String> params = new HashMap<>();
        // Search pages send the keyword and ddq pages the round; home, nine and any other tag send
        // the cid.
        params.put(tag.equals(GoodsListFragment.TAG_SEARCH) ? "keyword"
                : tag.equals(GoodsListFragment.TAG_DDQ) ? "round" : "cid", value);
        if (tag.equals(GoodsListFragment.TAG_NINE)) {
            params.put("nine", "1");
        }
        // The order is read when the request is made, so the loadData(1) triggered by a sort
        // change uses the new order.
        params.put("sort", view.getOrderByView().getOrder());
        params.put("page", page + "");
        params.put("size", "20");
        loading = true;
        view.getSwipeLayout().setRefreshing(true);
        // The error layout is taken to be the reload button's parent, so the button must sit
        // directly in that layout.
        final View errorLayout = (View) view.getReloadButton().getParent();
        errorLayout.setVisibility(View.GONE);
        ShopApi.get("api/goods", params, GoodsListPage.class, new ShopApi.Callback<GoodsListPage>() {
            @Override
            public void onSuccess(GoodsListPage result) {
                loading = false;
                view.getSwipeLayout().setRefreshing(false);
                // page is stored only on success, so a failed next-page load leaves it unchanged,
                // and scrolling again requests the same page.
                GoodsListPresenter.this.page = page;
                total = result.getTotal();
                adapter.setData(result.getList(), page == 1);
                // The header is shown only when the query has no goods at all.
                view.getLinearHeader().setVisibility(total == 0 ? View.VISIBLE : View.GONE);
                // The bottom bar is shown once every goods of a non-empty result is in the list;
                // for example, a total of 45 with 45 shown.
                view.getLinearBottom().setVisibility(total > 0 && adapter.getItemCount() >= total
                        ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Exception e) {
                loading = false;
                view.getSwipeLayout().setRefreshing(false);
                // The list keeps what it already showed; only the error layout is added on top.
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    // Shown once the list is scrolled: last visible position / total; to-top scrolls this list back.
    private void showFloatButton(int last) {
        // Example: with last visible position 7 and a total of 95, the button reads 8 and 95.
        RelativeLayout button = view.getFloatButtonLayout();
        // The button is shown only once the first visible row is past position 0, that is, when
        // the top row has scrolled away.
        button.setVisibility(view.getGridLayoutManager().findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
        ((TextView) button.findViewById(R.id.tv_float_btn_num_current)).setText(last + 1 + "");
        ((TextView) button.findViewById(R.id.tv_float_btn_num_total)).setText(total + "");
        button.findViewById(R.id.linear_float_btn_to_top).setOnClickListener(toTopListener);
    }
}
