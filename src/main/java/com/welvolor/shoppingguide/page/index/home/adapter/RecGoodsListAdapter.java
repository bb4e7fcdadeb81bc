/*
 * Shows the goods of a goods-list page in a RecyclerView and opens the goods detail on a tap. The
 * adapter keeps its own list, which setData either replaces or extends, so GoodsListPresenter can
 * load page 1 fresh and append later pages. The static bindGoods fills one goods_list_item and is
 * also used by the pick feed and super brand adapters, so a change to that layout's fields affects
 * all three.
 */
package com.welvolor.shoppingguide.page.index.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.model.IntentGoodsDetailBean;
import com.welvolor.shoppingguide.model.NormGoodsBean;
import com.welvolor.shoppingguide.util.format.PriceFormatter;
import com.welvolor.shoppingguide.util.intent.GoodsDetailLauncher;
import com.welvolor.shoppingguide.util.picload.PicLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of a goods-list page: picture, title and price; a tap opens the goods detail.
 */
public class RecGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    /**
     * Owned by the adapter: setData adds the given items into this list instead of keeping the
     * caller's list.
     */
    private final List<NormGoodsBean> list = new ArrayList<>();

    public RecGoodsListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<NormGoodsBean> goods, boolean replace) {
        // Example: with 20 goods shown, setting 20 new ones with replace true leaves 20, and with
        // replace false leaves 40.
        if (replace) {
            list.clear();
        }
        list.addAll(goods);
        // Redraws every row, even when a page was only appended.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.goods_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NormGoodsBean goods = list.get(position);
        bindGoods(holder.itemView, goods);
        // The listener captures this position's goods, so it is set again on each bind to match
        // the item the recycled view now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
                bean.setId(goods.getId());
                bean.setFromType(20012);
                GoodsDetailLauncher.startGoodsDetail(activity, bean);
            }
        });
    }

    /**
     * Fills a goods_list_item: picture, title and price. The pick feed's goods items are filled here too.
     */
    public static void bindGoods(View item, NormGoodsBean goods) {
        // The price goes through PriceFormatter and is then placed into the goods_list_price
        // string resource. The picture is loaded by PicLoader into the item's image view.
        PicLoader.displayImage(item.getContext(), goods.getPic(), (ImageView) item.findViewById(R.id.img_goods_list_pic));
        ((TextView) item.findViewById(R.id.tv_goods_list_title)).setText(goods.getTitle());
        ((TextView) item.findViewById(R.id.tv_goods_list_price)).setText(item.getContext().getString(
                R.string.goods_list_price, PriceFormatter.format(goods.getPrice())));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
