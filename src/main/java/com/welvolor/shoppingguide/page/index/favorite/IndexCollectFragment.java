/*
 * Shows a pull-to-refresh list of collected goods with a manage and delete bar, selectable "all"
 * and "invalid" rows, and loading, error and not-logged-in panels. The fragment holds the views
 * and reacts to lifecycle and touch events, while a CollectPresenterImpl built with this fragment
 * does the loading through loadCount and loadData and reaches the views through the CollectView
 * getters. onCreateView binds the fields after super.onCreateView returns the root view. initView
 * then uses both the bound fields and presenter, so the bind and initPresenter must both have run
 * before it. Later reloads come from onVisible, onResume and the refresh gesture, each passing
 * 70001.
 */
package com.welvolor.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.page.favorite.CollectView;
import com.welvolor.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.welvolor.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.welvolor.shoppingguide.page.personal.login.UserLoginActivity;
import com.welvolor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.welvolor.shoppingguide.util.PageTrackUtil;
import com.welvolor.shoppingguide.util.common.LogUtil;
import com.welvolor.shoppingguide.util.common.LoginStatusUtil;

import core.helper.ViewHelper;

/**
 * The same instance serves as the presenter's CollectView, the refresh layout's OnRefreshListener
 * and the login button's OnClickListener.
 */
