/*
 * Shows a search-mode goods-list fragment for the keyword passed in EXTRA_KEYWORD, filling the
 * activity's content view.
 */
package com.welvolor.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welvolor.shoppingguide.page.index.home.GoodsListFragment;

/**
 * The goods whose title holds the keyword of the intent.
 */
public class SearchResultActivity extends AppCompatActivity {

    public static final String EXTRA_KEYWORD = "keyword";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, and adding again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, GoodsListFragment.newInstance(
                    GoodsListFragment.TAG_SEARCH, getIntent().getStringExtra(EXTRA_KEYWORD))).commit();
        }
    }
}
