/*
 * Requests the nine-category list from the server on each call and builds the whole page from it:
 * a pager with one goods-list fragment per category, the tab strip tied to that pager, and a
 * four-column navigation grid that turns the same pager. The loading layout, pull-to-refresh
 * spinner and error layout are toggled around the request. A failure arms the reload button to
 * retry as a first load.
 */
package com.welvolor.shoppingguide.page.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.welvolor.shoppingguide.model.db.Today_Classify;
import com.welvolor.shoppingguide.network.ShopApi;
import com.welvolor.shoppingguide.page.index.home.GoodsListFragment;
import com.welvolor.shoppingguide.page.index.nine.IndexNineView;
import com.welvolor.shoppingguide.page.index.nine.adapter.NineNavigationAdapter;

import java.util.List;

public class IndexNineNewPresenter implements IndexNinePresenter {

    private final IndexNineView view;

    public IndexNineNewPresenter(IndexNineView view) {
        this.view = view;
    }

    /**
     * @param type 70002 first load (shows the loading layout), 70001 pull to refresh
     */
    @Override
    public void loadData(int type) {
        // Only the first-load code shows the full loading layout; any other type, such as 70001,
        // leaves it as it is.
        if (type == 70002) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // The error layout is hidden before each request, so a retry does not keep the old error
        // on screen while it loads.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        ShopApi.get("api/nine/categories", null, new TypeToken<List<Today_Classify>>() {
        }.getType(), new ShopApi.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(final List<Today_Classify> list) {
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getSwipeToLoadLayout().setRefreshing(false);
                ViewPager pager = view.getViewPager();
                // A new adapter is set on every successful load, so a refresh replaces all pages.
                // Page N maps to list element N; for example, page 0 lists the goods of the first
                // category's cid.
                pager.setAdapter(new FragmentStatePagerAdapter(view.getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return GoodsListFragment.newInstance(GoodsListFragment.TAG_NINE,
                                String.valueOf(list.get(position).getCid()));
                    }

                    @Override
                    public int getCount() {
                        return list.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return list.get(position).getName();
                    }
                });
                view.getTabLayout().setViewPager(pager);
                // Four columns: a list of 9 categories would fill rows of 4, 4 and 1.
                view.getRecyclerNavigation().setLayoutManager(new GridLayoutManager(view.getHostActivity(), 4));
                view.getRecyclerNavigation().setAdapter(new NineNavigationAdapter(list, pager));
            }

            @Override
            public void onError(Exception e) {
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getSwipeToLoadLayout().setRefreshing(false);
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                // setOnClickListener replaces any earlier listener, so repeated failures keep a
                // single retry handler; the retry passes 70002 so the loading layout shows again.
                view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(70002);
                    }
                });
            }
        });
    }

    @Override
    public void reloadData() {
        // A refresh is a load with the pull-to-refresh code, which skips the loading layout.
        loadData(70001);
    }
}
