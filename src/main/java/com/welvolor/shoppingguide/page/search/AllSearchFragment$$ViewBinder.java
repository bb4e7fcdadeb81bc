/*
 * Connects AllSearchFragment's six view fields to the views in an inflated layout, and clears them
 * again. ButterKnife calls bind with the fragment as target once its view exists, and calls unbind
 * when the fragment drops that view. The fragment's getters hand these same references to its
 * presenter, so they are only usable between the two calls.
 */
package com.welvolor.shoppingguide.page.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.ui.widget.CleanableEditText;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class AllSearchFragment$$ViewBinder<T extends com.welvolor.shoppingguide.page.search.AllSearchFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by ID in source and then cast to the field's type. The quoted field
   * text is what the failure names if a view is absent or of the wrong class, so a layout lacking
   * any of these IDs stops binding at that point.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_left_back, "field 'linear_left_back'");
    target.linear_left_back = (LinearLayout) finder.castView(view, R.id.linear_left_back, "field 'linear_left_back'");
    view = finder.findRequiredView(source, R.id.linear_search_keyword_bac, "field 'linearSearchEditBac'");
    target.linearSearchEditBac = (LinearLayout) finder.castView(view, R.id.linear_search_keyword_bac, "field 'linearSearchEditBac'");
    view = finder.findRequiredView(source, R.id.edt_search_keyword, "field 'edtSearchKeyword'");
    target.edtSearchKeyword = (CleanableEditText) finder.castView(view, R.id.edt_search_keyword, "field 'edtSearchKeyword'");
    view = finder.findRequiredView(source, R.id.linear_search_keyword_tv_bac, "field 'linearSearchTvBac'");
    target.linearSearchTvBac = (LinearLayout) finder.castView(view, R.id.linear_search_keyword_tv_bac, "field 'linearSearchTvBac'");
    view = finder.findRequiredView(source, R.id.tv_search_keyword, "field 'tvSearchKeyword'");
    target.tvSearchKeyword = (TextView) finder.castView(view, R.id.tv_search_keyword, "field 'tvSearchKeyword'");
    view = finder.findRequiredView(source, R.id.linear_right_icon_search_all, "field 'linearRightIconSearchAll'");
    target.linearRightIconSearchAll = (LinearLayout) finder.castView(view, R.id.linear_right_icon_search_all, "field 'linearRightIconSearchAll'");
  }

  /**
   * Nulls every field that bind set, so the fragment holds no views after its own view is
   * destroyed, and reads of these fields afterwards get null.
   */
  @Override
  public void unbind(T target) {
    target.linear_left_back = null;
    target.linearSearchEditBac = null;
    target.edtSearchKeyword = null;
    target.linearSearchTvBac = null;
    target.tvSearchKeyword = null;
    target.linearRightIconSearchAll = null;
  }
}
