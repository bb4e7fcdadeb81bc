/*
 * Tests the favourites tab. Signed out, it shows a login prompt and opens the login screen, and
 * signing in loads the list. Signed in, it shows the counts and marks invalid items, and manage
 * mode deletes the invalid ones on the server. A failed load can be reloaded and refreshed.
 */
package com.welvolor.shoppingguide.page.index.favorite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.TestUtil;
import com.welvolor.shoppingguide.page.index.aindex.IndexActivity;
import com.welvolor.shoppingguide.page.personal.login.UserLoginActivity;
import com.welvolor.shoppingguide.util.common.LoginStatusUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class IndexCollectFragmentTest {

    private ShopServer server;
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private IndexCollectFragment page;

    /**
     * The error test starts the server late, so the server may still be null when that test ends
     * early.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The name is stored before the activity starts, so the tab opens already signed in; any
     * Activity serves as the Context for the preferences.
     */
    private void openTab(String user) {
        if (user != null) {
            LoginStatusUtil.setUserName(Robolectric.setupActivity(Activity.class), user);
        }
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.tv_tab_collect).performClick();
        // Picks the fragment by its position in the manager's list, which expects the tab
        // fragments in tab order.
        page = (IndexCollectFragment) activity.getSupportFragmentManager().getFragments().get(IndexActivity.TAB_COLLECT);
    }

    private void waitForItems(int count) throws Exception {
        TestUtil.waitFor(() -> page.getRecyclerView().getAdapter().getItemCount() == count);
    }

    @Test
    public void signedOutShowsTheLoginAndSignInSignsIn() throws Exception {
        server = TestUtil.startServer(TestUtil.sampleData());
        openTab(null);
        assertEquals(View.VISIBLE, page.getNotLoginLayout().getVisibility());
        // Opening the tab while signed out already starts the login screen once, and the button
        // starts it again.
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        page.getView().findViewById(R.id.btn_to_login).performClick();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        UserLoginActivity login = Robolectric.setupActivity(UserLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_name)).setText("demo");
        // A name without a password brings up the login error.
        login.findViewById(R.id.btn_login).performClick();
        TestUtil.waitFor(() -> login.findViewById(R.id.tv_login_error).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        // With the sample password the login finishes and stores the name.
        login.findViewById(R.id.btn_login).performClick();
        TestUtil.waitFor(login::isFinishing);
        assertEquals("demo", LoginStatusUtil.getUserName(login));
        // Pausing and resuming makes the tab check the login state again and load the list.
        controller.pause().resume();
        waitForItems(3);
        assertEquals(View.GONE, page.getNotLoginLayout().getVisibility());
    }

    @Test
    public void signedInShowsTheFavouritesAndCountsAndManageDeletesTheInvalidOnes() throws Exception {
        server = TestUtil.startServer(TestUtil.sampleData());
        openTab("demo");
        // The sample user has three favourites, one of them marked invalid.
        waitForItems(3);
        assertEquals("3", page.getAllNumText().getText());
        assertEquals("1", page.getInvalidNumText().getText());
        RecyclerView list = page.getRecyclerView();
        // Laying out the list gives it real child views to inspect and click.
        list.layout(0, 0, 480, 800);
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.collect_item_invalid).getVisibility());
        list.getChildAt(0).performClick();
        assertEquals("1001", shadowOf(activity).getNextStartedActivity().getStringExtra("goods_id"));

        // Manage mode changes the button's label to "Done", and the invalid check box selects the
        // invalid items for deletion.
        page.getManageLayout().performClick();
        assertEquals("Done", page.getManageText().getText());
        page.getInvalidCheckBox().performClick();
        page.getDeleteLayout().performClick();
        // The counts update after the server answers, so the test waits for them.
        TestUtil.waitFor(() -> page.getInvalidNumText().getText().equals("0"));
        waitForItems(2);
        assertEquals("2", page.getAllNumText().getText());
        // The server's stored favourites show that the delete reached it: 1001 and 1005 remain,
        // both valid.
        assertEquals("[{\"id\":\"1001\",\"invalid\":0},{\"id\":\"1005\",\"invalid\":0}]", server.data()
                .getAsJsonArray("users").get(0).getAsJsonObject().get("favorites").toString());
    }

    @Test
    public void serverDownShowsTheErrorAndReloadLoads() throws Exception {
        // There is no server yet, so the first load fails and shows the error layout.
        openTab("demo");
        TestUtil.waitFor(() -> page.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        server = TestUtil.startServer(TestUtil.sampleData());
        page.getErrorReloadButton().performClick();
        waitForItems(3);
        // Sets the spinner, then calls the refresh callback the way a pull would; the spinner must
        // stop once the reload ends.
        page.getSwipeLayout().setRefreshing(true);
        page.onRefresh();
        TestUtil.waitFor(() -> !page.getSwipeLayout().isRefreshing());
    }
}
