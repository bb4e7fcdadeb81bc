/*
 * Hosts the home page: a search bar, a footprint entry, a tab strip over a swipeable pager, a
 * drop-down grid for picking a column, a draggable float ad and an error-reload area. Views arrive
 * by two routes: initRootView looks some up by id into static fields, and ButterKnife fills the
 * @Bind fields in onCreateView. initView then wires the listeners and has the presenter set up the
 * search bar, tabs, float ad and reload area; the presenter reaches the widgets back through the
 * IndexHomeView getters. The popup, pager, activity and presenter are static, so the static
 * methods act on whichever instance set them last, and they need initRootView, onAttach and
 * initPresenter to have run first.
 */
package com.welvolor.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.cache.category.CategoryIdHolder;
import com.welvolor.shoppingguide.model.db.Today_Classify;
import com.welvolor.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.welvolor.shoppingguide.page.index.aindex.IndexActivity;
import com.welvolor.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.welvolor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.welvolor.shoppingguide.ui.widget.DragFloatView;
import com.welvolor.shoppingguide.ui.widget.HackyViewPager;
import com.welvolor.shoppingguide.ui.widget.MyGridView;
import com.welvolor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.welvolor.shoppingguide.util.PageTrackUtil;
import com.welvolor.shoppingguide.util.common.DensityUtil;
import com.welvolor.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.EventStatService;

import java.util.List;

public class IndexHomeFragment extends BaseChildFragment implements IndexHomeView, View.OnClickListener {

    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearTitleSearchBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvTitleSearchDesc;
    @Bind(R.id.linear_title_foot)
    LinearLayout linearTitleFoot;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    /**
     * Inflated into the tab frame in initView; the presenter reaches it through
     * getCustomTabLayout.
     */
    private CustomTabLayout customTabLayout;
    /**
     * Public and static so handleTodayPush and other classes can change pages without a fragment
     * instance; each new instance's initRootView replaces it.
     */
    public static HackyViewPager viewPager;

    /**
     * Captured in onAttach; the static methods use it to load animations, and getHostActivity
     * hands it out.
     */
    private static Activity activity;
    private static LinearLayout linearFloatToTop;
    private static RelativeLayout relativeFloatBtn;
    private static View viewCutLine;
    private static ImageView imgTodayDeploy;
    private static MyGridView gridTodayDeploy;
    /**
     * Replaced each time the deploy arrow is clicked or the popup toggles, and reset before every
     * replacement inside toggleDeployPop.
     */
    private static Animation deployRotateAnim;
    private static Animation popAnim;
    private static Animation popDismissAnim;
    private static TextView tvTodayChoseType;
    private static View viewPopClose;
    /**
     * Tracks the popup: 0 after initView and after a collapse, 1 after an expand. The deploy-arrow
     * click branches on it.
     */
    private static int deployState;
    /**
     * 栏目选择弹窗布局
     */
    private static LinearLayout layoutTodayPop;
    private static LinearLayout linearTitleTodayNew;

    /**
     * Told true or false from onVisible and onInvisible; both calls are skipped while it is null.
     */
    private TabVisibilityListener visibilityListener;

    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnNum;
    /**
     * Set by handleTodayPush and cleared in onDestroyView().
     */
    public static boolean pendingTodayPush = false;
    @Bind(R.id.linear_tab_pick)
    LinearLayout linear_tab_pick;
    @Bind(R.id.tv_tab_pick)
    TextView tv_tab_pick;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;

    /**
     * Static so reloadTodayData can reach it; each initPresenter replaces it with one bound to the
     * new instance.
     */
    private static IndexHomePresenter presenter;

