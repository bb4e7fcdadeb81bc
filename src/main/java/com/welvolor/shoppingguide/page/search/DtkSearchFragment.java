/*
 * A search page fragment whose work is done by a DtkSearchPresenter, which reaches the bound views
 * through the IDtkSearchView getters. onCreateView binds the views, and initView wires the back
 * button and marks the fragment prepared. lazyLoad then loads search data and sets up search
 * events a single time, once the fragment is both prepared and visible. Every onResume asks the
 * presenter to refresh, and searchKeyword fills the search box and label before passing the
 * keyword on.
 */
package com.welvolor.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.welvolor.shoppingguide.page.search.presenter.DtkSearchPresenter;
import com.welvolor.shoppingguide.page.search.presenter.IDtkSearchPresenter;
import com.welvolor.shoppingguide.ui.fragment.base.BaseFragment;
import com.welvolor.shoppingguide.ui.widget.CleanableEditText;
import com.welvolor.shoppingguide.util.common.InputMethodUtil;
import com.xckj.stat.sdk.EventStatService;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 搜索页面
 */
public class DtkSearchFragment extends BaseFragment implements
        com.aspsine.swipetoloadlayout.OnRefreshListener, com.bigkoo.convenientbanner.listener.OnItemClickListener,
        IDtkSearchView{


    /**
     * Page name sent to EventStatService.onPageStart each time the fragment starts.
     */
    private static String tag = DtkSearchFragment.class.getSimpleName();

    /******------------------ presenter ---------------******/
    private IDtkSearchPresenter presenter;

    /******------------------ presenter ---------------******/


    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;

    /*------------
     * 相关搜素词
     ---------------*/
    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;


    /*------------------------
     * 搜索历史
     -------------------------*/
    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;
    /**
     * fragment_search_dtk
     */
    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;

    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;

    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;


    /**
     * Set only after the first lazyLoad that passes its checks, so later calls on this instance
     * skip loadSearchData and initSearchEvents. Nothing in this class resets it, so a recreated
     * view does not reload through lazyLoad.
     */
    private boolean searchDataLoaded = false;

    /**
     * Stores categoryTag under the key category_tag in the arguments bundle. This class does not
     * read it back.
     */
    public static DtkSearchFragment newInstance(String categoryTag) {
        Bundle args = new Bundle();
        args.putString("category_tag", categoryTag);
        DtkSearchFragment fragment = new DtkSearchFragment();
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
        // Refreshes on every resume, the first one included, so presenter must already be created
        // by initPresenter before the fragment resumes.
        presenter.refreshData();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The page end is reported only once BaseFragment's isInitialized is set. Unlike
        // AllSearchFragment, there is no clipboard flag to reset here.
        if (isInitialized) {
            EventStatService.onPageEnd();
        }

    }

    @Override
    protected void lazyLoad() {
        // If the fragment is not yet visible when initView calls this, nothing runs until lazyLoad
        // is called again with all three conditions true.
        if (isVisibleToUser && isPrepared && !searchDataLoaded) {
            presenter.loadSearchData();
            presenter.initSearchEvents();
            // The flag is set only after both presenter calls, so loading and event setup run as a
            // pair and a single time.
            searchDataLoaded = true;
        }
    }


    @Override
    protected void initView() {
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtSearchKeyword != null) {
                    // Hides the keyboard before finishing the activity. The null check covers a
                    // search box that has been unbound.
                    InputMethodUtil.hideSoftInput(edtSearchKeyword, InputMethodManager.RESULT_UNCHANGED_SHOWN);
                }
                activity.finish();
            }
        });
        // Marking the fragment prepared before calling lazyLoad lets the one-time load happen
        // right away if the fragment is already visible.
        isPrepared = true;
        lazyLoad();
    }


    @Override
    public void initPresenter() {
        presenter = new DtkSearchPresenter(this);
    }


    /**
     * Returns the box text without surrounding spaces, or an empty string once the views are
     * unbound.
     */
    public String getInputKeyword() {
        if (edtSearchKeyword != null) {
            return edtSearchKeyword.getText().toString().trim();
        }
        return "";
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fields marked @Bind are filled here from the view the base class returns. They stay null
        // before this and after onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventStatService.onPageStart(tag);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, and so are the values the getters below return.
        ButterKnife.unbind(this);
    }



    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemClick(int id) {

    }

    /**
     * 搜索框中关键字
     */
    public void searchKeyword(String str_keyword) {

        // Null and empty keywords are ignored. Text made only of spaces passes, since it is not
        // trimmed here.
        if (str_keyword != null && !str_keyword.equals("") && str_keyword.length() > 0) {
            Goods_Search_Hot_New goods_search_hot_new = new Goods_Search_Hot_New();
            goods_search_hot_new.setAct(1);
            goods_search_hot_new.setName(str_keyword);
            goods_search_hot_new.setDescribe(str_keyword);

            edtSearchKeyword.setText(str_keyword);
            tvSearchKeyword.setText(str_keyword);
            // Puts the cursor after the last character, for example at 3 for abc. The box and
            // label show the keyword before the presenter searches.
            edtSearchKeyword.setSelection(str_keyword.length());
            presenter.searchKeyword(goods_search_hot_new);


        }
    }


    @Override
    public Activity getCurrentActivity(){
        return activity;
    }

    @Override
    public Intent getActivityIntent() {
        // Reads the hosting activity's intent, so it needs the activity field from BaseFragment to
        // be set.
        return activity.getIntent();

    }

    /**
     * These getters are how the presenter reaches the bound views. They return null before binding
     * and after onDestroyView.
     */
    @Override
    public CleanableEditText getEdtSearchKeyword() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getLinearSearchTvBac() {
        return linearSearchTvBac;
    }

    @Override
    public TextView getTvSearchKeyword() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getLinearRightIconSearch() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getLinearHotList() {
        return linearHotList;
    }

    @Override
    public LinearLayout getLinearCategoryList() {
        return linearCategoryList;
    }

    @Override
    public LinearLayout getLinearHistoryList() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getFlowlayoutSearchHot() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getFlowlayoutSearchCategory(){
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getFlowlayoutSearchHistory() {
        return flowlayoutSearchHistory;
    }

    @Override
    public LinearLayout getLinearClearHistory(){
        return linearClearHistory;
    }

    @Override
    public RelativeLayout getLayoutSearchWordRelative(){
        return layout_search_word_relative;
    }

    @Override
    public ListView getListRelativeSearchWord(){
        return list_relative_search_word;
    }
}
