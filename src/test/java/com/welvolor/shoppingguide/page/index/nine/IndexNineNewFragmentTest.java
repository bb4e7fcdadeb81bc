/*
 * Opens the nine tab of IndexActivity against a ShopServer and checks IndexNineNewFragment: one
 * navigation entry, pager page and tab per nine category, each page built with tag and value
 * arguments. The tests also cover refresh and the error-and-reload path. open finds the fragment
 * by scanning the fragment manager, and pages renders the whole state as one string, so each test
 * can compare it in a single assertion.
 */
package com.welvolor.shoppingguide.page.index.nine;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app49531.R;
import com.google.gson.JsonObject;
import com.welvolor.shoppingguide.TestUtil;
import com.welvolor.shoppingguide.page.index.aindex.IndexActivity;
import com.welvolor.shoppingguide.page.index.home.GoodsListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class IndexNineNewFragmentTest {

    private ShopServer server;

    @After
    public void stop() {
        // Every test has assigned server by the time it ends; the server-down test assigns it
        // after the error shows.
        server.stop();
    }

    private IndexNineNewFragment open() {
        IndexActivity a = Robolectric.buildActivity(IndexActivity.class).setup().get();
        a.findViewById(R.id.tv_tab_nine).performClick();
        // The first fragment implementing IndexNineView is taken as the page, and null is returned
        // if none is present.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof IndexNineView) return (IndexNineNewFragment) f;
        return null;
    }

    /** Each page's navigation name, title, tag and value; then the tab count. */
    private String pages(IndexNineNewFragment f) throws Exception {
        // Navigation children appear separately from the adapter, so the wait makes both counts
        // equal before they are indexed together.
        TestUtil.waitFor(() -> f.getRecyclerNavigation().getChildCount() == f.getViewPager().getAdapter().getCount());
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) f.getViewPager().getAdapter();
        String s = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            // getItem builds a fresh fragment for position i; only its arguments are read.
            Bundle args = adapter.getItem(i).getArguments();
            // A category Snacks with value 12 adds "Snacks,Snacks,nine,12 ", since the navigation
            // text and the page title are the same name.
            s += ((TextView) f.getRecyclerNavigation().getChildAt(i)).getText() + "," + adapter.getPageTitle(i) + ","
                    + args.getString("tag") + "," + args.getString("value") + " ";
        }
        // Three categories end the string with " 3", the tab count.
        return s + f.getTabLayout().getTabCount();
    }

    @Test
    public void categoriesFillNavigationTabsAndPages() throws Exception {
        JsonObject data = TestUtil.sampleData();
        data.getAsJsonArray("goods").get(0).getAsJsonObject().addProperty("cid", "11"); // not a nine goods
        server = TestUtil.startServer(data);
        IndexNineNewFragment f = open();
        TestUtil.waitFor(() -> f.getViewPager().getAdapter() != null);
        assertEquals("Home,Home,nine,11 Snacks,Snacks,nine,12 Stationery,Stationery,nine,13 3", pages(f));
        GoodsListFragment first = (GoodsListFragment) f.getSupportFragmentManager().getFragments().get(0);
        // The first fragment in the nine fragment's own manager is the Home page's list, expected
        // to hold 3 goods once the cid 11 goods is excluded.
        TestUtil.waitFor(() -> first.getRecyclerView().getAdapter().getItemCount() == 3);
        // Navigation entry 2 and the second tab each move the pager. The tab layout's first child
        // holds the tab views.
        f.getRecyclerNavigation().getChildAt(2).performClick();
        assertEquals(2, f.getViewPager().getCurrentItem());
        ((ViewGroup) f.getTabLayout().getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, f.getViewPager().getCurrentItem());
    }

    @Test
    public void refreshReloadsChangedCategories() throws Exception {
        server = TestUtil.startServer(TestUtil.sampleData());
        IndexNineNewFragment f = open();
        TestUtil.waitFor(() -> f.getViewPager().getAdapter() != null);
        server.data().getAsJsonArray("nine_categories").remove(0);
        // The spinner is set running, as a pull would do, before onRefresh is called directly; the
        // refresh is over once the spinner is turned off.
        f.getSwipeToLoadLayout().setRefreshing(true);
        f.onRefresh();
        TestUtil.waitFor(() -> !f.getSwipeToLoadLayout().isRefreshing());
        // With the first nine category removed, Home is gone and two pages remain.
        assertEquals("Snacks,Snacks,nine,12 Stationery,Stationery,nine,13 2", pages(f));
    }

    @Test
    public void serverDownShowsErrorAndReloadLoads() throws Exception {
        // No server is running yet, so the first load fails and shows the error layout.
        IndexNineNewFragment f = open();
        TestUtil.waitFor(() -> f.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        server = TestUtil.startServer(TestUtil.sampleData());
        f.getErrorReloadButton().performClick();
        TestUtil.waitFor(() -> f.getViewPager().getAdapter() != null);
        assertEquals(View.GONE, f.getErrorReloadLayout().getVisibility());
    }
}
