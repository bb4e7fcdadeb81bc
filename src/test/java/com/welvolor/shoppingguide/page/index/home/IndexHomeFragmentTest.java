/*
 * Drives the home tab of IndexActivity under Robolectric against a ShopServer fed with
 * TestUtil.sampleData. It checks the category tabs, the drop-down category grid, per-category
 * goods lists with sorting, paging and a float button, the float ad, the error-and-reload path and
 * a push-selected category. Each test calls start first, which resets static activity state,
 * starts the server if given data and builds the activity. Helpers then reach views through the
 * first fragment and through the static IndexHomeFragment.viewPager, and the server is stopped
 * after every test that started one.
 */
package com.welvolor.shoppingguide.page.index.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app49531.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvolor.shoppingguide.TestUtil;
import com.welvolor.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.welvolor.shoppingguide.page.index.aindex.IndexActivity;
import com.welvolor.shoppingguide.page.search.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.ShopServer;

/**
 * The qualifier sets the emulated screen height to 1200dp for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class IndexHomeFragmentTest {

    private ShopServer server;
    private IndexActivity activity;

    @After
    public void stop() {
        // start(null, ...) leaves server null in the server-down test, so the stop is guarded.
        if (server != null) server.stop();
    }

    private void start(JsonObject data, Intent intent) throws Exception {
        // fromPush is a static field, so a value set during an earlier test would still be present
        // when the next activity is built; it is reset before each build.
        IndexActivity.fromPush = false;
        // With null data no server is started, so the activity's first requests have nothing to
        // reach.
        if (data != null) server = TestUtil.startServer(data);
        activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
    }

    private ViewPager pager() throws Exception {
        // The pager is a static field whose adapter is null until set, so every caller waits here
        // for the adapter before using the pager.
        TestUtil.waitFor(() -> IndexHomeFragment.viewPager.getAdapter() != null);
        return IndexHomeFragment.viewPager;
    }

    private View view(int id) {
        // Takes the first fragment in the activity's manager as the home fragment; every view
        // lookup in these tests goes through it.
        return activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(id);
    }

    private RecyclerView list(int page) throws Exception {
        // Selecting the page lets the pager create it, and instantiateItem on a position it
        // already holds hands back that page's fragment, whose view contains the swipe_target
        // list.
        pager().setCurrentItem(page);
        View root = ((Fragment) pager().getAdapter().instantiateItem(pager(), page)).getView();
        RecyclerView list = (RecyclerView) root.findViewById(R.id.swipe_target);
        // Waits until at least one row is attached, so text() has something to read.
        TestUtil.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private String text(RecyclerView list, int id) {
        // Joins the chosen TextView of every attached row, each followed by a comma: three rows
        // titled A, B and C give "A,B,C,". Only attached children count, not every adapter item.
        String text = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            text += ((TextView) list.getChildAt(i).findViewById(id)).getText() + ",";
        }
        return text;
    }

    private void back() {
        // Only the down event is sent, straight to onKeyDown; idling the main looper afterwards
        // runs whatever the handler posted before the assertions look.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // call yields the next started activity, or null if there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tabsGridAndPagesFollowTheCategories() throws Exception {
        start(TestUtil.sampleData(), null);
        // Position 0 of the pager is the pick feed, not a category goods list.
        assertTrue(pager().getAdapter().instantiateItem(pager(), 0) instanceof IndexPickFeedFragment);
        // The first child group of the tab view holds one TextView per page.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) view(R.id.custom_smart_text_tab)).getChildAt(0);
        view(R.id.linear_today_deploy).performClick();
        GridView grid = (GridView) view(R.id.grid_today_deploy_pop);
        String[] names = {"Pick", "Women", "Men", "Food", "Digital"};
        for (int i = 0; i < 5; i++) {
            // The first tab shows empty text while the grid still names it "Pick"; apart from
            // that, tabs and grid entries match index for index.
            assertEquals(i == 0 ? "" : names[i], ((TextView) tabs.getChildAt(i)).getText().toString());
            assertEquals(names[i], grid.getAdapter().getItem(i));
        }
        // Choosing grid item 3 ("Food") must move the pager to page 3 and close the popup; idling
        // the looper runs the posted page change.
        grid.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager().getCurrentItem());
        assertFalse(view(R.id.layout_today_pop).isShown());
    }

    @Test
    public void categoryPageListsItsGoodsInTheChosenOrder() throws Exception {
        start(TestUtil.sampleData(), null);
        // Page 2 is the "Men" category.
        RecyclerView list = list(2);
        assertEquals("Slim fit jeans,Cotton polo shirt,Running shoes,", text(list, R.id.tv_goods_list_title));
        ((ViewGroup) ((View) list.getParent().getParent()).findViewById(R.id.order_goods_list)).getChildAt(3).performClick();
        // The click above taps the fourth sort option, child 3 of order_goods_list, found two
        // levels above the list. Waiting on the new leading titles shows the reordered list has
        // arrived, and the prices then read 259, 99, 49, highest first.
        TestUtil.waitFor(() -> text(list, R.id.tv_goods_list_title).startsWith("Running shoes,Slim"));
        assertEquals("¥259,¥99,¥49,", text(list, R.id.tv_goods_list_price));
    }

    @Test
    public void goodsListLoadsTheNextPageAndHasAFloatButton() throws Exception {
        JsonObject data = TestUtil.sampleData();
        JsonArray goods = data.getAsJsonArray("goods");
        // Adds 25 deep copies of goods entry 11, so page 4 can reach 28 goods in all. deepCopy
        // keeps each copy a separate JsonObject.
        for (int i = 0; i < 25; i++) {
            goods.add(goods.get(11).deepCopy());
        }
        start(data, null);
        RecyclerView list = list(4);
        // The count is only expected to reach 28 after scrolling to row 19, so more goods are
        // fetched as the end of the loaded rows comes near.
        list.scrollToPosition(19);
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 28);
        // Once the list is scrolled down the float button shows, and its total label reports the
        // full count of 28.
        assertEquals(View.VISIBLE, IndexHomeFragment.getRelativeFloatBtn().getVisibility());
        assertEquals("28", IndexHomeFragment.getTvFloatBtnNumTotal().getText().toString());
        // Tapping to-top hides the float button again; the first rows are back in place, and row 1
        // opens goods 1011.
        IndexHomeFragment.getLinearFloatToTop().performClick();
        TestUtil.waitFor(() -> IndexHomeFragment.getRelativeFloatBtn().getVisibility() == View.GONE);
        list.getChildAt(1).performClick();
        assertEquals("1011", started().getStringExtra("goods_id"));
    }

    @Test
    public void backKeyClosesThePopupAndPickTabReturnsToPageZero() throws Exception {
        start(TestUtil.sampleData(), null);
        pager().setCurrentItem(2);
        TextView pick = (TextView) view(R.id.tv_tab_pick);
        // While page 2 is showing, the pick tab has the first colour; selecting it later switches
        // the tab to the second colour.
        assertEquals(0xFF333333, pick.getCurrentTextColor());
        view(R.id.linear_today_deploy).performClick();
        assertTrue(view(R.id.layout_today_pop).isShown());
        // The first back press only closes the popup: the popup is no longer shown and the
        // activity is not finishing.
        back();
        assertFalse(view(R.id.layout_today_pop).isShown() || activity.isFinishing());
        view(R.id.linear_tab_pick).performClick();
        assertEquals(0, pager().getCurrentItem());
        assertEquals(0xFFFF4B3D, pick.getCurrentTextColor());
        // With no popup open and page 0 showing, back finishes the activity.
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchBarAndFootprintOpenTheirScreens() throws Exception {
        start(TestUtil.sampleData(), null);
        // Waiting for the keyword text shows the home data has been bound before the title bar is
        // tapped.
        TestUtil.waitFor(() -> "Summer dress".equals(((TextView) view(R.id.tv_search_keyword)).getText().toString()));
        view(R.id.linear_title_search_bac).performClick();
        // Each click starts one intent, and started() takes them in order.
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());
        view(R.id.linear_title_foot).performClick();
        assertEquals(BrowseGoodsActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void floatAdShowsOpensItsLinkAndCloses() throws Exception {
        start(TestUtil.sampleData(), null);
        View ad = view(R.id.drag_float_view_index_ad);
        // The ad is not visible straight after start, hence the wait before tapping it.
        TestUtil.waitFor(() -> ad.getVisibility() == View.VISIBLE);
        view(R.id.image_float_index_ad).performClick();
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The image tap opens the ad link with a plain ACTION_VIEW intent carrying the URL as its
        // data.
        assertEquals("https://shop.example.com/promo", intent.getDataString());
        view(R.id.linear_float_close).performClick();
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void noFloatAdShowsNothing() throws Exception {
        JsonObject data = TestUtil.sampleData();
        data.remove("float_ad");
        start(data, null);
        // There is no change to wait for when no ad is shown, so the test sleeps a fixed 500 ms
        // and drains the main looper before checking that the view stayed GONE.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view(R.id.drag_float_view_index_ad).getVisibility());
    }

    @Test
    public void serverDownShowsTheErrorLayoutAndReloadLoads() throws Exception {
        // With no server the first load fails.
        start(null, null);
        View error = view(R.id.linear_error_reload);
        TestUtil.waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The server only comes up after the error layout is visible, so the reload button's
        // request is the first that can succeed.
        server = TestUtil.startServer(TestUtil.sampleData());
        error.findViewById(R.id.btn_error_reload).performClick();
        // Five pages, one per category including Pick.
        assertEquals(5, pager().getAdapter().getCount());
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void pushShowsItsCategoryAndReloadLoadsTheCategoriesAgain() throws Exception {
        JsonObject data = TestUtil.sampleData();
        // The push extra names category id "3", which selects page 3.
        start(data, new Intent().putExtra(IndexActivity.EXTRA_PUSH_CID, "3"));
        assertEquals(3, pager().getCurrentItem());
        // The object is edited after the server was started with it; the reload is then expected
        // to return four categories.
        data.getAsJsonArray("categories").remove(0);
        IndexHomeFragment.reloadTodayData();
        TestUtil.waitFor(() -> IndexHomeFragment.viewPager.getAdapter().getCount() == 4);
        // After the reload the pager is back on page 0 with the pick tab selected, not on the
        // pushed category.
        assertEquals(0, pager().getCurrentItem());
        assertEquals(0xFFFF4B3D, ((TextView) view(R.id.tv_tab_pick)).getCurrentTextColor());
    }
}
