/*
 * Binds each category of a shared list to a text item and, on a tap, moves the given pager to the
 * same index, so the grid and the pager must be built from the same list in the same order.
 */
package com.welvolor.shoppingguide.page.index.nine.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.model.db.Today_Classify;

import java.util.List;

/**
 * The nine categories' names in the top navigation; a tap turns the pager to that category.
 */
public class NineNavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Today_Classify> list;
    private final ViewPager pager;

    public NineNavigationAdapter(List<Today_Classify> list, ViewPager pager) {
        this.list = list;
        this.pager = pager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder casts the inflated root to TextView, so item_nine_navigation must have
        // a TextView as its root; the empty anonymous subclass is there because ViewHolder is
        // abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_nine_navigation, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // stays right if items move after binding; for example, a tap on the third item
                // calls setCurrentItem(2).
                pager.setCurrentItem(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
