/*
 * Drives the favourites screen through CollectView. The first loadData call builds the adapter and
 * wires the manage toggle, both select-all checkboxes, delete and error reload. Every call then
 * checks login, fetches a logged-in user's list with the user name as parameter, and passes it to
 * the adapter. loadCount fills the all and invalid counts from a separate request. delete sends
 * the selected ids and, on success, clears the selection and reloads the list and counts.
 */
package com.welvolor.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.dataoke.shoppingguide.app49531.R;
import com.google.gson.reflect.TypeToken;
import com.welvolor.shoppingguide.model.NormGoodsBean;
import com.welvolor.shoppingguide.network.ShopApi;
import com.welvolor.shoppingguide.page.favorite.CollectView;
import com.welvolor.shoppingguide.page.favorite.adapter.CollectGoodsAdapter;
import com.welvolor.shoppingguide.util.common.LoginStatusUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectPresenterImpl implements CollectPresenter {

    private final CollectView view;
    private CollectGoodsAdapter adapter;
    /**
     * Mirrors the adapter's manage mode; only the manage layout's click flips it.
     */
    private boolean manage;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    /**
     * 70002: first load, with the loading layout; 70001: refresh of the list and the counts.
     */
    @Override
    public void loadData(int type) {
        // Built lazily, so the listeners in initList are attached only once however often loadData
        // runs.
        if (adapter == null) {
            initList();
        }
        // A logged-out user gets the not-logged-in layout and no request; the swipe spinner is
        // stopped in case a pull started this call.
        if (!LoginStatusUtil.isLoggedIn(view.getActivityContext())) {
            view.getNotLoginLayout().setVisibility(View.VISIBLE);
            view.getSwipeLayout().setRefreshing(false);
            return;
        }
        view.getNotLoginLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // Only a refresh also reloads the counts; the error reload button calls loadCount itself
        // before loadData(70002).
        if (type == 70002) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        } else {
            loadCount();
        }
        ShopApi.get("api/favorites", userParams(), new TypeToken<List<NormGoodsBean>>() {
        }.getType(), new ShopApi.Callback<List<NormGoodsBean>>() {
            @Override
            public void onSuccess(List<NormGoodsBean> result) {
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getSwipeLayout().setRefreshing(false);
                // Replaces the whole list; the selection set is left as it is.
                adapter.setData(result);
            }

            @Override
            public void onError(Exception e) {
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getSwipeLayout().setRefreshing(false);
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void loadCount() {
        if (!LoginStatusUtil.isLoggedIn(view.getActivityContext())) {
            return;
        }
        ShopApi.get("api/favorites/count", userParams(), new TypeToken<Map<String, Integer>>() {
        }.getType(), new ShopApi.Callback<Map<String, Integer>>() {
            @Override
            public void onSuccess(Map<String, Integer> result) {
                // Expects an object with integer fields all and invalid.
                view.getAllNumText().setText(String.valueOf(result.get("all")));
                view.getInvalidNumText().setText(String.valueOf(result.get("invalid")));
            }

            @Override
            public void onError(Exception e) {
                // the list's own request shows the error layout
            }
        });
    }

    private Map<String, String> userParams() {
        // A new map on each call, so delete can add ids without touching other requests'
        // parameters.
        Map<String, String> params = new HashMap<>();
        params.put("name", LoginStatusUtil.getUserName(view.getActivityContext()));
        return params;
    }

    private void initList() {
        Activity activity = view.getActivityContext();
        adapter = new CollectGoodsAdapter(activity);
        view.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        view.getRecyclerView().setAdapter(adapter);
        view.getManageLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each toggle resets both select-all boxes and, through setManage, the adapter's
                // selection, so leaving manage mode drops any pending choice.
                manage = !manage;
                int visibility = manage ? View.VISIBLE : View.GONE;
                view.getManageText().setText(manage ? R.string.txt_manage_done : R.string.txt_manage);
                view.getAllBaseLayout().setVisibility(visibility);
                view.getInvalidBaseLayout().setVisibility(visibility);
                view.getDeleteLayout().setVisibility(visibility);
                view.getAllCheckBox().setChecked(false);
                view.getInvalidCheckBox().setChecked(false);
                adapter.setManage(manage);
            }
        });
        View.OnClickListener select = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both boxes, and the clicked view decides the scope. Example:
                // checking the invalid box selects only goods marked invalid, while unchecking the
                // all box clears every goods from the selection.
                adapter.select(((CheckBox) v).isChecked(), v == view.getInvalidCheckBox());
            }
        };
        view.getAllCheckBox().setOnClickListener(select);
        view.getInvalidCheckBox().setOnClickListener(select);
        view.getDeleteLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCount();
                loadData(70002);
            }
        });
    }

    private void delete() {
        Map<String, String> params = userParams();
        // Ids are joined with commas in HashSet order; e.g. selected {a, b} sends ids=a,b or
        // ids=b,a.
        params.put("ids", TextUtils.join(",", adapter.getSelected()));
        ShopApi.get("api/favorites/delete", params, Object.class, new ShopApi.Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                view.getAllCheckBox().setChecked(false);
                view.getInvalidCheckBox().setChecked(false);
                adapter.getSelected().clear();
                // 70001 refreshes both the list and the counts; manage mode stays on.
                loadData(70001);
            }

            @Override
            public void onError(Exception e) {
                // Shown without hiding the list or leaving manage mode.
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            }
        });
    }
}
