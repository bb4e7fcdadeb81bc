/*
 * Hosts IndexPickFeedFragment alone in a plain FragmentActivity against a ShopServer and checks
 * the feed it builds. The feed has a super-brand module with a horizontal goods row, a recommend
 * header with a saving total, and pick goods laid out more than one to a row. open starts the
 * server, attaches the fragment and waits for the brand title, so each test goes through it before
 * touching views; the server is stopped after each test. Pull-to-refresh is triggered by calling
 * SwipeRefreshLayout's private listener through reflection.
 */
package com.welvolor.shoppingguide.page.index.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app49531.R;
import com.google.gson.JsonObject;
import com.welvolor.shoppingguide.TestUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class IndexPickFeedFragmentTest {

    private ShopServer server;
    private FragmentActivity activity;

    @After
    public void stopServer() {
        // No null check is needed because every test calls open, which assigns server.
        server.stop();
    }

    private RecyclerView open(JsonObject data) throws Exception {
        server = TestUtil.startServer(data);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, IndexPickFeedFragment.newInstance()).commitNow();
        // Seeing the brand title means the first load has been bound, so callers can look up the
        // feed's views.
        waitForText(R.id.tv_super_brand_title, "Brand week");
        return (RecyclerView) activity.findViewById(R.id.swipe_target);
    }

    private void waitForText(final int id, final String text) throws Exception {
        TestUtil.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // findViewById can return null until the row holding the view has been created, so
                // null counts as not yet.
                View view = activity.findViewById(id);
                return view != null && text.equals(((TextView) view).getText().toString());
            }
        });
    }

    private RecyclerView brandGoods() {
        return (RecyclerView) activity.findViewById(R.id.recycler_super_bran_goods);
    }

    @Test
    public void showsTheModulesAndThePickGoods() throws Exception {
        RecyclerView list = open(TestUtil.sampleData());
        assertEquals(2 + 6, list.getAdapter().getItemCount());
        waitForText(R.id.tv_super_brand_subtitle, "Up to 40% off");
        // Color.parseColor gives the ARGB int that the brand background's ColorDrawable is
        // compared against.
        assertEquals(Color.parseColor("#FFF3E0"),
                ((ColorDrawable) activity.findViewById(R.id.linear_super_brand_bac).getBackground()).getColor());
        waitForText(R.id.tv_home_modules_recommend_title, "Picked for you");
        waitForText(R.id.tv_modules_home_recommend_title_total_hold, "3650");
        assertEquals(LinearLayoutManager.HORIZONTAL,
                ((LinearLayoutManager) brandGoods().getLayoutManager()).getOrientation());
        // The brand row lays out three goods side by side.
        assertEquals(3, brandGoods().getChildCount());
        // Rows 2 and 3 share a top edge, so from position 2 the pick goods sit more than one to a
        // row; tapping row 2 opens goods 1001.
        assertEquals(list.getChildAt(2).getTop(), list.getChildAt(3).getTop());
        list.getChildAt(2).performClick();
        assertEquals("1001", shadowOf(activity).getNextStartedActivity().getStringExtra("goods_id"));
    }

    @Test
    public void superBrandTapOpensOnlyGoodsWithOverdueAndUnknownModulesAreLeftOut() throws Exception {
        JsonObject data = TestUtil.sampleData();
        // Sets overdue to 0 on the second goods in the first brand module's goods_list.
        data.getAsJsonArray("modules").get(0).getAsJsonObject().getAsJsonArray("module_data").get(0)
                .getAsJsonObject().getAsJsonArray("goods_list").get(1).getAsJsonObject().addProperty("overdue", 0);
        JsonObject banner = new JsonObject();
        banner.addProperty("module_type", "banner");
        // A module of type "banner" is appended; the unchanged count of 8 shows it adds no row.
        data.getAsJsonArray("modules").add(banner);
        assertEquals(2 + 6, open(data).getAdapter().getItemCount());
        // Tapping the goods with overdue 0 starts nothing, while the first goods opens 1002.
        brandGoods().getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        brandGoods().getChildAt(0).performClick();
        assertEquals("1002", shadowOf(activity).getNextStartedActivity().getStringExtra("goods_id"));
    }

    @Test
    public void pullToRefreshLoadsChangedData() throws Exception {
        JsonObject data = TestUtil.sampleData();
        JsonObject brand = data.getAsJsonArray("modules").get(0).getAsJsonObject().getAsJsonArray("module_data")
                .get(0).getAsJsonObject();
        // show_count_down 1 hides the brand subtitle; it is set back to 0 before the refresh.
        brand.addProperty("show_count_down", 1);
        open(data);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_super_brand_subtitle).getVisibility());
        brand.addProperty("show_count_down", 0);
        // The pick saving is changed through server.data(), so only a fresh request can show 120.
        server.data().getAsJsonObject("pick").addProperty("saving", 120);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_pick_feed);
        // getDeclaredField reads SwipeRefreshLayout's private listener field by name and throws
        // NoSuchFieldException if the library names it differently. Calling the listener plays the
        // part of a user pull.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitForText(R.id.tv_modules_home_recommend_title_total_hold, "120");
        // Once the new total shows, the spinner has stopped and the subtitle is visible again.
        assertFalse(swipe.isRefreshing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_super_brand_subtitle).getVisibility());
    }
}
