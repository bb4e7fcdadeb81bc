/*
 * Runs the in-app search page. It fetches hot words and categories as tappable tag blocks, shows
 * saved history, and, while the user types, swaps the history for related words suggested by the
 * server. The tags, suggestions, search icon and keyboard search action all end in the view's
 * searchKeyword. searchKeyword here records the word in SearchPrefs history and opens
 * SearchResultActivity with it. Clearing the box or the history calls refreshData, which hides the
 * suggestions and redraws history from SearchPrefs.
 */
package com.welvolor.shoppingguide.page.search.presenter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app49531.R;
import com.google.gson.reflect.TypeToken;
import com.welvolor.shoppingguide.cache.prefs.SearchPrefs;
import com.welvolor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.welvolor.shoppingguide.model.db.Today_Classify;
import com.welvolor.shoppingguide.network.ShopApi;
import com.welvolor.shoppingguide.page.search.IDtkSearchView;
import com.welvolor.shoppingguide.page.search.SearchResultActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DtkSearchPresenter implements IDtkSearchPresenter {

    private final IDtkSearchView view;

    public DtkSearchPresenter(IDtkSearchView view) {
        this.view = view;
    }

    @Override
    public void loadSearchData() {
        // The hot-word and category requests run independently, and each hides only its own block
        // on failure, so one block can show while the other fails.
        ShopApi.get("api/search/hot", null, new TypeToken<List<Goods_Search_Hot_New>>() {
        }.getType(), new ShopApi.Callback<List<Goods_Search_Hot_New>>() {
            @Override
            public void onSuccess(List<Goods_Search_Hot_New> result) {
                // Only the names are kept, because the tags both show and search by text.
                List<String> words = new ArrayList<>();
                for (Goods_Search_Hot_New hot : result) {
                    words.add(hot.getName());
                }
                showTags(view.getLinearHotList(), view.getFlowlayoutSearchHot(), words);
            }

            @Override
            public void onError(Exception e) {
                view.getLinearHotList().setVisibility(View.GONE);
            }
        });
        // Category names become plain search words, not category ids.
        ShopApi.get("api/categories", null, new TypeToken<List<Today_Classify>>() {
        }.getType(), new ShopApi.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(List<Today_Classify> result) {
                List<String> words = new ArrayList<>();
                for (Today_Classify category : result) {
                    words.add(category.getName());
                }
                showTags(view.getLinearCategoryList(), view.getFlowlayoutSearchCategory(), words);
            }

            @Override
            public void onError(Exception e) {
                view.getLinearCategoryList().setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initSearchEvents() {
        view.getEdtSearchKeyword().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a box holding only spaces counts as empty and returns to
                // the history view.
                final String keyword = s.toString().trim();
                if (keyword.isEmpty()) {
                    refreshData();
                    return;
                }
                // Any non-empty keyword shows the suggestion list in place of history before the
                // answer arrives; each text change sends one request.
                view.getLayoutSearchWordRelative().setVisibility(View.VISIBLE);
                view.getLinearHistoryList().setVisibility(View.GONE);
                ShopApi.get("api/search/related", Collections.singletonMap("keyword", keyword),
                        new TypeToken<List<String>>() {
                        }.getType(), new ShopApi.Callback<List<String>>() {
                            @Override
                            public void onSuccess(List<String> result) {
                                // a late answer for an older keyword is dropped
                                if (keyword.equals(view.getInputKeyword())) {
                                    // Example: typing "ab" and then "abc" sends two requests. If
                                    // the "ab" answer arrives last while getInputKeyword returns
                                    // "abc", the answer is ignored and the list keeps the newer
                                    // words.
                                    view.getListRelativeSearchWord().setAdapter(new ArrayAdapter<>(
                                            view.getCurrentActivity(), android.R.layout.simple_list_item_1, result));
                                }
                            }

                            // A failed suggestion request leaves the list as it was.
                            @Override
                            public void onError(Exception e) {
                            }
                        });
            }
        });
        view.getListRelativeSearchWord().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The list items are the suggestion strings set above, which is why the cast to
                // String holds.
                view.searchKeyword((String) parent.getItemAtPosition(position));
            }
        });
        view.getEdtSearchKeyword().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // keeps their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    view.searchKeyword(view.getInputKeyword());
                    return true;
                }
                return false;
            }
        });
        view.getLinearRightIconSearch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.searchKeyword(view.getInputKeyword());
            }
        });
        view.getLinearClearHistory().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is cleared from storage first, so refreshData reads an empty list and
                // hides the history block.
                SearchPrefs.clearHistory();
                refreshData();
            }
        });
    }

    @Override
    public void refreshData() {
        // Hides the suggestions; showTags then decides the history block's visibility from whether
        // any words are stored.
        view.getLayoutSearchWordRelative().setVisibility(View.GONE);
        showTags(view.getLinearHistoryList(), view.getFlowlayoutSearchHistory(), SearchPrefs.getHistory());
    }

    @Override
    public void searchKeyword(Goods_Search_Hot_New keyword) {
        // The name is saved to history before the result screen opens, so any later refreshData
        // call lists it.
        SearchPrefs.addHistory(keyword.getName());
        Intent intent = new Intent(view.getCurrentActivity(), SearchResultActivity.class);
        intent.putExtra(SearchResultActivity.EXTRA_KEYWORD, keyword.getName());
        view.getCurrentActivity().startActivity(intent);
    }

    /**
     * The words as tags of the block's flow layout (the block hidden when there are none); a tap searches.
     */
    private void showTags(LinearLayout block, TagFlowLayout flow, final List<String> words) {
        block.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        // A new TagAdapter on each call replaces the old tags instead of adding to them.
        flow.setAdapter(new TagAdapter<String>(words) {
            @Override
            public View getView(FlowLayout parent, int position, String word) {
                // Each tag is inflated from search_item_tag, whose root must be a TextView for
                // this cast to hold.
                TextView tag = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.search_item_tag, parent, false);
                tag.setText(word);
                return tag;
            }
        });
        flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View v, int position, FlowLayout parent) {
                // The tag position indexes the same words list given to the adapter; for example,
                // tapping the second tag searches words.get(1).
                view.searchKeyword(words.get(position));
                return true;
            }
        });
    }
}
