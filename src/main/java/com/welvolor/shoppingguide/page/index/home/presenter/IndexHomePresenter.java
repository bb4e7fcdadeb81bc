/*
 * Drives the home tab: the hot-search hint in the search bar, the category tabs and pager, a
 * floating ad, the error reload and the category grid. loadTabData fetches the categories and puts
 * a pick entry at index 0. It stores the list in the static todayClassifyList and builds a pager
 * whose page 0 is the pick feed and whose other pages are home goods lists keyed by category id.
 * initDeployGrid reads that static list, so it shows the categories of the last successful load,
 * or nothing before one. Failures of the hot search and the float ad are ignored.
 */
package com.welvolor.shoppingguide.page.index.home.presenter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app49531.R;
import com.google.gson.reflect.TypeToken;
import com.welvolor.shoppingguide.model.FloatAdBean;
import com.welvolor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.welvolor.shoppingguide.model.db.Today_Classify;
import com.welvolor.shoppingguide.network.ShopApi;
import com.welvolor.shoppingguide.page.index.home.GoodsListFragment;
import com.welvolor.shoppingguide.page.index.home.IndexHomeFragment;
import com.welvolor.shoppingguide.page.index.home.IndexHomeView;
import com.welvolor.shoppingguide.page.index.home.IndexPickFeedFragment;
import com.welvolor.shoppingguide.page.search.SearchActivity;
import com.welvolor.shoppingguide.util.picload.PicLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the home tab through IndexHomeView.
 */
public class IndexHomePresenter {

    /**
     * Static and replaced whole on each successful tab load, so it outlives this presenter. After
     * a load, index 0 is the pick entry; before one, the list is empty.
     */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();

    private final IndexHomeView view;

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    public void initSearchBar() {
        ShopApi.get("api/search/hot", null, new TypeToken<List<Goods_Search_Hot_New>>() {
        }.getType(), new ShopApi.Callback<List<Goods_Search_Hot_New>>() {
            @Override
            public void onSuccess(List<Goods_Search_Hot_New> result) {
                // Only the first hot term is shown; an empty result leaves the hint unchanged.
                if (!result.isEmpty()) {
                    view.getTitleSearchDesc().setText(result.get(0).getName());
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    public void loadTabData() {
        // The error row is hidden at the start of each attempt and shown again only if that
        // attempt fails.
        view.getLinearErrorReload().setVisibility(View.GONE);
        ShopApi.get("api/categories", null, new TypeToken<List<Today_Classify>>() {
        }.getType(), new ShopApi.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(final List<Today_Classify> result) {
                // The pick feed leads, so the list, the grid and the pager share their indexes.
                Today_Classify pick = new Today_Classify();
                pick.setName(view.getHostActivity().getString(R.string.txt_pick));
                // Example: categories A and B become pick, A, B, so pager page 2 is B's goods
                // list.
                result.add(0, pick);
                todayClassifyList = result;
                view.getViewPager().setAdapter(new FragmentStatePagerAdapter(
                        view.getHostFragment().getChildFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        // Category pages get TAG_HOME and the category id as text, which
                        // GoodsListPresenter sends as cid.
                        return position == 0 ? IndexPickFeedFragment.newInstance() : GoodsListFragment.newInstance(
                                GoodsListFragment.TAG_HOME, result.get(position).getCid() + "");
                    }

                    @Override
                    public int getCount() {
                        return result.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        // Page 0 has its own label (linear_tab_pick) beside the tab row.
                        return position == 0 ? "" : result.get(position).getName();
                    }
                });
                // The tab row is bound after the adapter is set, so it reads the new pages and
                // titles.
                view.getCustomTabLayout().setViewPager(view.getViewPager());
                IndexHomeFragment.handleTodayPush();
            }

            @Override
            public void onError(Exception e) {
                view.getLinearErrorReload().setVisibility(View.VISIBLE);
            }
        });
    }

    public void initFloatAd() {
        ShopApi.get("api/float_ad", null, FloatAdBean.class, new ShopApi.Callback<FloatAdBean>() {
            @Override
            public void onSuccess(final FloatAdBean result) {
                // A null image means there is no ad, and the float view is left as it was.
                if (result.getImage() == null) {
                    return;
                }
                PicLoader.displayImage(view.getHostActivity(), result.getImage(), view.getFloatContentImage());
                view.getDragFloatView().setVisibility(View.VISIBLE);
                view.getFloatContentImage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link is opened with a view intent, so whichever app handles that URI
                        // shows it.
                        view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.getLink())));
                    }
                });
                view.getLinearFloatClose().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing only hides the view; nothing here records it, so a later
                        // successful load shows the view again.
                        view.getDragFloatView().setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    public void initErrorReload() {
        // The reload button is looked up inside the error row; a tap repeats loadTabData, which
        // hides the row again.
        view.getLinearErrorReload().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTabData();
            }
        });
    }

    public void initDeployGrid() {
        List<String> names = new ArrayList<>();
        // Before the first successful load the list is empty and so is the grid; after one, the
        // pick entry is the first cell.
        for (Today_Classify classify : todayClassifyList) {
            names.add(classify.getName());
        }
        view.getTodayDeployGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(),
                R.layout.index_home_deploy_item, names));
    }

    public void toSearch() {
        // Opens SearchActivity from the host activity, with no extras.
        view.getHostActivity().startActivity(new Intent(view.getHostActivity(), SearchActivity.class));
    }
}
