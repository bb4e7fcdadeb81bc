/*
 * Checks the main screen's five-tab bottom bar. Tapping a tab moves the pager and selects that
 * tab, and moving the pager selects the matching tab. The back key finishes the screen from tabs 1
 * to 4, while the menu key does not.
 */
package com.welvolor.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.dataoke.shoppingguide.app49531.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    /**
     * Listed in pager order, so index i is page i.
     */
    private final int[] tabIds = {R.id.tv_tab_home, R.id.tv_tab_ddq, R.id.tv_tab_nine, R.id.tv_tab_collect,
            R.id.tv_tab_personal};

    @Test
    public void bottomBarSwitchesTheFiveTabs() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_index);
        assertEquals(5, pager.getAdapter().getCount());
        // Going from the last tab down means each click changes the page; tab 0 is clicked last,
        // after the pager has left it.
        for (int i = tabIds.length - 1; i >= 0; i--) {
            activity.findViewById(tabIds[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(activity.findViewById(tabIds[i]).isSelected());
        }
        // Moving the pager directly must update the bar too, so the selection follows the page
        // both ways.
        pager.setCurrentItem(IndexActivity.TAB_PERSONAL);
        assertTrue(activity.findViewById(R.id.tv_tab_personal).isSelected());
        assertFalse(activity.findViewById(R.id.tv_tab_home).isSelected());
    }

    @Test
    public void backKeyFinishesOnTheOtherTabs() {
        for (int i = 1; i < tabIds.length; i++) {
            IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
            activity.findViewById(tabIds[i]).performClick();
            // A key other than back leaves the screen open.
            activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            assertFalse(activity.isFinishing());
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(activity.isFinishing());
        }
    }
}
