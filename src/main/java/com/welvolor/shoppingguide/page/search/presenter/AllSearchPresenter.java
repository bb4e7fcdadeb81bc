/*
 * Sends searches on the whole-web page to an external web search. The search icon passes the typed
 * keyword to the view, and searchKeyword fills a URL template with the encoded word and opens it.
 */
package com.welvolor.shoppingguide.page.search.presenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.welvolor.shoppingguide.page.search.IAllSearchView;

public class AllSearchPresenter implements IAllSearchPresenter {

    private final IAllSearchView view;

    public AllSearchPresenter(IAllSearchView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getLinearRightIconSearchAll().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.searchKeyword(view.getInputKeyword());
            }
        });
    }

    @Override
    public void searchKeyword(Goods_Search_Hot_New keyword) {
        // Uri.encode escapes the keyword before it goes into the search_web_url format string, so
        // words with spaces or non-ASCII letters still give a valid URL.
        String url = view.getCurrentActivity().getString(R.string.search_web_url, Uri.encode(keyword.getName()));
        view.getCurrentActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void searchPromptedKeyword(Goods_Search_Hot_New keyword) {
        // shows the prompted text in the search box, then searches it
        view.searchKeyword(keyword.getName());
    }
}
