/*
 * Shows one goods fetched by the goods_id intent extra. loadGoods hides the error layout, shows
 * the loading layout and requests the goods. On success, showGoods fills in the picture, title and
 * price, wires the buy button and reveals the content, and the goods is saved to the footprint
 * through BrowseGoodsActivity.addFootprint. On failure the error layout appears, and its reload
 * button runs loadGoods again.
 */
package com.welvolor.shoppingguide.page.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.model.NormGoodsBean;
import com.welvolor.shoppingguide.network.ShopApi;
import com.welvolor.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.welvolor.shoppingguide.util.format.PriceFormatter;
import com.welvolor.shoppingguide.util.picload.PicLoader;

import java.util.Collections;

/**
 * One goods loaded by id: picture, title, price and a buy button; recorded for the footprint once loaded.
 */
public class GoodsDetailActivity extends AppCompatActivity {

    /**
     * Three screen states: the content appears only after a successful load, the loading layout
     * while a request runs, and the error layout after a failure.
     */
    private View contentView, loadingView, errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        contentView = findViewById(R.id.linear_goods_detail);
        loadingView = findViewById(R.id.linear_loading);
        errorView = findViewById(R.id.linear_error_reload);
        findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGoods();
            }
        });
        findViewById(R.id.tv_goods_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A fresh request is sent each time the activity is created, so a recreated screen loads
        // again.
        loadGoods();
    }

    private void loadGoods() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        ShopApi.get("api/goods/detail", Collections.singletonMap("id", getIntent().getStringExtra("goods_id")),
                NormGoodsBean.class, new ShopApi.Callback<NormGoodsBean>() {
                    @Override
                    public void onSuccess(NormGoodsBean goods) {
                        loadingView.setVisibility(View.GONE);
                        showGoods(goods);
                        // Runs after showGoods, so only goods that loaded reach the footprint;
                        // each successful load moves the goods to the front.
                        BrowseGoodsActivity.addFootprint(GoodsDetailActivity.this, goods);
                    }

                    @Override
                    public void onError(Exception e) {
                        loadingView.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showGoods(final NormGoodsBean goods) {
        // the application context: the answer may land after this activity is gone
        PicLoader.displayImage(getApplicationContext(), goods.getPic(),
                (ImageView) findViewById(R.id.img_goods_detail_pic));
        ((TextView) findViewById(R.id.tv_goods_detail_title)).setText(goods.getTitle());
        ((TextView) findViewById(R.id.tv_goods_detail_price))
                .setText(getString(R.string.goods_list_price, PriceFormatter.format(goods.getPrice())));
        findViewById(R.id.btn_goods_detail_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored link is handed to whatever activity handles ACTION_VIEW for that URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(goods.getLink())));
            }
        });
        // Made visible last, after every field is filled.
        contentView.setVisibility(View.VISIBLE);
    }
}
