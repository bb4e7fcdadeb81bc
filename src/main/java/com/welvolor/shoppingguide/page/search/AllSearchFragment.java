/*
 * A search page fragment that hands loading and searching to an AllSearchPresenter and adds a
 * clipboard prompt. onCreateView binds the views, initView wires the back button and marks the
 * fragment prepared, and lazyLoad asks the presenter for data once the fragment is also visible.
 * On start, and on resumes until the fragment is hidden, the clipboard text is compared with the
 * last saved keyword. A new text opens a dialog whose Search button passes it to the presenter,
 * which reaches the views through the IAllSearchView getters.
 */
package com.welvolor.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.cache.prefs.SearchPrefs;
import com.welvolor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.welvolor.shoppingguide.page.search.presenter.AllSearchPresenter;
import com.welvolor.shoppingguide.page.search.presenter.IAllSearchPresenter;
import com.welvolor.shoppingguide.ui.fragment.base.BaseFragment;
import com.welvolor.shoppingguide.ui.widget.CleanableEditText;
import com.welvolor.shoppingguide.ui.widget.dialog.CommonDialog;
import com.welvolor.shoppingguide.util.common.ClipboardUtil;
import com.welvolor.shoppingguide.util.common.InputMethodUtil;
import com.xckj.stat.sdk.EventStatService;

public class AllSearchFragment extends BaseFragment implements
        com.aspsine.swipetoloadlayout.OnRefreshListener, com.bigkoo.convenientbanner.listener.OnItemClickListener,
        IAllSearchView {

    private static String tag = AllSearchFragment.class.getSimpleName();

    /******------------------ presenter ---------------******/
    private IAllSearchPresenter presenter;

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
    @Bind(R.id.linear_right_icon_search_all)
    LinearLayout linearRightIconSearchAll;

    /**
     * Set in onStart after the first clipboard check and cleared in onInvisible, so onResume only
     * rechecks the clipboard while the fragment has been started and not hidden since.
     */
    private boolean needsClipboardCheck = false;
    /**
     * 当前关键字与已保存的不一致时，弹框提示搜索并保存
     */
    private void checkClipboardKeyword() {
        // equals is called on the saved value, so getLastKeyword is expected to return a non-null
        // string. A null or empty clipboard shows nothing.
        String saved = SearchPrefs.getLastKeyword();
        String current = ClipboardUtil.getClipText();
        if (!saved.equals(current) && current != null && !current.equals("")) {
            showSearchDialog(current);
            // Saving the clipboard text right after prompting keeps the same text from prompting
            // again, whether the user searches or cancels.
            SearchPrefs.saveLastKeyword(current);
        }
    }

    /**
     * Stores categoryTag under the key category_tag in the arguments bundle. This class does not
     * read it back.
     */
    public static AllSearchFragment newInstance(String categoryTag) {
        Bundle args = new Bundle();
        args.putString("category_tag", categoryTag);
        AllSearchFragment fragment = new AllSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showSearchDialog(final String keyword) {
        if (activity != null) {
            // The prefix, Find plus a space and the opening quote, is six characters, and the
            // closing quote plus question mark are the last two, so the span from 6 to length
            // minus 2 covers just the keyword. For the keyword shoes the text has 13 characters
            // and the span runs from 6 to 11.
            String contentText = "Find \u201c" + keyword + "\u201d?";
            SpannableString spannableString = new SpannableString(contentText);
            spannableString.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FF4B3D")),
                    6,
                    contentText.length() - 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CommonDialog.Builder builder =
                    new CommonDialog.Builder(activity);
            builder.setMessage(spannableString);
            builder.setPositiveButton("Search", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Builds the same search item as searchKeyword, with act 1 and both name and
                    // describe set to the keyword. It goes to searchPromptedKeyword instead, and
                    // the search box text is left as it was.
                    Goods_Search_Hot_New goods_search_hot_new = new Goods_Search_Hot_New();
                    goods_search_hot_new.setAct(1);
                    goods_search_hot_new.setName(keyword);
                    goods_search_hot_new.setDescribe(keyword);
                    if(presenter != null) {
                        presenter.searchPromptedKeyword(goods_search_hot_new);
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @Override
    protected void onInvisible() {

        super.onInvisible();
        if (isInitialized) {
            EventStatService.onPageEnd();
        }
        needsClipboardCheck = false;

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRefresh() {
    }


    @Override
    public void onResume() {
        super.onResume();
        if(needsClipboardCheck){
            checkClipboardKeyword();
        }
    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold, and isPrepared is only set by initView once the back button is
        // wired. There is no loaded flag here, so every call meeting both conditions calls
        // loadData again. presenter must already exist from initPresenter.
        if (isVisibleToUser && isPrepared) {
            presenter.loadData();
        }
    }

    @Override
    protected void initView() {
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtSearchKeyword != null) {
                    InputMethodUtil.hideSoftInput(edtSearchKeyword,InputMethodManager.RESULT_UNCHANGED_SHOWN);
                }
                activity.finish();
            }
        });
        // Marking the fragment prepared before calling lazyLoad lets data load right away if the
        // fragment is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {

        presenter = new AllSearchPresenter(this);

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
        rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onResume follows onStart, so on a normal start the clipboard is checked twice. The
        // keyword saved by this first check keeps the second from prompting again unless the
        // clipboard changed in between, provided SearchPrefs returns the saved value.
        checkClipboardKeyword();
        needsClipboardCheck = true;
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
            // Puts the cursor after the last character, for example at 3 for abc.
            edtSearchKeyword.setSelection(str_keyword.length());
            // The box and label are filled before the presenter runs, so they already show the
            // keyword being searched.
            presenter.searchKeyword(goods_search_hot_new);


        }

    }

    @Override
    public Activity getCurrentActivity() {
        return activity;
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
    public LinearLayout getLinearRightIconSearchAll() {
        return linearRightIconSearchAll;
    }
}
