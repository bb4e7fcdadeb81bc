/*
 * Renders the home page's super-brand card. It sets the card's margins and background, the store
 * logo, a styled title and subtitle, and a horizontal goods list whose items can open a goods
 * detail page. bindData reads the module info and data, then calls updateSuperBrandLayout, which
 * styles the card and then calls applyTitleStyle, applySubtitleStyle and setGoodsList with the
 * first data entry. Text-color gradients are built in a one-shot layout listener, because the
 * shader needs the TextView's measured width. Backgrounds are set at once. The goods adapter and
 * item decoration live in fields and are reused across binds of the same holder.
 */
package com.welvolor.shoppingguide.page.index.home.adapter.vh.pick;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.model.IntentGoodsDetailBean;
import com.welvolor.shoppingguide.page.index.home.adapter.RecHomePickSuperBrandGoodsAdapter;
import com.welvolor.shoppingguide.page.index.home.bean.HomePageModulesDataBean;
import com.welvolor.shoppingguide.page.index.home.bean.HomePageModulesInfoBean;
import com.welvolor.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.welvolor.shoppingguide.util.common.DensityUtil;
import com.welvolor.shoppingguide.util.common.LogUtil;
import com.welvolor.shoppingguide.util.intent.GoodsDetailLauncher;
import com.welvolor.shoppingguide.util.picload.PicLoader;
import com.welvolor.shoppingguide.util.picload.glide.GlideTransformType;
import com.welvolor.shoppingguide.util.recycler.SpaceItemDecoration;

import java.util.List;

/**
 * 首页超级品牌模块
 */
