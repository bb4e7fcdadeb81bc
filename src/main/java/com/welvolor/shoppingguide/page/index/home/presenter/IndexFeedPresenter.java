/*
 * Drives the pick feed. initFeedList creates the adapter, the span rule, the item spacing and the
 * refresh listener, and loadData fills the adapter. Loading is two chained requests: the home
 * modules first, and only when they arrive, the pick goods. The adapter is updated only when both
 * succeed, and the refresh indicator stops on success or on either failure. initFeedList must run
 * before loadData, because loadData uses the adapter it creates.
 */
package com.welvolor.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.GridLayoutManager;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.dataoke.shoppingguide.app49531.R;
import com.google.gson.reflect.TypeToken;
import com.welvolor.shoppingguide.network.ShopApi;
import com.welvolor.shoppingguide.page.index.home.IndexFeedView;
import com.welvolor.shoppingguide.page.index.home.adapter.RecHomePickAdapter;
import com.welvolor.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.welvolor.shoppingguide.page.index.home.bean.HomePickGoods;
import com.welvolor.shoppingguide.util.recycler.SpaceItemDecoration;

import java.util.List;

/**
 * Drives the pick feed through IndexFeedView: the home modules, then the pick goods two to a row.
 */
public class IndexFeedPresenter {

    private final IndexFeedView view;
    private RecHomePickAdapter adapter;

    public IndexFeedPresenter(IndexFeedView view) {
        this.view = view;
    }

    public void initFeedList() {
        adapter = new RecHomePickAdapter(view.getHostActivity());
        view.getGridManager().setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Goods take one span and modules take two, so in a two-span grid the goods sit
                // two to a row and each module fills a row.
                return adapter.getItemViewType(position) == R.layout.goods_list_item ? 1 : 2;
            }
        });
        // Each call to initFeedList adds another decoration to the same recycler.
        view.getRecyclerListView().addItemDecoration(new SpaceItemDecoration(view.getHostActivity(), 10022, 10));
        view.getRecyclerListView().setAdapter(adapter);
        view.getSwipeRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    public void loadData() {
        // The refresh indicator is shown for both requests and hidden at whichever callback ends
        // the chain.
        view.getSwipeRefreshLayout().setRefreshing(true);
        ShopApi.get("api/home/modules", null, new TypeToken<List<HomePageModulesListBean>>() {
        }.getType(), new ShopApi.Callback<List<HomePageModulesListBean>>() {
            @Override
            public void onSuccess(final List<HomePageModulesListBean> modules) {
                // The pick request starts only after the modules arrive, so a module failure skips
                // it and leaves the feed as it was.
                ShopApi.get("api/home/pick", null, HomePickGoods.class, new ShopApi.Callback<HomePickGoods>() {
                    @Override
                    public void onSuccess(HomePickGoods pickGoods) {
                        view.getSwipeRefreshLayout().setRefreshing(false);
                        // setData replaces both the modules and the goods, so a refresh shows the
                        // new data instead of appending to the old.
                        adapter.setData(modules, pickGoods);
                    }

                    @Override
                    public void onError(Exception e) {
                        view.getSwipeRefreshLayout().setRefreshing(false);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                view.getSwipeRefreshLayout().setRefreshing(false);
            }
        });
    }
}
