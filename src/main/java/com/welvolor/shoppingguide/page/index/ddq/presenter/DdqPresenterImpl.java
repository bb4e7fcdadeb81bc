/*
 * Fetches the ddq rounds from api/ddq/rounds and builds the ddq page from them through DdqView.
 * The round times and states go to the indicator row, and the view pager gets one goods-list page
 * per round, keyed by round id. The indicator and the pager are wired to each other, so selecting
 * a round in one selects it in the other. While the request runs, the loading layout is shown. On
 * failure the error layout is shown, and its button calls loadData again, which restarts the whole
 * sequence.
 */
package com.welvolor.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.welvolor.shoppingguide.model.DdqRound;
import com.welvolor.shoppingguide.network.ShopApi;
import com.welvolor.shoppingguide.page.index.ddq.DdqView;
import com.welvolor.shoppingguide.page.index.home.GoodsListFragment;
import com.welvolor.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class DdqPresenterImpl implements DdqPresenter {

    private final DdqView view;

    public DdqPresenterImpl(DdqView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // Loading is shown and any earlier error is hidden before the request, so a retry from the
        // error button starts from the loading state.
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        ShopApi.get("api/ddq/rounds", null, new TypeToken<List<DdqRound>>() {
        }.getType(), new ShopApi.Callback<List<DdqRound>>() {
            @Override
            public void onSuccess(final List<DdqRound> rounds) {
                view.getLoadingLayout().setVisibility(View.GONE);
                // Both lists are filled in round order, so index i in the times, the states, the
                // indicator and the pager all refer to the same round.
                List<String> times = new ArrayList<>();
                List<String> states = new ArrayList<>();
                for (DdqRound round : rounds) {
                    times.add(round.getTime());
                    states.add(round.getState());
                }
                final RecyclerIndicatorView indicator = view.getRecIndicator();
                indicator.setRounds(times, states);
                final ViewPager pager = view.getViewPager();
                // FragmentStatePagerAdapter asks getItem for pages as the pager needs them, so
                // each round's goods list is built on demand inside the view's support fragment
                // manager.
                pager.setAdapter(new FragmentStatePagerAdapter(view.getSupportFm()) {
                    @Override
                    public Fragment getItem(int position) {
                        // The round id becomes the page's value, which GoodsListPresenter sends as
                        // the round parameter for TAG_DDQ pages.
                        return GoodsListFragment.newInstance(GoodsListFragment.TAG_DDQ, rounds.get(position).getId());
                    }

                    @Override
                    public int getCount() {
                        return rounds.size();
                    }
                });
                // indicator and pager follow each other
                indicator.setOnIndicatorClickListener(new RecyclerIndicatorView.OnIndicatorClickListener() {
                    @Override
                    public void onIndicatorClick(int position) {
                        pager.setCurrentItem(position);
                    }
                });
                pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        indicator.setSelected(position);
                    }
                });
                // Only a successful load makes the tab background visible, so it is not shown
                // while loading or after a failure.
                view.getTabBackground().setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Exception e) {
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                // A new listener is set on each failure, and setOnClickListener replaces the
                // previous one, so the button holds one retry handler.
                view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        });
    }
}
