/*
 * Checks the browsing footprint. Opening detail screens records the goods newest first with no
 * duplicates, the list shows their titles and opens a tapped item, and an empty footprint shows
 * the empty text.
 */
package com.welvolor.shoppingguide.page.footprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.TestUtil;
import com.welvolor.shoppingguide.model.NormGoodsBean;
import com.welvolor.shoppingguide.page.detail.GoodsDetailActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class BrowseGoodsActivityTest {

    @Test
    public void listsOpenedGoodsNewestFirstOnceAndReopens() throws Exception {
        ShopServer server = TestUtil.startServer(TestUtil.sampleData());
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // 1002 is opened twice to check that a repeat moves it to the front instead of adding
            // a row.
            for (String id : new String[]{"1001", "1002", "1003", "1002"}) {
                final TextView title = (TextView) GoodsDetailActivityTest.open(host, id)
                        .findViewById(R.id.tv_goods_detail_title);
                // Waiting for the title lets each load finish before the next id opens, which
                // fixes the order.
                TestUtil.waitFor(() -> title.length() > 0);
            }
        } finally {
            server.stop();
        }
        // The server has already stopped here, so the list is built without it.
        BrowseGoodsActivity activity = Robolectric.buildActivity(BrowseGoodsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_browse_goods);
        // Four openings with one repeat leave three entries, newest first: 1002, 1003, 1001.
        assertEquals(3, list.getCount());
        String[] ids = {"1002", "1003", "1001"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], ((NormGoodsBean) list.getItemAtPosition(i)).getId());
        }
        // Row 0 holds 1002, whose sample title is the knitted cardigan.
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
        assertEquals("Knitted cardigan", row.getText().toString());
        // Position 1 is 1003, so the started intent carries that id.
        list.performItemClick(null, 1, 0);
        assertEquals("1003", shadowOf(activity).getNextStartedActivity().getStringExtra("goods_id"));
    }

    @Test
    public void emptyFootprintShowsEmptyText() {
        BrowseGoodsActivity activity = Robolectric.buildActivity(BrowseGoodsActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.tv_browse_goods_empty).isShown());
    }
}
