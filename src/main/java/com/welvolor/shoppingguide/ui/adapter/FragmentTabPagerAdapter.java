package com.welvolor.shoppingguide.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * A fixed row of fragments in a pager with a tab view each: a tap on a tab shows its page, and the
 * page shown, tapped or swiped, selects its tab.
 */
public class FragmentTabPagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;

    public FragmentTabPagerAdapter(FragmentManager manager, Fragment... fragments) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    /**
     * Sets this adapter on the pager and joins the tabs, in page order, to its pages.
     */
    public void attach(final ViewPager pager, final View[] tabs, final boolean smoothScroll) {
        pager.setAdapter(this);
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index, smoothScroll);
                }
            });
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.length; i++) {
                    tabs[i].setSelected(i == position);
                }
            }
        });
        tabs[pager.getCurrentItem()].setSelected(true);
    }
}
