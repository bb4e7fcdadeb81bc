/*
 * Builds the pick feed's rows from two sources: the home modules, kept only when their type maps
 * to a known layout, followed by the pick goods. Positions below modules.size() are modules; the
 * rest index into pickGoods' list after subtracting that size. View types are layout resource ids,
 * so onCreateViewHolder inflates the type directly, and IndexFeedPresenter can give goods rows one
 * grid span and modules two. Until setData supplies pick goods, the feed shows nothing.
 */
package com.welvolor.shoppingguide.page.index.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.model.IntentGoodsDetailBean;
import com.welvolor.shoppingguide.page.index.home.adapter.vh.pick.HomeModuleRecommendTitleNewVH;
import com.welvolor.shoppingguide.page.index.home.adapter.vh.pick.HomeModuleSuperBrandVH;
import com.welvolor.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.welvolor.shoppingguide.page.index.home.bean.HomePickGoods;
import com.welvolor.shoppingguide.util.intent.GoodsDetailLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * The pick feed: the home modules of known types, then the pick goods. View types are the item layouts.
 */
public class RecHomePickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final List<HomePageModulesListBean> modules = new ArrayList<>();
    private HomePickGoods pickGoods;

    public RecHomePickAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the modules and the goods together. Modules of unknown type are dropped, so every
     * kept module has a non-zero layout.
     */
    public void setData(List<HomePageModulesListBean> moduleList, HomePickGoods pickGoods) {
        modules.clear();
        for (HomePageModulesListBean bean : moduleList) {
            // Example: super_brand, an unknown type, then recommend_title keeps two modules, at
            // positions 0 and 1.
            if (layoutOf(bean) != 0) {
                modules.add(bean);
            }
        }
        this.pickGoods = pickGoods;
        notifyDataSetChanged();
    }

    /**
     * Maps a module type to its layout id, with 0 meaning unsupported; only super_brand and
     * recommend_title map to a layout.
     */
    private int layoutOf(HomePageModulesListBean bean) {
        if ("super_brand".equals(bean.getModule_type())) {
            return R.layout.item_home_modules_super_brand;
        }
        return "recommend_title".equals(bean.getModule_type()) ? R.layout.item_home_modules_recommend_title : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 2 modules and 6 goods, positions 0 and 1 get their module's layout, and
        // positions 2 to 7 get goods_list_item.
        return position < modules.size() ? layoutOf(modules.get(position)) : R.layout.goods_list_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(viewType, parent, false);
        if (viewType == R.layout.item_home_modules_super_brand) {
            return new HomeModuleSuperBrandVH(view, activity);
        } else if (viewType == R.layout.item_home_modules_recommend_title) {
            return new HomeModuleRecommendTitleNewVH(view, activity);
        }
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // Goods rows get one listener when created. It finds the goods from the holder's current
        // adapter position, so a recycled holder opens the goods it now shows. Example: position 5
        // with 2 modules opens pick goods 3.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
                bean.setId(pickGoods.getList().get(holder.getAdapterPosition() - modules.size()).getId());
                bean.setFromType(20011);
                GoodsDetailLauncher.startGoodsDetail(activity, bean);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Module holders take the module at this position; any other holder is a goods row, which
        // is filled by the shared bindGoods.
        if (holder instanceof HomeModuleSuperBrandVH) {
            ((HomeModuleSuperBrandVH) holder).bindData(modules.get(position));
        } else if (holder instanceof HomeModuleRecommendTitleNewVH) {
            ((HomeModuleRecommendTitleNewVH) holder).bindData(modules.get(position),
                    String.valueOf(pickGoods.getSaving()));
        } else {
            RecGoodsListAdapter.bindGoods(holder.itemView, pickGoods.getList().get(position - modules.size()));
        }
    }

    @Override
    public int getItemCount() {
        // Counts nothing until pickGoods is set, so modules alone are never shown before a load
        // supplies goods.
        return pickGoods == null ? 0 : modules.size() + pickGoods.getList().size();
    }
}
