/*
 * Shows the shopping app's personal page: it binds the page's views, sends taps to a presenter and
 * reports page visits to statistics services. initPresenter creates the presenter and initRootView
 * inflates the layout. onCreateView binds the views, and initView attaches the click listeners,
 * calls presenter.initView, installs the scroll listener and then tries a first lazyLoad. The
 * presenter reaches the views only through the IndexPersonalView getters, which return null once
 * onDestroyView unbinds. Data loads only while the page is both prepared and visible. The first
 * visibility check also sends a logged-out user to the login screen.
 */
package com.welvolor.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.page.index.personal.presenter.IndexPersonalPresenter;
import com.welvolor.shoppingguide.page.index.personal.presenter.IndexPersonalPresenterImpl;
import com.welvolor.shoppingguide.page.personal.login.UserLoginActivity;
import com.welvolor.shoppingguide.page.personal.setting.UserSettingActivity;
import com.welvolor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.welvolor.shoppingguide.ui.widget.NotifyingScrollView;
import com.welvolor.shoppingguide.util.common.LogUtil;
import com.welvolor.shoppingguide.util.common.LoginStatusUtil;
import com.welvolor.shoppingguide.util.PageTrackUtil;
import com.welvolor.shoppingguide.util.TitleBarHelper;
import com.xckj.stat.sdk.EventStatService;

/**
 * 菜单Fragment-Home
 */

public class IndexPersonalFragment extends BaseChildFragment implements View.OnClickListener, IndexPersonalView {


    /*  菜单-设置 */
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;

    /*  ----- Start --滑动渐变 */
    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;

    /* 滑动ScrollView */
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;
    /* ----- End  --滑动渐变 */

    /*  菜单顶部-用户头像 */
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;
    /*  菜单顶部-登陆| 菜单顶部-注册 */
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;
    /*  菜单顶部-用户名称 */
    @Bind(R.id.tv_personal_user_name)
    TextView tv_personal_user_name;
    /*  累计省-Base */
    @Bind(R.id.linear_personal_save_money_base)
    LinearLayout linear_personal_save_money_base;
    /*  累计省-金额数*/
    @Bind(R.id.tv_personal_save_money_value)
    TextView tv_personal_save_money_value;
    /*  我的订单 */
    @Bind(R.id.linear_to_my_order)
    LinearLayout linearToMyOrder;
    /*  购物车 */
    @Bind(R.id.linear_to_my_car)
    LinearLayout linearToMyCar;
    /*  收藏夹 */
    @Bind(R.id.linear_personal_favorite)
    LinearLayout linear_personal_favorite;
    /*  最近浏览 */
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    /*  意见反馈 */
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    /*  在线客服 */
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    /*  帮助中心 */
    @Bind(R.id.linear_personal_help)
    LinearLayout linear_personal_help;
    /*  给我分享 */
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    /*  APP升级 */
    // 点击切换-start
    /*  未检测tips */
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;
    /*  未检测-点击触发-base */
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;
    /*  检测更新-base */
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;
    // 最新版本-当前版本名称
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;

    // 点击切换-end
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;


    /*  -----APP升级-点击触发-Start */
    /*  检查更新-检测控件显示 */
    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;
    /*  检查更新-检测控件隐藏 */
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;
    /*  最新版本-检测更新 */
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;
    /*  最新版本-当前版本名称 */
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;
    /*  最新版本-更新内容提示 */
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;
    // 下载信息控制
    // 下载进度展示-Base
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;
    // 下载进度百分比
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;
    /*  -----APP升级-点击触发-End */
    /*  关于我们 */
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;

    /*  菜单实现类 */
    private IndexPersonalPresenter presenter;

    // 登录拦截标识
    private boolean loginPrompted = false;

