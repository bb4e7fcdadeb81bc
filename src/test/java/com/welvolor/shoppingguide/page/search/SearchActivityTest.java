/*
 * Runs SearchActivity and SearchResultActivity under Robolectric, with or without a ShopServer.
 * The tests check hot and category tags, search history, related-word suggestions, the whole-web
 * search page, the clipboard prompt and the result list. start builds the activity through a kept
 * ActivityController, so tests can drive pause, stop and resume later. started reduces intents to
 * "class keyword" for in-app searches and "action data" for web searches, and WEB is built to
 * match the second form.
 */
package com.welvolor.shoppingguide.page.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.TestUtil;
import com.welvolor.shoppingguide.cache.prefs.SearchPrefs;
import com.welvolor.shoppingguide.page.index.home.GoodsListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Prefix of what started() returns for a whole-web search. The keyword follows URL-encoded, so
     * "tea cup" must appear as "tea%20cup".
     */
    private static final String WEB = Intent.ACTION_VIEW + " https://search.shop.example.com/s?q=";
    private ShopServer server;
    private ActivityController<SearchActivity> c;
    private SearchActivity a;

    @After
    public void stopServer() {
        // start(false) never starts a server, so server stays null in those tests.
        if (server != null) {
            server.stop();
        }
    }

    private void start(boolean withServer) throws Exception {
        if (withServer) {
            server = TestUtil.startServer(TestUtil.sampleData());
        }
        // The controller is kept so later lifecycle steps act on this same activity.
        c = Robolectric.buildActivity(SearchActivity.class).setup();
        a = c.get();
    }

    private View v(int id) {
        return a.findViewById(id);
    }

    private List<String> tags(int id) {
        List<String> tags = new ArrayList<>();
        // Reads the text of every child of the flow layout, in layout order; each child must be a
        // TextView.
        for (int i = 0; i < ((ViewGroup) v(id)).getChildCount(); i++) {
            tags.add(((TextView) ((ViewGroup) v(id)).getChildAt(i)).getText().toString());
        }
        return tags;
    }

    private void tap(int id, int i) {
        ((ViewGroup) v(id)).getChildAt(i).performClick();
    }

    private String started() {
        Intent i = shadowOf(a).getNextStartedActivity();
        // getNextStartedActivity consumes the intent. Explicit intents give the class name and the
        // keyword extra; others give action and data string, so a web search for lamp returns WEB
        // + "lamp".
        return i.getComponent() != null ? i.getComponent().getClassName() + " " + i.getStringExtra("keyword")
                : i.getAction() + " " + i.getDataString();
    }

    @Test
    public void tagsFromServerAndATapSearches() throws Exception {
        start(true);
        // Four hot and four category tags make eight, so waiting on the sum covers both lists.
        TestUtil.waitFor(() -> tags(R.id.flowlayout_search_hot).size() + tags(R.id.flowlayout_search_category).size() == 8);
        assertEquals(Arrays.asList("Summer dress", "Earbuds", "Almonds", "Running shoes"), tags(R.id.flowlayout_search_hot));
        assertEquals(Arrays.asList("Women", "Men", "Food", "Digital"), tags(R.id.flowlayout_search_category));
        tap(R.id.flowlayout_search_hot, 1);
        // Tapping a hot tag searches that word in SearchResultActivity.
        assertEquals(SearchResultActivity.class.getName() + " Earbuds", started());
        tap(R.id.flowlayout_search_category, 0);
        tap(R.id.flowlayout_search_hot, 1);
        // Three searches, for Earbuds, Women and Earbuds again, leave two entries, so a repeated
        // word is not stored twice. The intents from the two later taps are left unread.
        assertEquals(Arrays.asList("Earbuds", "Women"), SearchPrefs.getHistory());
        // Pausing and resuming refills the history tags from SearchPrefs and shows the history
        // block.
        c.pause().resume();
        assertEquals(Arrays.asList("Earbuds", "Women"), tags(R.id.flowlayout_search_history));
        assertEquals(View.VISIBLE, v(R.id.linear_history_list).getVisibility());
    }

    @Test
    public void typingShowsRelatedWords() throws Exception {
        // Seeding the history means its block would be visible if typing did not hide it.
        SearchPrefs.addHistory("tea");
        start(true);
        ListView list = (ListView) v(R.id.list_relative_search_word);
        ((EditText) v(R.id.edt_search_keyword)).setText("dress");
        String[] words = {"Summer dress", "Floral summer dress", "Summer dress sandals"};
        // The suggestions do not show straight after typing, hence the wait for three rows.
        TestUtil.waitFor(() -> list.getCount() == words.length);
        for (int i = 0; i < words.length; i++) {
            assertEquals(words[i], list.getItemAtPosition(i));
        }
        assertEquals(View.GONE, v(R.id.linear_history_list).getVisibility());
        // Picking suggestion 1 searches that exact word.
        list.performItemClick(null, 1, 0);
        assertTrue(started().endsWith(" " + words[1]));
    }

    @Test
    public void emptyKeywordAndClearHistory() throws Exception {
        SearchPrefs.addHistory("tea");
        start(false);
        // Without a server the hot tag block ends up hidden.
        TestUtil.waitFor(() -> v(R.id.linear_hot_list).getVisibility() == View.GONE);
        v(R.id.linear_right_icon_search).performClick();
        // With the keyword empty, the search icon starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        EditText edit = (EditText) v(R.id.edt_search_keyword);
        edit.setText("lamp");
        // The keyboard's search action searches the typed word, just as the icon does.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(started().endsWith(" lamp"));
        // Clearing empties the stored history and hides its block.
        v(R.id.linear_clear_history).performClick();
        assertTrue(SearchPrefs.getHistory().isEmpty());
        assertEquals(View.GONE, v(R.id.linear_history_list).getVisibility());
    }

    @Test
    public void wholeWebSearchAndBack() throws Exception {
        start(false);
        v(R.id.tv_search_tab_whole_web).performClick();
        // The whole-web page is the second fragment, with its own edit text that has the same id
        // as the main search box.
        View page = a.getSupportFragmentManager().getFragments().get(1).getView();
        ((EditText) page.findViewById(R.id.edt_search_keyword)).setText("tea cup");
        page.findViewById(R.id.linear_right_icon_search_all).performClick();
        assertEquals(WEB + "tea%20cup", started());
        page.findViewById(R.id.linear_left_back).performClick();
        // The whole-web page's back control finishes the whole activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void clipboardTextIsPromptedOnce() throws Exception {
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        // Clip text is present when the activity starts, so a prompt dialog is shown.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Green tea"));
        start(false);
        // button2 is the dialog's negative button; declining dismisses the dialog.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Running the lifecycle again with the same clip shows no new dialog, leaving one shown in
        // total.
        c.pause().stop().start().resume();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Desk lamp"));
        // A different clip prompts again, and button1, the positive button, runs a whole-web
        // search for it.
        c.pause().stop().start().resume();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(WEB + "Desk%20lamp", started());
    }

    @Test
    public void resultsListTheGoodsWhoseTitleHoldsTheKeyword() throws Exception {
        server = TestUtil.startServer(TestUtil.sampleData());
        // The keyword extra alone drives the search: the result activity hosts one
        // GoodsListFragment tagged as a search page.
        SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("keyword", "dress")).setup().get();
        GoodsListFragment page = (GoodsListFragment) r.getSupportFragmentManager().getFragments().get(0);
        assertEquals(GoodsListFragment.TAG_SEARCH, page.getPageTag());
        // Two goods are expected for the keyword "dress".
        TestUtil.waitFor(() -> page.getRecyclerView().getAdapter().getItemCount() == 2);
    }
}
