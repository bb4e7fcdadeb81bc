package com.welvolor.shoppingguide.page.index.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.page.index.home.bean.HomePageModulesDataBean;
import com.welvolor.shoppingguide.util.common.DensityUtil;
import com.welvolor.shoppingguide.util.format.PriceFormatter;
import com.welvolor.shoppingguide.util.picload.PicLoader;

import java.util.List;

/**
 * The super brand module's goods, side by side.
 */
public class RecHomePickSuperBrandGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Activity activity;
    private List<HomePageModulesDataBean.NormGoodsBean> data;
    private OnItemClickListener onItemClickListener;

    public RecHomePickSuperBrandGoodsAdapter(Activity activity, List<HomePageModulesDataBean.NormGoodsBean> data) {
        this.activity = activity;
        this.data = data;
    }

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
        View view = LayoutInflater.from(activity).inflate(R.layout.item_pick_feed_goods, parent, false);
        view.getLayoutParams().width = DensityUtil.dp2px(100);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomePageModulesDataBean.NormGoodsBean bean = data.get(position);
        bindGoods(holder.itemView, bean.getPic(), bean.getTitle(), bean.getPrice());
    }

    // also fills RecHomePickAdapter's goods items
    static void bindGoods(View itemView, String pic, String title, double price) {
        PicLoader.displayImage(itemView.getContext(), pic, (ImageView) itemView.findViewById(R.id.img_pick_goods_pic));
        ((TextView) itemView.findViewById(R.id.tv_pick_goods_title)).setText(title);
        ((TextView) itemView.findViewById(R.id.tv_pick_goods_price)).setText(
                itemView.getContext().getString(R.string.goods_list_price, PriceFormatter.format(price)));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