    /**
     * 监听滑动标题渐变
     */
    private void setupScrollListener() {
        // Any scroll listener set earlier on this view is replaced. This is called once from
        // initView, after the views are bound.
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            // The listener ignores horizontal offsets. Only the new and previous vertical offsets
            // t and oldt are passed to TitleBarHelper, which updates the title bar container.
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                TitleBarHelper.updateTitleBar(getContext(), t, oldt, linear_personal_title_base);
            }
        });
    }

    /**
     * 登录校验是否登陆
     */
    private void redirectToLoginIfNeeded() {
        // The check runs once per fragment instance. The flag is set on both branches, so a user
        // who logs out later is not redirected again by this method.
        if (!loginPrompted) {
            // 未登陆带到登录页
            if (!LoginStatusUtil.isLoggedIn(getContext())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginPrompted = true;
            } else {
                loginPrompted = true;
            }
        }
    }

    /**
     * 设置
     */
    private void openSettings() {
        Intent intent = new Intent(getActivity(), UserSettingActivity.class);
        getActivity().startActivity(intent);
    }

    // ------- 监听返回键

    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Returns false only for the back key. The event argument is not read.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    // ---------- Fragment Lifecycle Start ----------//

    public static IndexPersonalFragment newInstance(String content) {
        // The content string is stored under the key "tag" in the arguments bundle. That bundle
        // survives when the fragment is recreated.
        Bundle args = new Bundle();
        args.putString("tag", content);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its view. It must exist before initView,
        // lazyLoad and onClick run, because each of them dereferences it.
        presenter = new IndexPersonalPresenterImpl(this);
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot set to false because the fragment manager adds
        // the view to the container itself. The result is kept in rootView.
        rootView = inflater.inflate(R.layout.fragment_index_personal_new, container, false);
    }

    @Override
    protected void initView() {
        // Every layout listed below uses this fragment as its listener, so all the taps arrive in
        // onClick and are told apart by view id.
        linear_personal_to_setting.setOnClickListener(this);
//      我的订单
        linearToMyOrder.setOnClickListener(this);
//      购物车
        linearToMyCar.setOnClickListener(this);
//      收藏夹
        linear_personal_favorite.setOnClickListener(this);
//      最近浏览
        linearPersonalFoot.setOnClickListener(this);
//      意见反馈
        linearPersonalSuggestion.setOnClickListener(this);
//      在线客服
        linearPersonalService.setOnClickListener(this);
//        帮助中心
        linear_personal_help.setOnClickListener(this);
//    给爱分享
        linearPersonalShare.setOnClickListener(this);
//        检测更新-未检测到-点击触发
        linearPersonalUpdateOld.setOnClickListener(this);
//        检测更新-已检测到-点击触发
        linearPersonalUpdatePro.setOnClickListener(this);
//        关于我们
        linearPersonalAboutUs.setOnClickListener(this);

        // The presenter sets up its views only after the click listeners are in place, so the
        // views it touches are already bound.
        presenter.initView();

        // 滑动渐变处理
        setupScrollListener();

        // isPrepared must be set before lazyLoad, which does nothing unless both isPrepared and
        // isVisibleToUser are true. A fragment that is not yet visible loads nothing at this
        // point.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * These getters hand bound views to the presenter. They return null before onCreateView binds
     * and after onDestroyView unbinds.
     */
    @Override
    public TextView getSaveMoneyValueView() {
        return tv_personal_save_money_value;
    }
    @Override
    public LinearLayout getUpdateOldLayout() {
        return linearPersonalUpdateOld;
    }
    @Override
    public TextView getVersionNameOldView() {
        return tvPersonalVersionNameOld;
    }
    @Override
    public TextView getVersionNameNotificationOldView() {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields are filled from the view returned by the base class. Until this line
        // runs they are null, so initView must not run before it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super sets every bound field to null. From then on the view getters
        // return null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume does not trigger a reload until the fragment is initialized. Even then,
        // lazyLoad loads nothing unless the page is visible and prepared, so a hidden tab that
        // resumes does not fetch data.
        if (isInitialized) {
            lazyLoad();
        }
        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            // An exception from loadData is logged, not rethrown. A failed load therefore leaves
            // the page showing whatever it showed before.
            try {
                presenter.loadData();
                isVisibleToUser = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isInitialized) {
            // This method runs only after initialization. It notifies the presenter first, then
            // starts both page-stat sessions with the label that onInvisible uses to end them.
            presenter.onPageVisible();
            LogUtil.debug("IndexPersonalFragment-onVisible->");
            StatService.onPageStart(getActivity(),"我的页面");
            EventStatService.onPageStart(getClass().getSimpleName()+"_我的页面");
            // 登陆检查
            redirectToLoginIfNeeded();
            PageTrackUtil.trackPage(getContext(), "我的");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isInitialized) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
            // Failures while ending the stats sessions are logged at debug level and swallowed, so
            // hiding the page never throws from here.
            try {
                StatService.onPageEnd(getActivity(), "我的页面");
                EventStatService.onPageEnd();
            } catch (Exception e) {
                LogUtil.debug("IndexPersonalFragment-->" + e.toString());
            }
        }
    }

    @Override
    public Activity getHostActivity() {
        // Returns null whenever the fragment is not attached to an activity.
        return getActivity();
    }

    // ---------- Fragment Lifecycle End ----------//

    // ---------- ButtonClick Listener Start ----------//
    @Override
    public void onClick(View view) {
        // The switch chooses the action by the id of the tapped view. Personal items pass a fixed
        // number to openPersonalPage, the order and cart items pass one to openShoppingPage, and
        // share and the two update rows call dedicated presenter methods.
        switch (view.getId()) {
            case R.id.linear_personal_to_setting:
                openSettings();
                break;
            case R.id.linear_personal_favorite:
                // 收藏夹
                presenter.openPersonalPage(20005);
                break;
            case R.id.linear_personal_foot:
                // 最近浏览
                presenter.openPersonalPage(20006);
                break;
            case R.id.linear_personal_suggestion:
                // 意见反馈
                presenter.openPersonalPage(20007);
                break;
            case R.id.linear_personal_service:
                // 在线客服
                presenter.openPersonalPage(20008);
                break;
            case R.id.linear_personal_help:
               // 帮助中心
                presenter.openPersonalPage(20010);
                break;
            case R.id.linear_personal_share:
                // 给我分享
                presenter.onShareClick();
                break;
            case R.id.linear_personal_update_old:

                // 未检查到更新点击检查
                presenter.onUpdateOldClick();
                break;
            case R.id.linear_personal_update_pro:
                // 检测到更新-点击更新
                presenter.onUpdateProClick();
                break;
            case R.id.linear_personal_about_us:
                // 关于我们
                presenter.openPersonalPage(20009);
                break;
            case R.id.linear_to_my_order:
                // 我的订单
                presenter.openShoppingPage(30002);
                break;
            case R.id.linear_to_my_car:
                // 我的购物车
                presenter.openShoppingPage(30001);
                break;
            // Any id not listed above is ignored.
            default: {
                break;
            }
        }
    }

    // ---------- ButtonClick Listener End ----------//

    @Override
    public ImageView getUserLogoView() {
        return img_personal_user_logo;
    }
    @Override
    public TextView getLoginRegisterView() {
        return tv_personal_login_register;
    }
    @Override
    public TextView getUserNameView() {
        return tv_personal_user_name;
    }

    @Override
    public LinearLayout getSaveMoneyBaseLayout() {
        return linear_personal_save_money_base;
    }

    /*---- 分享实现 ----  */

    @Override
    public LinearLayout getShareLayout() {
        return linearPersonalShare;
    }
    /*---- 检测更新控件 ----  */

    @Override
    public TextView getVersionNameRemindOldView() {
        return tvPersonalVersionNameRemindOld;
    }
    @Override
    public LinearLayout getUpdateProLayout() {
        return linearPersonalUpdatePro;
    }
    @Override
    public LinearLayout getVersionNameProLayout() {
        return linearVersionNamePro;
    }

    @Override
    public TextView getVersionNameRemindProView() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    public TextView getVersionNameProView() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public TextView getVersionNameNotificationProView() {
        return tvPersonalVersionNameNotificationPro;
    }

    /*---- 下载控件 ----  */
    @Override
    public LinearLayout getDownloadStatusLayout() {
        // The presenter gets the download-progress container and its text view through these two
        // getters.
        return linearDownloadStatusPro;
    }

    @Override
    public TextView getDownloadStatusView() {
        return tv_personal_app_update_download_status;
    }

    @Override
    public void onPause() {
        // Pausing only logs. The page-end statistics are sent in onInvisible, not here.
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }
}
