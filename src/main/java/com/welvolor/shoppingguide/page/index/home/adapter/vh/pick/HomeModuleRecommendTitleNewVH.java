/*
 * Shows the title row of a recommended-goods module together with a total amount. The module info
 * decides the row's visibility, title text, height and margins. bindData is the public entry: it
 * stores the bean and the total string, lays out the title, then shows the total. The total goes
 * into two TextViews: the hold view gets formatted or raw text, and the visible view gets an
 * animated number. When the total does not parse as a number, both views show the raw text.
 */
package com.welvolor.shoppingguide.page.index.home.adapter.vh.pick;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.page.index.home.bean.HomePageModulesInfoBean;
import com.welvolor.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.welvolor.shoppingguide.util.NumberAnimator;
import com.welvolor.shoppingguide.util.common.DensityUtil;
import com.welvolor.shoppingguide.util.common.LogUtil;
import com.welvolor.shoppingguide.util.format.PriceFormatter;

import org.apache.commons.lang3.StringUtils;

public final class HomeModuleRecommendTitleNewVH extends RecyclerView.ViewHolder implements View
        .OnClickListener {
    private Context context;
    private Activity activity;

    @Bind(R.id.linear_home_modules_recommend_title_base)// 首页good 推荐 商品标题 ，可显示总金额
    LinearLayout linear_home_modules_recommend_title_base;
    @Bind(R.id.tv_home_modules_recommend_title)     // 首页good 推荐 标题，显示标题
    TextView tv_home_modules_recommend_title;
    @Bind(R.id.tv_modules_home_recommend_title_total_hold)
            // 占位的文本，用于确定，TextView的宽度，使总金额居中
    TextView tv_modules_home_recommend_title_total_hold;
    @Bind(R.id.tv_modules_home_recommend_title_total)// 显示总金额的textView
    TextView tv_modules_home_recommend_title_total;
    /**
     * Replaced on every bindData call; setTotalMoney reads the total only from this field.
     */
    private String totalText = "2048";

    private HomePageModulesListBean listBean;
    private HomePageModulesInfoBean moduleInfo;

    public HomeModuleRecommendTitleNewVH(View itemView, Activity activity) {
        super(itemView);
        // Must run before any @Bind field is touched; it fills all four of them through the
        // matching ViewBinder.
        ButterKnife.bind(this, itemView);
        // Only the application context is kept; the activity reference is stored separately.
        context = activity.getApplicationContext();
        this.activity = activity;

    }

    /**
     * 设置总金额
     */
    private void setTotalMoney() {
        String totalStr = totalText;
        LogUtil.debug
                ("HomeModuleRecommendTitleNewVH--setTotalMoney-NumAnim-totalStr-->" + totalStr);

        // The raw text goes in first, so the hold view has content even when parsing fails below.
        tv_modules_home_recommend_title_total_hold.setText(totalStr);
        try {
            // Throws on null or non-numeric text. The catch then shows the raw text in the
            // visible total too, so no earlier row's amount stays there.
            float floatTotal = Float.parseFloat(totalStr);
            // For "12.5" the float is 12.5f; the hold view is then rewritten with the formatted
            // text, so it carries the same text as the final number in the visible view.
            totalStr = PriceFormatter.format(floatTotal);
            tv_modules_home_recommend_title_total_hold.setText(totalStr);
            // The visible view is animated toward the parsed value rather than set directly; 350L
            // is passed on to NumberAnimator unchanged.
            NumberAnimator.animateNumber(tv_modules_home_recommend_title_total, floatTotal, 350L);
        } catch (Throwable tr) {
            // 非数字时保留原文本
            tv_modules_home_recommend_title_total.setText(totalStr);
        }
    }

    /**
     * 更新标题样式
     */
    private void updateTitleLayout() {
        // With null module info nothing is changed, so the row keeps its visibility and layout
        // from the previous bind.
        if (moduleInfo != null) {
            // Only the value 1 shows the row; any other value uses GONE, so the row takes no space
            // at all.
            if (moduleInfo.getTitle_visible() == 1) {
                linear_home_modules_recommend_title_base.setVisibility(View.VISIBLE);
                String title = moduleInfo.getTitle();
                // An empty or null title leaves whatever text the view already holds.
                if (!StringUtils.isEmpty(title)) {
                    tv_home_modules_recommend_title.setText(title);
                }
                // The cast requires the row's parent to be a LinearLayout; any other parent type
                // throws ClassCastException here.
                LinearLayout.LayoutParams baseLp = (LinearLayout.LayoutParams)
                        linear_home_modules_recommend_title_base.getLayoutParams();
                // Height is fixed at 50dp in pixels, while the margins come from the module in dp;
                // for example, margin_top 10 becomes dp2px(10) pixels above the row.
                baseLp.height = DensityUtil.dp2px(50.0);
                baseLp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                int marginTopPx = DensityUtil.dp2px(moduleInfo.getMargin_top());
                int marginBottomPx = DensityUtil.dp2px(moduleInfo.getMargin_bottom());
                baseLp.setMargins(0, marginTopPx, 0, marginBottomPx);
                linear_home_modules_recommend_title_base.setLayoutParams(baseLp);
            } else {
                linear_home_modules_recommend_title_base.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示总金额
     */
    private void refreshTotal() {
        // Delegates entirely to setTotalMoney, which takes its input from totalText.
        setTotalMoney();
    }

    /**
     * 更新数据
     */
    public void bindData(HomePageModulesListBean listBean, String totalStr) {
        // listBean must be non-null, since getModule_info is called on it directly.
        this.listBean = listBean;
        moduleInfo = listBean.getModule_info();
        // Order matters: totalText has to be assigned before refreshTotal reads it, and moduleInfo
        // before updateTitleLayout reads it.
        this.totalText = totalStr;
        updateTitleLayout();
        refreshTotal();
    }

    @Override
    public void onClick(View view) {

    }
}
