/*
 * Hosts the five main tabs in a pager and routes the back key. onCreate first records a push's
 * category id in CategoryIdHolder and sets fromPush. It then builds the tab fragments and binds
 * them to the bottom bar views in matching order. onKeyDown passes back presses to the visible
 * tab's static handler and finishes the activity when that returns false.
 */
package com.welvolor.shoppingguide.page.index.aindex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.cache.category.CategoryIdHolder;
import com.welvolor.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.welvolor.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.welvolor.shoppingguide.page.index.home.IndexHomeFragment;
import com.welvolor.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.welvolor.shoppingguide.page.index.personal.IndexPersonalFragment;
import com.welvolor.shoppingguide.ui.adapter.FragmentTabPagerAdapter;
import com.welvolor.shoppingguide.ui.widget.HackyViewPager;

/**
 * The launcher: the five main tabs in a pager, switched from the bottom bar.
 */
public class IndexActivity extends AppCompatActivity {

    /**
     * Extra of a push intent: the home category to show.
     */
    public static final String EXTRA_PUSH_CID = "push_cid";
    /**
     * Pager positions, matching the order of the fragments and tab views built in onCreate.
     */
    public static final int TAB_HOME = 0, TAB_DDQ = 1, TAB_NINE = 2, TAB_COLLECT = 3, TAB_PERSONAL = 4;

    /**
     * Set by a push intent; IndexHomeFragment.handleTodayPush clears it once it has moved the pager.
     */
    public static boolean fromPush = false;

    private HackyViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // A missing extra leaves the earlier CategoryIdHolder value and fromPush untouched.
        String pushCid = getIntent().getStringExtra(EXTRA_PUSH_CID);
        if (pushCid != null) {
            CategoryIdHolder.setCurrentCid(pushCid);
            fromPush = true;
        }
        Fragment[] fragments = {IndexHomeFragment.newInstance("home"), IndexDdqNewFragment.newInstance("ddq"),
                IndexNineNewFragment.newInstance("nine"), IndexCollectFragment.newInstance("collect"),
                IndexPersonalFragment.newInstance("personal")};
        viewPager = findViewById(R.id.viewpager_index);
        // A limit of four keeps all five pages alive, instead of recreating them when the user
        // moves two tabs away.
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        View[] tabs = {findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_ddq), findViewById(R.id.tv_tab_nine),
                findViewById(R.id.tv_tab_collect), findViewById(R.id.tv_tab_personal)};
        // Tabs and fragments are passed as parallel arrays of equal length.
        new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments).attach(viewPager, tabs, false);
    }

    public void showTab(int index) {
        // false switches without the scroll animation.
        viewPager.setCurrentItem(index, false);
    }

    public int getCurrentTab() {
        return viewPager.getCurrentItem();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key gets the tab-specific handling below.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        boolean taken;
        switch (getCurrentTab()) {
            case TAB_HOME:
                taken = IndexHomeFragment.handleBackKey(keyCode, event);
                break;
            case TAB_DDQ:
                taken = IndexDdqNewFragment.isNotBackKey(keyCode, event);
                break;
            case TAB_NINE:
                taken = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            case TAB_PERSONAL:
                taken = IndexPersonalFragment.isNotBackKey(keyCode, event);
                break;
            // The favourites tab, or any other position, has no handler, so back finishes at once.
            default:
                taken = false;
                break;
        }
        if (!taken) {
            finish();
        }
        // Back is always reported as handled, since either a tab or finish dealt with it.
        return true;
    }
}
