package com.welvolor.shoppingguide.page.index.home;

import android.support.v4.app.Fragment;

/**
 * Page 0 of the home pager: the pick feed (skeleton: filled by the pick feed issue).
 */
public class IndexPickFeedFragment extends Fragment {

    public static IndexPickFeedFragment newInstance() {
        return new IndexPickFeedFragment();
    }
}
