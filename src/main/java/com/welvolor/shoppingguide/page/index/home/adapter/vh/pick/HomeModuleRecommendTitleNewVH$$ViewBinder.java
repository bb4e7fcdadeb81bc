/*
 * Binds the four views of the recommend-title row into the holder's fields and clears them again.
 * ButterKnife.bind in the holder's constructor reaches this class. Its bind method then looks up
 * each view by resource id in the source, casts it to the field's type and assigns it. unbind sets
 * the same four fields back to null.
 */
package com.welvolor.shoppingguide.page.index.home.adapter.vh.pick;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app49531.R;

public class HomeModuleRecommendTitleNewVH$$ViewBinder<T extends HomeModuleRecommendTitleNewVH>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the layout has no view
        // with this id, so dropping an id from the layout breaks holder construction rather than
        // leaving a null field.
        view = finder.findRequiredView(source, R.id
                .linear_home_modules_recommend_title_base, "field 'linear_home_modules_recommend_title_base'");
        // castView converts to the field's declared type; a view of a different class under this
        // id fails here with the same field label.
        target.linear_home_modules_recommend_title_base = finder.castView(view, R.id
                .linear_home_modules_recommend_title_base, "field 'linear_home_modules_recommend_title_base'");
        view = finder.findRequiredView(source, R.id.tv_home_modules_recommend_title, "field " +
                "'tv_home_modules_recommend_title'");
        target.tv_home_modules_recommend_title = finder.castView(view, R.id
                .tv_home_modules_recommend_title, "field 'tv_home_modules_recommend_title'");
        view = finder.findRequiredView(source, R.id.tv_modules_home_recommend_title_total_hold,
                "field 'tv_modules_home_recommend_title_total_hold'");
        target.tv_modules_home_recommend_title_total_hold = finder.castView(view, R.id
                .tv_modules_home_recommend_title_total_hold, "field " +
                "'tv_modules_home_recommend_title_total_hold'");
        view = finder.findRequiredView(source, R.id.tv_modules_home_recommend_title_total, "field " +
                "'tv_modules_home_recommend_title_total'");
        target.tv_modules_home_recommend_title_total = finder.castView(view, R.id
                .tv_modules_home_recommend_title_total, "field 'tv_modules_home_recommend_title_total'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is cleared here so the holder stops referencing the views;
        // a field added to bind needs a matching line.
        target.linear_home_modules_recommend_title_base = null;
        target.tv_home_modules_recommend_title = null;
        target.tv_modules_home_recommend_title_total_hold = null;
        target.tv_modules_home_recommend_title_total = null;
    }
}