public class IndexCollectFragment extends BaseChildFragment implements CollectView, OnRefreshListener,
        View.OnClickListener {
    /* TitleBlack */
    // 页面title
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    // 退出键
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    // 管理
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;

    // 管理键
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    // 失效宝贝
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    /**
     * The invalid count is split into an opening bracket, the number and a closing bracket, each a
     * separate view with its own getter.
     */
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    // 全选
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    // 删除
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;
    // 数据列表
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    // 下拉刷新
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    // Float_Button - 操作提示
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    // Float_Button - 位置数量
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    /**
     * Current and total position texts inside the float button.
     */
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    // Float_Button - 返回顶部
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    // 错误页面
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    // 加载中
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    /**
     * Bound to custom_dialog_progress_message rather than an id named after the field.
     */
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    // 未登录页面
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    /**
     * Declared as TextView; onClick matches it by id, so only its id matters there.
     */
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    // 实现类接口 - Presenter
    private CollectPresenter presenter;
    /**
     * Protected, so subclasses share it; replaced with a new instance each time initRootView
     * inflates the layout.
     */
    protected ViewHelper viewHelper;
    // Fragment对应页面标题字段
    private String title = "Title";
    // 标志用户是否已校验登陆状态(多次弹出登陆框)
    private boolean loginChecked = false;

    /*--------------------------------------- Fragment实例化 ---------------------------------------*/
    public static IndexCollectFragment newInstance(String mTag) {
        // The tag goes into the arguments Bundle because arguments survive when Android re-creates
        // the fragment, which constructor arguments would not.
        Bundle args = new Bundle();
        args.putString("tag", mTag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /*--------------------------------------- Fragment生命周期 ---------------------------------------*/
    /**
     * 设置Fragment布局视图
     */
    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view that onCreateView
        // returns; attaching it here as well would add it to the container twice.
        this.rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        viewHelper = new ViewHelper();
    }

    /**
     * 针对该UI的ButterKnife绑定
     *
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 执行基类逻辑步骤
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 针对该Fragment的ButterKnife
        ButterKnife.bind(this, view);
        // 返回UI视图
        return view;
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        // isPrepared must be set before lazyLoad runs at the end of this method, or lazyLoad
        // would return at once.
        isPrepared = true;
        // Registers the fragment itself, so a pull on the refresh layout ends in onRefresh and a
        // reload with 70001.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // onClick dispatches on view id, so any view registered here also needs a case there.
        btn_to_login.setOnClickListener(this);
        // 初始化顶部Title
        title = "我的收藏";
        // onVisible tracks the page under title, so this text is also the tracked page name; until
        // initView runs, title holds "Title".
        tvGoodsListTitle.setText(title);
        // 数量统计
        presenter.loadCount();
        // 初始化数据列表
        presenter.loadData(70002);
        // Runs after isPrepared is set, but it only passes its guard if the base class has already
        // set isVisibleToUser.
        lazyLoad();
    }

    /**
     * 视图已初始化且可见时标记可见状态
     */
    @Override
    protected void lazyLoad() {
        // Both flags must be true: isPrepared is set only in initView, and isVisibleToUser comes
        // from the base class.
        if (!isPrepared || !isVisibleToUser) {
            return;
        } else {
            try {
                isVisibleToUser = true;
            } catch (Exception error) {
                LogUtil.error("IndexFragments-error-->" + error.toString());
            }
        }
    }

    /*--------------------------------------- Fragment可见性 ---------------------------------------*/
    /**
     * Fragment不可见(以对用户不可见)
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        // isInitialized comes from the base class; until it is set, only super.onInvisible runs.
        if (isInitialized) {
            LogUtil.log("IndexPersonalFragment-onInvisible->");
        }
    }

    /**
     * Fragment可见(以对用户可见)
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        // The reload, the login check and the tracking run only when isInitialized is set. This
        // reload passes 70001, the same value as onRefresh, while initView passes 70002.
        if (isInitialized) {
            // 刷新列表数据
            presenter.loadData(70001);
            LogUtil.log("IndexPersonalFragment-onVisible->");
            // 登陆检查
            checkLogin();
            PageTrackUtil.trackPage(getContext(), title);
        }
    }

    /*--------------------------------------- Fragment生命周期 ---------------------------------------*/
    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the fragment is initialized and visible; a hidden fragment reloads
        // instead through onVisible once it is shown.
        if (isInitialized) {
            // Back from the sign-in screen, for example: the list follows the login state.
            if (isVisibleToUser) {
                presenter.loadData(70001);
            }
        }
        LogUtil.log("IndexPersonalFragment-onResume->");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexPersonalFragment-onPause->");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView; every bound field becomes null, so any getter called
        // after this returns null.
        ButterKnife.unbind(this);
    }

    /**
     * 页面点击事件
     */
    @Override
    public void onClick(View view) {
        // Only btn_to_login has a case; clicks from other views fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_to_login:
                // Opens the login screen on every tap, unlike checkLogin, which opens it at most
                // once.
                startActivity(new Intent(getActivity(), UserLoginActivity.class));
                break;
        }
    }

    /*--------------------------------------- SwipeLayout ---------------------------------------*/
    @Override
    public void onRefresh() {
        // 刷新列表重置数据
        presenter.loadData(70001);
    }

    /*--------------------------------------- Fragment相关方法 ---------------------------------------*/
    /**
     * 初始化Presenter
     */
    @Override
    public void initPresenter() {
        // Hands this fragment to the presenter as its view; initView calls loadCount and loadData
        // on it, so this must run before initView.
        this.presenter = new CollectPresenterImpl(this);
    }

    /**
     * 公共接口 - ActivityContext
     */
    @Override
    public Activity getActivityContext() {
        // getActivity returns null while the fragment is detached, so callers get null then.
        return getActivity();
    }

    /**
     * 公共接口 - SwipeLayout
     */
    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        // The same layout whose pull gesture calls onRefresh.
        return mSwipeToLoadLayout;
    }

    /**
     * 检查用户登录状态
     */
    private void checkLogin() {
        // loginChecked is set in both branches, so the status is checked at most once per fragment
        // instance; a user who leaves the login screen without logging in is not sent there again
        // on later visits.
        if (!loginChecked) {
            if (!LoginStatusUtil.isLoggedIn(getContext())) {
                //用户未登录
                Intent toLogin = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(toLogin);
                loginChecked = true;
            } else {// 用户已经登录
                loginChecked = true;
            }
        }
    }

    /**
     * From here to the end, each getter returns its bound field as is: null before onCreateView
     * binds it and after onDestroyView unbinds it.
     */
    @Override
    public TextView getLoadingMessageView() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getAllCbxLayout() {
        return linear_all_cbx;
    }

    @Override
    public LinearLayout getInvalidCbxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public TextView getAllRemindText() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getInvalidRemindText() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getAllNumText() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getInvalidNumText() {
        return tv_collect_invalid_num;
    }

    /**
     * The bracket getters return the texts on either side of the count, separate from
     * getAllNumText and getInvalidNumText.
     */
    @Override
    public TextView getAllBracket1Text() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getInvalidBracket1Text() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getAllBracket2Text() {
        return tv_collect_all_bracket2;
    }

    @Override
    public TextView getInvalidBracket2Text() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public TextView getManageText() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getDeleteLayout() {
        return linear_collect_delete;
    }

    @Override
    public LinearLayout getManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    /**
     * The not-logged-in panel holds btn_to_login, whose click opens the login screen through
     * onClick.
     */
    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    /**
     * The list bound to swipe_target inside mSwipeToLoadLayout.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    /**
     * No listener is attached to either checkbox in this class.
     */
    @Override
    public CheckBox getAllCheckBox() {
        return checkbox_collect_all;
    }

    @Override
    public CheckBox getInvalidCheckBox() {
        return checkbox_collect_invalid;
    }
}
