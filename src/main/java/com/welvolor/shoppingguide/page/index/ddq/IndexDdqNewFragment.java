/*
 * Shows a page whose data load a presenter starts once the views exist and the page is visible,
 * and hands its views to that presenter through the DdqView getters. initRootView inflates the
 * layout and stores the floating-button, coordinator and app bar views in static fields that other
 * classes read through static getters. initView then makes the app bar record its vertical offset
 * in scrollOffset and tries lazyLoad. onVisible and onInvisible report page start and end to stat
 * services. onDestroyView unbinds the @Bind fields and clears the statics only while they still
 * belong to this fragment's layout.
 */
package com.welvolor.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.page.index.ddq.presenter.DdqPresenter;
import com.welvolor.shoppingguide.page.index.ddq.presenter.DdqPresenterImpl;
import com.welvolor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.welvolor.shoppingguide.ui.widget.HackyViewPager;
import com.welvolor.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.welvolor.shoppingguide.util.PageTrackUtil;
import com.welvolor.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.EventStatService;

public class IndexDdqNewFragment extends BaseChildFragment implements DdqView {

    /**
     * Static so other classes can reach these views through the static getters. Each initRootView
     * call overwrites them with the newest inflated views; they are null while no view exists.
     */
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatBtnNumLayout;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    private static LinearLayout toTopLayout;
    private static TextView floatNumCurrent;
    private static TextView floatNumTotal;

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getToTopLayout() {
        return toTopLayout;
    }


    /**
     * Static, so it is shared by all instances and keeps its last value after the view is gone;
     * the listener writes the app bar offset, for example 0 when fully expanded and -120 after
     * collapsing 120 px.
     */
    public static int scrollOffset = 0;
    /**
     * Created in initPresenter; lazyLoad dereferences it, so initPresenter must have run before
     * the page becomes visible and prepared.
     */
    private DdqPresenter presenter;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    /**
     * Only the key code decides the result: KEYCODE_BACK gives false, any other code, such as
     * KEYCODE_MENU, gives true.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }


    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        // The tag travels in the arguments Bundle, which the framework restores when it recreates
        // the fragment.
        bundle.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void initPresenter() {
        presenter = new DdqPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        // Both flags are needed: isPrepared is set only in initView once the views exist. The
        // null-adapter check limits loading to a pager that has no adapter yet, so repeated
        // visibility changes skip it.
        if (isVisibleToUser && isPrepared) {
            try {
                if (viewpager != null && viewpager.getAdapter() == null) {
                    presenter.loadData();
                }
            } catch (Exception e) {
                // Any exception is logged and swallowed, so a failed load leaves the page without
                // data instead of crashing.
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // The same page name goes to three trackers so their start records line up.
        StatService.onPageStart(getActivity(), "咚咚抢");
        EventStatService.onPageStart(getClass().getSimpleName() + "_咚咚抢");
        PageTrackUtil.trackPage(getContext(), "咚咚抢");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // End is reported only after a recorded start, keeping the end calls paired with
        // onVisible.
        if (isInitialized) {
            StatService.onPageEnd(getActivity(), "咚咚抢");
            EventStatService.onPageEnd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super supplies the view, and the @Bind fields become non-null only once ButterKnife
        // binds against it here.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        // appBarLayout is assigned in initRootView, so it must run before this, or the call fails on
        // null.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                scrollOffset = verticalOffset;
            }
        });

        // The flag is set before the call so this lazyLoad can pass its check; if the page is not
        // visible yet, loading waits for a later lazyLoad while visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);

        // 初始化悬浮按钮
        floatBtnLayout = rootView.findViewById(R.id.relative_float_btn);
        // These views are found by hand rather than with @Bind: onDestroyView clears them.
        floatBtnNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        toTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the @Bind fields, so no getter hands out views of the destroyed layout.
        ButterKnife.unbind(this);
        // The static views keep the destroyed layout and its activity: drop them, unless a newer
        // layout has replaced them.
        if (appBarLayout == rootView.findViewById(R.id.app_bar_layout)) {
            floatBtnLayout = null;
            // Chained assignments set both fields to null.
            floatBtnNumLayout = toTopLayout = null;
            floatNumCurrent = floatNumTotal = null;
            coordinatorLayout = null;
            appBarLayout = null;
        }
    }


    @Override
    public RelativeLayout getTabBackground() {
        return relativeTabBac;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public Activity getHostActivity() {
        // activity is inherited from the base class, not set in this class.
        return activity;
    }

    @Override
    public FragmentManager getSupportFm() {
        // The child manager keeps fragments added through it owned by this fragment, so they are
        // destroyed along with it.
        return getChildFragmentManager();
    }

    @Override
    public RecyclerIndicatorView getRecIndicator() {
        return recIndicator;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }


}
