/*
 * Hosts the in-app and whole-web search fragments in a pager, with two tab views tied to the pages
 * through FragmentTabPagerAdapter.attach.
 */
package com.welvolor.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.ui.adapter.FragmentTabPagerAdapter;

/**
 * In-app and whole-web search under two tabs.
 */
public class SearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        Fragment[] fragments = {DtkSearchFragment.newInstance("dtk"), AllSearchFragment.newInstance("all")};
        ViewPager viewPager = findViewById(R.id.viewpager_search);
        // Tabs are matched to fragments by index, so this array must follow the fragments array's
        // order: index 0 is in-app and index 1 is whole web.
        View[] tabs = {findViewById(R.id.tv_search_tab_in_app), findViewById(R.id.tv_search_tab_whole_web)};
        new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments).attach(viewPager, tabs, true);
    }
}