    /**
     * Inflates without attaching to container and stores the looked-up views in static fields,
     * which is what the static getters and handlers below read.
     */
    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_home, container, false);
        viewPager = rootView.findViewById(R.id.viewpager);
        layoutTodayPop = rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeploy = rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        tvFloatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public void initPresenter() {
        // The presenter gets this fragment as its view, so its calls land in the IndexHomeView
        // getters.
        presenter = new IndexHomePresenter(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    protected void initView() {
        // The custom tab layout is inflated with tab as parent for layout params but not attached,
        // then added by hand.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        customTabLayout = tab.findViewById(R.id.custom_smart_text_tab);
        customTabLayout.setTabTextSize(14f, 14f);
        // The offset is the negated value DensityUtil.dp2px returns for 28.0, so the offset passed
        // to the tab strip is negative.
        int offset = -DensityUtil.dp2px(28.0);
        customTabLayout.setScrollOffset(offset);

        // Each presenter step fills widgets that are looked up above or bound by ButterKnife, so
        // those lookups must be done before these calls.
        presenter.initSearchBar();
        presenter.loadTabData();
        presenter.initFloatAd();
        presenter.initErrorReload();

        linearTitleSearchBac.setOnClickListener(this);
        linearTitleFoot.setOnClickListener(this);

        deployState = 0;// 是否展开
        // Tapping either the close view or the popup layout itself collapses the popup.
        viewPopClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleDeployPop(false);
            }
        });
        layoutTodayPop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleDeployPop(false);
            }
        });

        // Opens the popup when deployState is 0, filling the grid first, and closes it when
        // deployState is 1.
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading the animation here means deployRotateAnim is not null when
                // toggleDeployPop calls reset() on it.
                deployRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);//加载动画
                imgTodayDeploy.setAnimation(deployRotateAnim);
                if (deployState == 0) {
                    initTodayGrid();
                    toggleDeployPop(true);
                } else if (deployState == 1) {
                    toggleDeployPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the page the pick tab leads to, so the pick label takes
                // color_goods_detail_name_lab there and color_big_title on any other page.
                if (position == 0) {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_goods_detail_name_lab));
                } else {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_big_title));
                }
            }
        };
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Each loadTabData sets a new adapter, which shows its first page without onPageSelected.
        viewPager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
                pageChangeListener.onPageSelected(pager.getCurrentItem());
            }
        });

        linear_tab_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tab strip is scrolled back to its start so the first tab is in view, and
                // switchToPage then closes the popup and moves to page 0.
                customTabLayout.scrollTo(0, 0);
                switchToPage(0);
            }
        });

    }

    @Override
    public TextView getTitleSearchDesc() {
        return tvTitleSearchDesc;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public ImageView getFloatContentImage() {
        return imageFloatContent;
    }

    @Override
    public View getCutLineIndicator() {
        return viewCutLineIndicator;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public Fragment getHostFragment() {
        return this;
    }

    @Override
    public MyGridView getTodayDeployGrid() {
        return gridTodayDeploy;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public CustomTabLayout getCustomTabLayout() {
        return customTabLayout;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearFloatClose() {
        return linearFloatClose;
    }


    /**
     * These static getters return views stored by the most recent initRootView, and each is null
     * until it has run.
     */
    public static View getViewCutLine() {
        return viewCutLine;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatToTop() {
        return linearFloatToTop;
    }

    /**
     * 切换到某个页面
     *
     * @param position
     */
    private void switchToPage(int position) {
        // Closing first means that choosing a page from the grid or the pick tab also hides the
        // popup.
        toggleDeployPop(false);
        viewPager.setCurrentItem(position, true);
    }


    /**
     * Returns false only for the back key while the popup is not shown, so the caller can carry on
     * with its own back handling. It returns true after closing the popup, and also for any key
     * other than back. layoutTodayPop must already be set.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 收起全部栏目
            if (layoutTodayPop.isShown()) {
                toggleDeployPop(false);
            } else {
                handled = false;
            }
        }
        return handled;
    }

    public static void handleTodayPush() {
        // The flag is true only if initRootView has run, leaving layoutTodayPop non-null, and
        // IndexActivity.fromPush is set.
        pendingTodayPush = layoutTodayPop != null && IndexActivity.fromPush;
        if (pendingTodayPush) {
            toggleDeployPop(false);
            List<Today_Classify> todayClassifyList = IndexHomePresenter.todayClassifyList;
            LogUtil.debug("push-todayClassifyList-->" + (todayClassifyList == null ? 0 : todayClassifyList.size()));
            // The page defaults to 0 when the list is null or empty, or when no cid matches.
            int currentPage = 0;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String currentCid = CategoryIdHolder.getCurrentCid();
                // The loop has no break, so the last match wins. For example, with cids [3, 7, 7]
                // and a current cid of "7", the page is 2.
                for (int i = 0; i < todayClassifyList.size(); ++i) {
                    // Each int-like cid is turned into a string by adding "", so it can be
                    // compared with the string that CategoryIdHolder keeps.
                    if ((todayClassifyList.get(i).getCid() + "").equals(currentCid)) {
                        currentPage = i;
                    }
                }
            }
            LogUtil.debug("push-currentPage-->" + currentPage);
            // Clearing the flag means a second call does nothing until IndexActivity sets fromPush
            // again.
            IndexActivity.fromPush = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }


    private void initTodayGrid() {
        // The presenter fills the grid, and each grid position maps straight to the pager page of
        // the same index.
        presenter.initDeployGrid();

        gridTodayDeploy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                switchToPage(position);
                // The float button is hidden after a pick, matching its state while the popup is
                // open.
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    private void openSearch() {
        // The click is logged first, and the popup is closed before the presenter opens search, so
        // it is not left open behind the new screen.
        EventStatService.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        // 收起全部栏目
        toggleDeployPop(false);
        presenter.toSearch();
    }

    private void openFootprint() {
        EventStatService.onEvent(activity, "linear_click_index_to_foot", "index_to_foot");
        // 收起栏目标签
        toggleDeployPop(false);
        // The stored static activity starts the footprint screen, while the Intent is built from
        // this fragment's context.
        Intent intent = new Intent(getContext(), BrowseGoodsActivity.class);
        activity.startActivity(intent);
    }


    public static IndexHomeFragment newInstance(String tag) {
        // The tag is kept in the arguments under the key "tag".
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexHomeFragment fragment = new IndexHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // tab显示状态的接口
    public interface TabVisibilityListener {
        void onTabVisibilityChanged(boolean visible);// 本页签当前展示状态
    }

    /**
     * 切换展开/收起栏目标签
     *
     * @param isShow true:展开, false：收起
     */
    private static void toggleDeployPop(boolean isShow) {
        // Expanding always runs the show animations and sets deployState to 1. It needs
        // deployRotateAnim to be non-null already, which the deploy click ensures.
        if (isShow) {
            deployRotateAnim.reset();
            deployRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);//加载动画
            imgTodayDeploy.startAnimation(deployRotateAnim);
            layoutTodayPop.setVisibility(View.VISIBLE);
            popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeploy.startAnimation(popAnim);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            deployState = 1;
            // The float button is hidden while the popup is open.
            relativeFloatBtn.setVisibility(View.GONE);
        } else {
            // Collapsing only acts while the popup is visible on screen, so the many callers that
            // close it first (search, footprint, page switch, back key, push) do nothing when it
            // is already closed.
            if (layoutTodayPop.isShown()) {
                deployRotateAnim.reset();
                deployRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);//加载动画
                imgTodayDeploy.startAnimation(deployRotateAnim);
                popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeploy.startAnimation(popAnim);
                popDismissAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                // The layout is hidden only when the grid's dismiss animation ends; until then
                // isShown() stays true. The chosen-type label is hidden as soon as that animation
                // starts.
                popAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tvTodayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewPopClose.setClickable(true);
                        layoutTodayPop.setVisibility(View.GONE);
                    }
                });
                // deployState drops to 0 at once, before the dismiss animation has finished.
                deployState = 0;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the search bar and footprint ids are handled; clicks from any other view do
        // nothing.
        switch (v.getId()) {
            case R.id.linear_title_search_bac:
                openSearch();
                break;
            case R.id.linear_title_foot:
                openFootprint();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The current cid goes back to "-1" and the push flag is cleared, so a later view starts
        // with no carried-over column or push state.
        CategoryIdHolder.setCurrentCid("-1");
        pendingTodayPush = false;
        LogUtil.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view the base class returns, using the ViewBinder for
        // this class.
        ButterKnife.bind(this, v);
        LogUtil.debug("IndexTodayNewsFragment_onCreateView---->");
        return v;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page-start event is paired with onPageEnd in onInvisible, which fires only while
        // isInitialized is set.
        EventStatService.onPageStart(getClass().getSimpleName() + "_首页");
        PageTrackUtil.trackPage(getContext(), "首页");
        LogUtil.debug("IndexTodayNewsFragment_onVisible--START-->tab_today");
        // The listener is told the tab became visible, if one is set.
        if (visibilityListener != null) {
            visibilityListener.onTabVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onTabVisibilityChanged(false);
        }
        if (isInitialized) {
            EventStatService.onPageEnd();
            LogUtil.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    /**
     * Reloads the tabs through the presenter from the last initPresenter, so initPresenter must
     * already have run on some instance.
     */
    public static void reloadTodayData() {
        presenter.loadTabData();
    }
}
