/*
 * Checks the goods detail screen against the server replacement. A known id shows its title and
 * price, and its buy button opens the item's link. An unknown id shows the error view and leaves
 * the browsing footprint empty.
 */
package com.welvolor.shoppingguide.page.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.TestUtil;
import com.welvolor.shoppingguide.model.IntentGoodsDetailBean;
import com.welvolor.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.welvolor.shoppingguide.util.intent.GoodsDetailLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    private ShopServer server;

    /**
     * Each test gets a fresh server on the sample data and stops it afterwards, so no test talks
     * to another test's server.
     */
    @Before
    public void startServer() throws Exception {
        server = TestUtil.startServer(TestUtil.sampleData());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Goes through the app's own launcher, then builds the detail activity from the exact intent
     * the host started, so the extras are the ones the app sets.
     */
    public static Activity open(Activity host, String id) {
        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
        bean.setId(id);
        GoodsDetailLauncher.startGoodsDetail(host, bean);
        return Robolectric.buildActivity(GoodsDetailActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void showsGoodsAndBuyOpensItsLink() throws Exception {
        Activity activity = open(Robolectric.buildActivity(Activity.class).setup().get(), "1001");
        final TextView title = (TextView) activity.findViewById(R.id.tv_goods_detail_title);
        // The title fills in after the asynchronous answer lands, so the test polls for it.
        TestUtil.waitFor(() -> title.length() > 0);
        assertEquals("Floral summer dress", title.getText().toString());
        assertEquals("¥89", ((TextView) activity.findViewById(R.id.tv_goods_detail_price)).getText().toString());
        activity.findViewById(R.id.btn_goods_detail_buy).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Buying hands off to whatever handles a VIEW intent for the item's link, rather than
        // opening a screen of the app.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://shop.example.com/item/1001", intent.getDataString());
    }

    @Test
    public void unknownIdShowsErrorAndIsNotRecorded() throws Exception {
        Activity activity = open(Robolectric.buildActivity(Activity.class).setup().get(), "nope");
        TestUtil.waitFor(() -> activity.findViewById(R.id.tv_error_reminder).isShown());
        // A failed load must not add the id to the browsing footprint.
        assertTrue(BrowseGoodsActivity.getFootprint(activity).isEmpty());
    }
}
