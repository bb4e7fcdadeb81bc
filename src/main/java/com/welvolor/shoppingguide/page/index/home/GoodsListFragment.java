package com.welvolor.shoppingguide.page.index.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The goods-list page (skeleton: filled by the home issue).
 */
public class GoodsListFragment extends Fragment {

    public static final String TAG_HOME = "home", TAG_DDQ = "ddq", TAG_NINE = "nine", TAG_SEARCH = "search";

    /**
     * @param pageTag one of the TAG_ values: which list this page shows
     * @param value   the category id (home, nine), the round id (ddq) or the keyword (search)
     */
    public static GoodsListFragment newInstance(String pageTag, String value) {
        Bundle args = new Bundle();
        args.putString("tag", pageTag);
        args.putString("value", value);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
