/*
 * Shows a page with a top navigation list, a tab strip and a pager, plus loading and error
 * layouts. It hands loading to IndexNineNewPresenter, which reaches these views through the
 * IndexNineView getters. initView adds the tab strip and wires pull-to-refresh, the floating
 * buttons and an app bar offset listener, then marks the fragment prepared and calls lazyLoad.
 * lazyLoad asks the presenter for data only when the fragment is visible, prepared and its pager
 * has no adapter yet. Several views are kept in static fields shared by all instances, and
 * onDestroyView clears them only while they still belong to its own layout.
 */
package com.welvolor.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.page.index.nine.presenter.IndexNineNewPresenter;
import com.welvolor.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.welvolor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.welvolor.shoppingguide.ui.widget.HackyViewPager;
import com.welvolor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.xckj.stat.sdk.EventStatService;
import com.welvolor.shoppingguide.util.PageTrackUtil;

/**
 * 九块九精选 Fragment 界面
 */
public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, IndexNineView {
    @Bind(R.id.recycler_nine_new_top_navigation) RecyclerView recyclerNineNewNavigation; // 顶部导航
    /**
     * This is not bound by id; initView looks it up inside the inflated indicator layout, so it is
     * null before initView runs.
     */
    private CustomTabLayout tabLayout; // 分类标签栏
    /**
     * Each instance keeps its own, so its refresh handling and offset listener act on its own
     * layout.
     */
    public SwipeToLoadLayout refreshLayout; // 下拉刷新

    @Bind(R.id.tab) FrameLayout indicatorBase; // 标题栏
    @Bind(R.id.viewpager) HackyViewPager viewpager;

    @Bind(R.id.linear_loading) LinearLayout linearLoading; // 加载页
    @Bind(R.id.image_error_reminder) ImageView imageErrorReminder; // 加载错误页
    @Bind(R.id.tv_error_reminder) TextView tvErrorReminder; // 加载错误页
    @Bind(R.id.btn_error_reload) Button btnErrorReload; // 加载错误页按钮
    @Bind(R.id.linear_error_reload) LinearLayout linearErrorReload; // 加载错误页

    // 浮动按钮
    private static RelativeLayout floatButtonLayout;
    /**
     * Set in initView and cleared in onDestroyView. The static getters below return null until
     * then and after.
     */
    private static LinearLayout floatNumLayout, floatToTopLayout; // 数字，返回顶部 layout
    private static TextView floatNumCurrentText, floatNumTotalText; // 当前第几个和总数

    // AppBarLayout 偏移量
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Holds the last offset the app bar listener reported. Because it is static, other code reads
     * the most recent value from whichever instance reported it. Any value of 0 or above is
     * treated as fully expanded.
     */
    public static int verticalOffset = 0;

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static RelativeLayout getFloatButtonLayout() {
        return floatButtonLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    IndexNinePresenter presenter;

    /**
     * The tag is placed in the arguments bundle under "tag", which the system keeps when it
     * recreates the fragment; nothing in this class reads it back.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexNineNewPresenter(this);
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be set, and isPrepared only becomes true at the end of initView. So a
        // call made before the views exist does nothing, and whichever of becoming visible or
        // finishing initView happens last triggers the load.
        if (isVisibleToUser && isPrepared) {
            // adapter 为空时加载数据
            try {
                // A pager that already has an adapter already has content, so coming back to this
                // page does not load again. Any exception from this check or from the load call is
                // swallowed here.
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
            }
        }
    }

    // 统计页面访问
    @Override
    protected void onVisible() {
        super.onVisible();
        // The page-start key is the class's simple name plus a fixed suffix; onInvisible closes it
        // with onPageEnd.
        EventStatService.onPageStart(getClass().getSimpleName() + "_九块九");
        PageTrackUtil.trackPage(getContext(), "9块9");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // onPageEnd is sent only while isInitialized is set.
        if (isInitialized) {
            // 结束访问统计
            EventStatService.onPageEnd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view built by the superclass; ButterKnife.unbind in
        // onDestroyView clears them again.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public RecyclerView getRecyclerNavigation() {
        return recyclerNineNewNavigation;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    protected void initView() {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The tab layout is inflated with indicatorBase as parent but not attached, then added
        // explicitly, and the tab strip is looked up inside it.
        indicatorBase.addView(inflater.inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        tabLayout = indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        tabLayout.setScrollOffset(5);

        // refreshLayout and appBarLayout come from initRootView, which must run before this
        // method.
        refreshLayout.setOnRefreshListener(this);
        // Refresh starts disabled, and only the offset listener turns it on, so a pull made before
        // the app bar reports an offset does nothing.
        refreshLayout.setRefreshEnabled(false);

        // 初始化浮动按钮
        floatButtonLayout = rootView.findViewById(R.id.relative_float_btn);
        floatNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatNumCurrentText = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotalText = rootView.findViewById(R.id.tv_float_btn_num_total);

        // 根据 AppBarLayout 偏移量控制下拉刷新
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                verticalOffset = offset;
                // For example, an offset of 0 enables refresh, while -30 (app bar partly
                // collapsed) disables it. A pull therefore starts a refresh only when the bar is
                // fully expanded.
                if (verticalOffset >= 0) {
                    // 完全展开时允许下拉刷新
                    refreshLayout.setRefreshEnabled(true);
                } else {
                    refreshLayout.setRefreshEnabled(false);
                }
            }
        });

        // This is set only after the views and listeners are wired, so lazyLoad never loads into a
        // half-built page. The lazyLoad call here covers a fragment that became visible before its
        // views were ready.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        // refreshLayout is this instance's; the other two are static, so the value is seen by every
        // instance.
        this.refreshLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // Returns the child manager, so fragments added through it are nested inside this fragment
        // rather than in the activity.
        return getChildFragmentManager();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The static views keep the destroyed layout and its activity: drop them, unless a newer
        // layout has replaced them.
        if (appBarLayout == rootView.findViewById(R.id.app_bar_layout)) {
            floatButtonLayout = null;
            floatNumLayout = floatToTopLayout = null;
            floatNumCurrentText = floatNumTotalText = null;
            coordinatorLayout = null;
            appBarLayout = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh gesture asks the presenter to reload instead of calling lazyLoad, so
        // the pager's adapter check is not applied.
        presenter.reloadData();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return refreshLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    /**
     * Returns false only for KEYCODE_BACK and true for every other key; the event argument is not
     * read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) return false;
        else return true;
    }
}