public final class HomeModuleSuperBrandVH extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Used for the layout manager, the goods adapter and launching the detail page; the
     * application context in context serves resources, Glide and PicLoader.
     */
    private Activity activity;

    @Bind(R.id.linear_home_modules_super_brand_base)                        // 父布局
    LinearLayout linear_home_modules_super_brand_base;
    @Bind(R.id.linear_super_brand_bac)                                          // 背景布局
    LinearLayout linear_super_brand_bac;
    @Bind(R.id.img_super_brand_bac)                                             // 背景图
    ImageView img_super_brand_bac;
    @Bind(R.id.img_super_brand_store_icon)                                      // 店铺 icon
    ImageView img_super_brand_store_icon;
    @Bind(R.id.tv_super_brand_title)                                            // 标题
    TextView tv_super_brand_title;
    @Bind(R.id.tv_super_brand_subtitle)                                         // 副标题
    TextView tv_super_brand_subtitle;
    @Bind(R.id.linear_super_brand_goods_rec_base)                               // 商品列表
    LinearLayout linear_super_brand_goods_rec_base;
    @Bind(R.id.recycler_super_bran_goods)
    RecyclerView recycler_super_bran_goods;

    /**
     * Null until the first non-empty goods list arrives; after that, only its data is replaced on
     * each bind.
     */
    private RecHomePickSuperBrandGoodsAdapter goodsAdapter;

    /**
     * A fresh manager is created and set each time setGoodsList receives goods.
     */
    private LinearLayoutManager layoutManager;
    private SpaceItemDecoration itemDecoration;
    private Context context;

    private HomePageModulesListBean listBean;                                       // 模块集合
    private HomePageModulesInfoBean moduleInfo;                                     // 模块信息
    private List<HomePageModulesDataBean> moduleData;                               // 模块数据

    public HomeModuleSuperBrandVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = activity.getApplicationContext();
        this.activity = activity;
        // Created once per holder so that setGoodsList can remove and re-add this same instance
        // without stacking decorations.
        itemDecoration = new SpaceItemDecoration(context, 10021, 5);
    }

    /**
     * 应用标题
     */
    private void applyTitleStyle(HomePageModulesDataBean bean, final TextView textView) {
        // A null title changes nothing, so text, color and background from an earlier bind stay in
        // place.
        final HomePageModulesDataBean.TitleBean title =  bean.getTitle();
        if (title != null) {
            final String text = title.getText();
            // The text is set right away so the coming layout pass measures it; the gradient waits
            // for that width.
            textView.setText(text);

            ViewTreeObserver vto = textView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first callback, so each bind's listener
                    // runs once instead of rebuilding the shader on every later layout pass.
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int width = textView.getWidth();
                    LogUtil.debug("HomeModuleCabinet4VH---tvTitle-width-->" + width);

                    String color_start = title.getColor_start();
                    if (!TextUtils.isEmpty(color_start)) {
                        try {
                            int startColor = Color.parseColor(color_start);

                            String color_end = title.getColor_end();
                            if (!TextUtils.isEmpty(color_end)) {
                                int endColor = Color.parseColor(color_end);
                                // The gradient runs horizontally from x=0 to the measured width;
                                // with width 300 the start color sits at the left edge and the end
                                // color at x=300, repeating past that.
                                Shader shader = new LinearGradient(0, 0, width, 0,
                                        startColor, endColor, Shader.TileMode.REPEAT);
                                textView.getPaint().setShader(shader);
                                // Setting the same text again after the shader change makes the
                                // view redraw with the new paint.
                                textView.setText(text);
                            } else {
                                // Only one color is given, so plain text color is used and an
                                // earlier bind's gradient is dropped.
                                textView.getPaint().setShader(null);
                                textView.setTextColor(startColor);
                            }
                        } catch (Throwable tr) {
                            LogUtil.error("HomeModuleCabinet4VH---Exception--->" + tr.getMessage());
                        }
                    }
                }
            });
            // The background does not depend on width, so it is applied at once. Two colors give a
            // left-to-right gradient and one gives a solid color; an empty bg_start leaves the
            // background untouched.
            String bg_start = title.getBg_start();
            if (!TextUtils.isEmpty(bg_start)) {
                try {
                    int startBgColor = Color.parseColor(bg_start);

                    String bg_end = title.getBg_end();
                    if (!TextUtils.isEmpty(bg_end)) {
                        int endBgColor = Color.parseColor(bg_end);
                        GradientDrawable drawable = new GradientDrawable(GradientDrawable
                                .Orientation.LEFT_RIGHT,
                                new int[]{startBgColor, endBgColor});
                        textView.setBackgroundDrawable(drawable);
                    } else {
                        textView.setBackgroundColor(startBgColor);
                    }
                } catch (Throwable tr) {
                    LogUtil.error("HomeModuleCabinet4VH---Exception--->" + tr.getMessage());
                }
            }
        }
    }

    /**
     * 设置商品列表
     */
    private void setGoodsList(List<HomePageModulesDataBean.NormGoodsBean> goodsBeanList) {
        // A null or empty list leaves the recycler exactly as it was, including any earlier
        // adapter and items.
        if (goodsBeanList != null && goodsBeanList.size() > 0) {
            layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_super_bran_goods.setLayoutManager(layoutManager);
            // Removing before adding keeps exactly one decoration, even though this runs on every
            // bind that has goods.
            recycler_super_bran_goods.removeItemDecoration(itemDecoration);
            recycler_super_bran_goods.addItemDecoration(itemDecoration);
            // An existing adapter is already attached to this recycler, so only its data is
            // swapped and setAdapter is not repeated.
            if (goodsAdapter != null) {
                LogUtil.debug("HomeModuleSuperBrandVH---setHotNewData---->mHotGoodsAdapter!=null");
                goodsAdapter.setData(goodsBeanList);
            } else {
                LogUtil.debug("HomeModuleSuperBrandVH---setHotNewData---->mHotGoodsAdapter==null");
                goodsAdapter = new RecHomePickSuperBrandGoodsAdapter(activity, goodsBeanList);
                goodsAdapter.setOnItemClickListener(new RecHomePickSuperBrandGoodsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The item is read from the adapter at click time, so it reflects the data
                        // from the latest setData call.
                        HomePageModulesDataBean.NormGoodsBean goodsBean = goodsAdapter
                                .getItem(position);
                        // Only goods whose overdue value is non-zero open the detail page; a click
                        // on an item with overdue 0 does nothing.
                        if (goodsBean.getOverdue() != 0) {
                            IntentGoodsDetailBean intentGoodsDetailBean = new
                                    IntentGoodsDetailBean();
                            intentGoodsDetailBean.setId(goodsBean.getId());
                            intentGoodsDetailBean.setFromType(20011);
                            GoodsDetailLauncher.startGoodsDetail(activity, intentGoodsDetailBean);
                        }
                    }
                });
                recycler_super_bran_goods.setAdapter(goodsAdapter);
            }
        }
    }

    /**
     * 应用副标题
     */
    private void applySubtitleStyle(HomePageModulesDataBean bean, final TextView textView) {
        final HomePageModulesDataBean.SubtitleBean subtitle = bean.getSubtitle();
        // A countdown flag of 1 hides the subtitle whatever its content; subtitle text shows it
        // again on a recycled holder.
        if (bean.getShow_count_down() == 1) {
            textView.setVisibility(View.GONE);
        } else if (subtitle != null) {
            final String text = subtitle.getText();
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
                ViewTreeObserver vto = textView.getViewTreeObserver();
                // Same one-shot width-dependent gradient as for the title, fed from the subtitle's
                // own colors.
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int width = textView.getWidth();
                        LogUtil.debug("HomeModuleCabinet4VH---tvSubTitle-width-->" + width);

                        String color_start = subtitle.getColor_start();
                        if (!TextUtils.isEmpty(color_start)) {
                            try {
                                int startColor = Color.parseColor(color_start);

                                String color_end = subtitle.getColor_end();
                                if (!TextUtils.isEmpty(color_end)) {
                                    int endColor = Color.parseColor(color_end);
                                    Shader shader = new LinearGradient(0, 0, width, 0,
                                            startColor, endColor, Shader.TileMode.REPEAT);
                                    textView.getPaint().setShader(shader);
                                    textView.setText(text);
                                } else {
                                    textView.getPaint().setShader(null);
                                    textView.setTextColor(startColor);
                                }
                            } catch (Throwable tr) {
                                LogUtil.error("HomeModuleCabinet4VH---Exception--->" + tr
                                        .getMessage());
                            }
                        }
                    }
                });
                // 背景设置
                String bg_start = subtitle.getBg_start();
                if (!TextUtils.isEmpty(bg_start)) {
                    try {
                        int startBgColor = Color.parseColor(bg_start);

                        String bg_end = subtitle.getBg_end();
                        if (!TextUtils.isEmpty(bg_end)) {
                            int endBgColor = Color.parseColor(bg_end);
                            GradientDrawable drawable = new GradientDrawable
                                    (GradientDrawable
                                            .Orientation.LEFT_RIGHT,
                                            new int[]{startBgColor, endBgColor});
                            textView.setBackgroundDrawable(drawable);
                        } else {
                            textView.setBackgroundColor(startBgColor);
                        }
                    } catch (Throwable tr) {
                        LogUtil.error("HomeModuleCabinet4VH---Exception--->" + tr.getMessage());
                    }
                } else {
                    // Without bg_start the background is cleared to transparent, so a recycled
                    // holder drops an earlier subtitle background.
                    textView.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新超级品牌样式
     */
    private void updateSuperBrandLayout() {
        if (moduleInfo != null) {
            // The cast requires a FrameLayout parent. The WRAP_CONTENT and MATCH_PARENT constants
            // used below are inherited from ViewGroup.LayoutParams, so their values are the same
            // here.
            FrameLayout.LayoutParams baseLp = (FrameLayout.LayoutParams)
                    linear_home_modules_super_brand_base
                            .getLayoutParams();
            baseLp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            baseLp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // Margins are given in dp by the module; for example, margin_top 8 becomes dp2px(8)
            // pixels.
            int marginTopPx = DensityUtil.dp2px(moduleInfo.getMargin_top());
            int marginBottomPx = DensityUtil.dp2px(moduleInfo.getMargin_bottom());
            baseLp.setMargins(0, marginTopPx, 0, marginBottomPx);
            LogUtil.debug("HomeModuleSuperBrandVH-setSuperBrandInfo--top-->" + marginTopPx);
            LogUtil.debug("HomeModuleSuperBrandVH-setSuperBrandInfo--bottom-->" + marginBottomPx);
            linear_home_modules_super_brand_base.setLayoutParams(baseLp);

            String bg_image = moduleInfo.getBg_image();
            String bg_color = moduleInfo.getBg_color();

            // 检测背景图是否存在，如果不存在，加载背景色
            if (TextUtils.isEmpty(bg_image)) {
                if (bg_color.isEmpty()) {
                    linear_super_brand_bac.setBackgroundColor(context.getResources().getColor(R
                            .color.color_white));
                } else {
                    try {
                        linear_super_brand_bac.setBackgroundColor(Color.parseColor(bg_color));
                    } catch (Throwable tr) {
                        tr.printStackTrace();
                        linear_super_brand_bac.setBackgroundColor(context.getResources()
                                .getColor(R.color.color_white));
                    }
                }
            } else {
                // The loaded image becomes the layout's background rather than an image source, so
                // the card's child views draw on top of it.
                ViewTarget<View, GlideDrawable> target = new ViewTarget<View, GlideDrawable>(linear_super_brand_bac) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable>
                            glideAnimation) {
                        view.setBackgroundDrawable(resource.getCurrent());
                    }
                };
                Glide.with(context).load(bg_image).into(target);
            }

            String logo = moduleInfo.getLogo();
            // The logo is drawn with 4dp rounded corners on all four corners.
            PicLoader.displayRoundImage(context, DensityUtil.dp2px(4.0), 0, GlideTransformType.CornerType.ALL, logo, img_super_brand_store_icon);
            // Only the first data entry is used. With null or empty data, the title, subtitle and
            // goods from an earlier bind remain.
            if (moduleData != null && moduleData.size() > 0) {
                HomePageModulesDataBean moduleDataBean = moduleData.get(0);
                if (moduleDataBean != null) {
                    applyTitleStyle(moduleDataBean, tv_super_brand_title);
                    applySubtitleStyle(moduleDataBean, tv_super_brand_subtitle);
                    List<HomePageModulesDataBean.NormGoodsBean> goodsBeanList = moduleDataBean.getGoods_list();
                    setGoodsList(goodsBeanList);
                }
            }
        }
    }

    /**
     * 更新数据
     */
    public void bindData(HomePageModulesListBean listBean) {
        this.listBean = listBean;
        // listBean must be non-null; the module info and data are re-read on every bind before the
        // layout update uses them.
        moduleInfo = listBean.getModule_info();
        moduleData = listBean.getModule_data();
        updateSuperBrandLayout();
    }

    @Override
    public void onClick(View view) {

    }
}
