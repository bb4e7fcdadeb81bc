/*
 * Lists favourite goods and tracks, by goods id, which ones are chosen for deletion. In normal
 * mode a tap opens the goods detail. After setManage(true), each row shows a checkbox and a tap
 * toggles its id, while select marks or clears all goods, or only invalid ones, at once. The
 * presenter reads getSelected to build a delete request.
 */
package com.welvolor.shoppingguide.page.favorite.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.model.IntentGoodsDetailBean;
import com.welvolor.shoppingguide.model.NormGoodsBean;
import com.welvolor.shoppingguide.util.format.PriceFormatter;
import com.welvolor.shoppingguide.util.intent.GoodsDetailLauncher;
import com.welvolor.shoppingguide.util.picload.PicLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The favourites: a tap opens the goods, in manage mode it selects them.
 */
public class CollectGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    /**
     * Replaced, not copied, by setData; starts empty, so getItemCount is zero before the first
     * load.
     */
    private List<NormGoodsBean> data = new ArrayList<>();
    /**
     * Holds goods ids rather than positions, so a choice stays with the same goods when setData
     * swaps the list.
     */
    private final Set<String> selected = new HashSet<>();
    private boolean manage;

    public CollectGoodsAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<NormGoodsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setManage(boolean manage) {
        this.manage = manage;
        // Entering or leaving manage mode always starts with nothing selected.
        selected.clear();
        notifyDataSetChanged();
    }

    /**
     * invalidOnly limits the change to goods whose invalid is 1. Example: with a valid and b
     * invalid, select(true, true) adds only b, and select(false, false) then removes both.
     */
    public void select(boolean checked, boolean invalidOnly) {
        for (NormGoodsBean goods : data) {
            if (!invalidOnly || goods.getInvalid() == 1) {
                if (checked) {
                    selected.add(goods.getId());
                } else {
                    selected.remove(goods.getId());
                }
            }
        }
        notifyDataSetChanged();
    }

    public Set<String> getSelected() {
        return selected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(activity.getLayoutInflater().inflate(R.layout.collect_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NormGoodsBean goods = data.get(position);
        View item = holder.itemView;
        PicLoader.displayImage(activity, goods.getPic(), (ImageView) item.findViewById(R.id.collect_item_pic));
        ((TextView) item.findViewById(R.id.collect_item_title)).setText(goods.getTitle());
        ((TextView) item.findViewById(R.id.collect_item_price)).setText(
                activity.getString(R.string.goods_list_price, PriceFormatter.format(goods.getPrice())));
        item.findViewById(R.id.collect_item_invalid).setVisibility(goods.getInvalid() == 1 ? View.VISIBLE : View.GONE);
        CheckBox check = item.findViewById(R.id.collect_item_check);
        check.setVisibility(manage ? View.VISIBLE : View.GONE);
        // Rows are recycled, so the checkbox state is reset from the selected set on every bind.
        check.setChecked(selected.contains(goods.getId()));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manage) {
                    // remove returns false when the id was absent, meaning the goods was
                    // unselected, so it is added instead.
                    if (!selected.remove(goods.getId())) {
                        selected.add(goods.getId());
                    }
                    notifyDataSetChanged();
                } else {
                    IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
                    bean.setId(goods.getId());
                    // 20005 is passed through as the detail screen's source type.
                    bean.setFromType(20005);
                    GoodsDetailLauncher.startGoodsDetail(activity, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
