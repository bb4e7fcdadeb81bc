/*
 * Starts GoodsDetailActivity from the given activity. The bean's id goes in the "goods_id" extra
 * and its source type in "from_type".
 */
package com.welvolor.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.welvolor.shoppingguide.model.IntentGoodsDetailBean;
import com.welvolor.shoppingguide.page.detail.GoodsDetailActivity;

public class GoodsDetailLauncher {

    public static void startGoodsDetail(Activity activity, IntentGoodsDetailBean bean) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra("goods_id", bean.getId());
        intent.putExtra("from_type", bean.getFromType());
        activity.startActivity(intent);
    }
}
