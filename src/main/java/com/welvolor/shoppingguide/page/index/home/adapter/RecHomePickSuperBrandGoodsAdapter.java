/*
 * Shows a super brand module's goods in goods_list_item cells with a fixed width, filled by
 * RecGoodsListAdapter.bindGoods. Taps are not handled here: they are passed, with the adapter
 * position, to an OnItemClickListener, and getItem lets that listener read the tapped goods. The
 * data list is kept by reference and swapped whole by setData.
 */
package com.welvolor.shoppingguide.page.index.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.page.index.home.bean.HomePageModulesDataBean;
import com.welvolor.shoppingguide.util.common.DensityUtil;

import java.util.List;

/**
 * The super brand module's goods, side by side.
 */
public class RecHomePickSuperBrandGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Activity activity;
    /**
     * Kept by reference, not copied; null is allowed and shows no items.
     */
    private List<HomePageModulesDataBean.NormGoodsBean> data;
    private OnItemClickListener onItemClickListener;

    public RecHomePickSuperBrandGoodsAdapter(Activity activity, List<HomePageModulesDataBean.NormGoodsBean> data) {
        this.activity = activity;
        this.data = data;
    }

    /**
     * Replaces the whole list and redraws every cell; the new list may be null.
     */
    public void setData(List<HomePageModulesDataBean.NormGoodsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public HomePageModulesDataBean.NormGoodsBean getItem(int position) {
        return data.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.goods_list_item, parent, false);
        // The inflated item's width is replaced by 100 dp converted to pixels, so every cell has
        // the same width whatever the layout file sets.
        view.getLayoutParams().width = DensityUtil.dp2px(100);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must have been set before the first tap. The position passed is the
                // holder's current one, which getItem turns back into goods.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecGoodsListAdapter.bindGoods(holder.itemView, data.get(position));
    }

    @Override
    public int getItemCount() {
        // Null data counts as empty.
        return data == null ? 0 : data.size();
    }
}
