/*
 * Signs in a user named demo, opens the personal tab of IndexActivity against a ShopServer and
 * checks what IndexPersonalFragment shows and starts. That covers the user rows, the title-bar
 * fade, every menu row's target, sign-out, and the version check that downloads and opens a newer
 * package. openTab must run first in each test; click turns whatever a tap starts into a short
 * string for comparison.
 */
package com.welvolor.shoppingguide.page.index.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.TestUtil;
import com.welvolor.shoppingguide.page.index.aindex.IndexActivity;
import com.welvolor.shoppingguide.page.personal.setting.UserSettingActivity;
import com.welvolor.shoppingguide.util.common.LoginStatusUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalFragmentTest {

    private ShopServer server;
    private IndexActivity activity;
    private IndexPersonalFragment page;

    @After
    public void stopServer() {
        // Each test calls openTab, so server is always set here.
        server.stop();
    }

    private void openTab() throws Exception {
        server = TestUtil.startServer(TestUtil.sampleData());
        // A throwaway Activity serves only as the Context for storing the user name before
        // IndexActivity is built.
        LoginStatusUtil.setUserName(Robolectric.setupActivity(Activity.class), "demo");
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.tv_tab_personal).performClick();
        // The fragment is looked up by tab index, so this relies on the fragment list following
        // tab order.
        page = (IndexPersonalFragment) activity.getSupportFragmentManager().getFragments().get(IndexActivity.TAB_PERSONAL);
    }

    private String click(int id) {
        page.getView().findViewById(id).performClick();
        // getNextStartedActivity consumes the intent, so each click is matched with the intent it
        // caused.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent.getComponent() != null) {
            // Explicit intents become the simple class name: the greedy pattern removes everything
            // up to the last dot, so "a.b.BrowseGoodsActivity" gives "BrowseGoodsActivity".
            return intent.getComponent().getClassName().replaceAll(".*\\.", "");
        }
        // Implicit intents become the action plus the data URI, or plus EXTRA_TEXT when there is
        // no data. A share, for example, gives the SEND action, a space and the share text.
        Object what = intent.getData() != null ? intent.getData() : intent.getStringExtra(Intent.EXTRA_TEXT);
        return intent.getAction() + " " + what;
    }

    @Test
    public void signedInShowsTheUserRowsAndTheTitleBarFadesIn() throws Exception {
        openTab();
        // Waiting on the saved amount shows the user data has loaded before the other rows are
        // read.
        TestUtil.waitFor(() -> page.getSaveMoneyValueView().getText().equals("128.5"));
        assertEquals("demo", page.getUserNameView().getText());
        assertEquals(View.GONE, page.getLoginRegisterView().getVisibility());
        assertEquals("1.0.0", page.getVersionNameOldView().getText());
        // Scrolling 1000 pixels down makes the title background fully opaque, alpha 255.
        page.getView().findViewById(R.id.scroll_personal).scrollTo(0, 1000);
        assertEquals(255, page.getView().findViewById(R.id.linear_personal_title_base).getBackground().getAlpha());
    }

    @Test
    public void menuRowsStartWhatTheySayAndSettingsSignsOutToTheLoginText() throws Exception {
        openTab();
        assertEquals("BrowseGoodsActivity", click(R.id.linear_personal_foot));
        assertEquals(Intent.ACTION_SEND + " " + activity.getString(R.string.txt_share_text),
                click(R.id.linear_personal_share));
        int[] rows = {R.id.linear_personal_suggestion, R.id.linear_personal_service, R.id.linear_personal_about_us,
                R.id.linear_personal_help, R.id.linear_to_my_car, R.id.linear_to_my_order};
        // rows and urls are parallel arrays: row i must open URL string i with ACTION_VIEW.
        int[] urls = {R.string.url_feedback, R.string.url_service, R.string.url_about, R.string.url_help,
                R.string.url_cart, R.string.url_orders};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(Intent.ACTION_VIEW + " " + activity.getString(urls[i]), click(rows[i]));
        }
        assertEquals("UserSettingActivity", click(R.id.linear_personal_to_setting));
        // A separately built settings activity performs the sign-out, and its effect is read back
        // through LoginStatusUtil.
        Robolectric.setupActivity(UserSettingActivity.class).findViewById(R.id.btn_setting_logout).performClick();
        assertFalse(LoginStatusUtil.isLoggedIn(activity));
        page.getView().findViewById(R.id.linear_personal_favorite).performClick();
        // The favorite row switches the index activity to the collect tab.
        assertEquals(IndexActivity.TAB_COLLECT, activity.getCurrentTab());
        activity.findViewById(R.id.tv_tab_personal).performClick();
        // Back on the personal tab, the signed-out page hides the savings block, and the login
        // text opens the login screen.
        assertEquals(View.GONE, page.getSaveMoneyBaseLayout().getVisibility());
        assertEquals("UserLoginActivity", click(R.id.tv_personal_login_register));
    }

    @Test
    public void updateSaysUpToDateOrDownloadsTheNewerAndOpensIt() throws Exception {
        openTab();
        // With version_code 1 the check reports up to date; with 2 it offers version 1.1.0.
        server.data().getAsJsonObject("version").addProperty("version_code", 1);
        page.getUpdateOldLayout().performClick();
        TestUtil.waitFor(() -> page.getVersionNameNotificationOldView().getText().equals("Up to date"));
        server.data().getAsJsonObject("version").addProperty("version_code", 2);
        page.getUpdateOldLayout().performClick();
        TestUtil.waitFor(() -> page.getUpdateProLayout().getVisibility() == View.VISIBLE);
        assertEquals("1.1.0", page.getVersionNameProView().getText());
        page.getUpdateProLayout().performClick();
        // peekNextStartedActivity leaves the intent queued, so the wait does not consume the open
        // intent read next.
        TestUtil.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The downloaded file is 4096 bytes, saved as update.apk under the app's external files
        // directory.
        assertEquals(4096, new File(activity.getExternalFilesDir(null), "update.apk").length());
        // The file is handed over through a content URI whose authority is the package name plus
        // ".files".
        assertEquals(activity.getPackageName() + ".files", open.getData().getAuthority());
        assertEquals("100%", page.getDownloadStatusView().getText());
    }
}
