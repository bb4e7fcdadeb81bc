/*
 * Tests the ddq tab of the main screen against the server replacement. The rounds fill the time
 * indicator and the pager together, and each keeps the other in step. The back-to-top button opens
 * a folded app bar, the static view references clear on destroy, and a failed load shows a reload
 * that works once the server is up.
 */
package com.welvolor.shoppingguide.page.index.ddq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.TestUtil;
import com.welvolor.shoppingguide.page.index.aindex.IndexActivity;
import com.welvolor.shoppingguide.page.index.home.GoodsListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqNewFragmentTest {

    private ShopServer server;
    private ActivityController<IndexActivity> controller;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Clicks the ddq tab and returns the activity's first fragment that implements DdqView, or
     * null when none is attached.
     */
    private IndexDdqNewFragment open() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity a = controller.get();
        a.findViewById(R.id.tv_tab_ddq).performClick();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof DdqView) return (IndexDdqNewFragment) f;
        return null;
    }

    @Test
    public void roundsFillIndicatorAndPagerInStep() throws Exception {
        server = TestUtil.startServer(TestUtil.sampleData());
        IndexDdqNewFragment f = open();
        // Three indicator children mean the three sample rounds have arrived.
        TestUtil.waitFor(() -> f.getRecIndicator().getChildCount() == 3);
        String[] ids = {"r1", "r2", "r3"}, times = {"10:00", "14:00", "20:00"};
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) f.getViewPager().getAdapter();
        assertEquals(3, adapter.getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(times[i], ((TextView) ((ViewGroup) f.getRecIndicator().getChildAt(i)).getChildAt(0)).getText());
            // Each page fragment receives the tag "ddq" and its round id as "value", in the same
            // order as the indicator times.
            assertEquals("ddq", adapter.getItem(i).getArguments().getString("tag"));
            assertEquals(ids[i], adapter.getItem(i).getArguments().getString("value"));
        }
        assertEquals(View.VISIBLE, f.getTabBackground().getVisibility());
        // The first round's page loads its own two goods from the server.
        TestUtil.waitFor(() -> firstPage(f).getRecyclerView().getAdapter().getItemCount() == 2);
        // Clicking an indicator entry moves the pager, and moving the pager moves the indicator's
        // selection.
        f.getRecIndicator().getChildAt(2).performClick();
        assertEquals(2, f.getViewPager().getCurrentItem());
        f.getViewPager().setCurrentItem(1);
        assertEquals(1, f.getRecIndicator().getSelected());
    }

    /**
     * Searches the fragment's child manager for the page built for round r1. It is null until the
     * pager has created that page.
     */
    private GoodsListFragment firstPage(IndexDdqNewFragment f) {
        for (Fragment p : f.getSupportFm().getFragments()) if ("r1".equals(p.getArguments().getString("value"))) return (GoodsListFragment) p;
        return null;
    }

    @Test
    public void toTopOpensTheFoldedAppBarAndTheViewsGoWithTheScreen() throws Exception {
        server = TestUtil.startServer(TestUtil.sampleData());
        IndexDdqNewFragment f = open();
        // Checks firstPage for null first, because the page may not exist yet on early polls.
        TestUtil.waitFor(() -> firstPage(f) != null && firstPage(f).getRecyclerView().getAdapter().getItemCount() == 2);
        // Folds the app bar without animation; idling a second lets the offset be recorded.
        IndexDdqNewFragment.getAppBarLayout().setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A folded app bar gives a negative offset, and a fully open one gives 0.
        assertTrue(IndexDdqNewFragment.scrollOffset < 0);
        IndexDdqNewFragment.getToTopLayout().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, IndexDdqNewFragment.scrollOffset);
        // After destroy the static getters return null, so the views do not outlive the screen.
        controller.destroy();
        assertNull(IndexDdqNewFragment.getFloatBtnLayout());
        assertNull(IndexDdqNewFragment.getAppBarLayout());
    }

    @Test
    public void serverDownShowsErrorAndReloadLoads() throws Exception {
        // No server is running yet, so the first load fails.
        IndexDdqNewFragment f = open();
        TestUtil.waitFor(() -> f.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        server = TestUtil.startServer(TestUtil.sampleData());
        f.getErrorReloadButton().performClick();
        // An adapter on the pager shows that the reload brought back the rounds.
        TestUtil.waitFor(() -> f.getViewPager().getAdapter() != null);
        assertEquals(View.GONE, f.getErrorReloadLayout().getVisibility());
    }
}
