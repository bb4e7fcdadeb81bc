/*
 * Keeps a browsing history of goods on the device and shows it. addFootprint is called from the
 * detail screen after a load. It stores whole goods snapshots as a Gson JSON array under one
 * preferences key, newest first and without duplicate ids, and getFootprint reads them back. The
 * activity rebuilds its list from that store in onResume, shows title and price per row, and
 * reopens a goods detail on tap.
 */
package com.welvolor.shoppingguide.page.footprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app49531.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvolor.shoppingguide.model.IntentGoodsDetailBean;
import com.welvolor.shoppingguide.model.NormGoodsBean;
import com.welvolor.shoppingguide.util.format.PriceFormatter;
import com.welvolor.shoppingguide.util.intent.GoodsDetailLauncher;

import java.util.Iterator;
import java.util.List;

/**
 * The footprint: the goods the user opened, newest first, kept on the device; a tap opens the goods again.
 */
public class BrowseGoodsActivity extends AppCompatActivity {

    private ListView listView;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("footprint", Context.MODE_PRIVATE);
    }

    public static List<NormGoodsBean> getFootprint(Context context) {
        // A missing key reads as an empty array; Gson builds an ArrayList for a List type, which
        // addFootprint then edits in place.
        return new Gson().fromJson(prefs(context).getString("goods", "[]"),
                new TypeToken<List<NormGoodsBean>>() {
                }.getType());
    }

    /**
     * Puts the goods at the front; an earlier copy of it is removed.
     */
    public static void addFootprint(Context context, NormGoodsBean goods) {
        List<NormGoodsBean> list = getFootprint(context);
        for (Iterator<NormGoodsBean> it = list.iterator(); it.hasNext(); ) {
            // Every earlier entry with the same id is removed, not just the first. Example: stored
            // [b, a], adding a writes [a, b].
            if (it.next().getId().equals(goods.getId())) {
                it.remove();
            }
        }
        // The whole goods object is stored, so rows show the title and price as they were when the
        // goods was viewed.
        list.add(0, goods);
        prefs(context).edit().putString("goods", new Gson().toJson(list)).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_goods);
        listView = findViewById(R.id.list_browse_goods);
        // ListView shows the empty view whenever the adapter has no rows.
        listView.setEmptyView(findViewById(R.id.tv_browse_goods_empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the id is set, so fromType keeps its default of 0.
                IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
                bean.setId(((NormGoodsBean) parent.getItemAtPosition(position)).getId());
                GoodsDetailLauncher.startGoodsDetail(BrowseGoodsActivity.this, bean);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // again on each return: a reopened goods moves to the front
        listView.setAdapter(new ArrayAdapter<NormGoodsBean>(this, android.R.layout.simple_list_item_2,
                android.R.id.text1, getFootprint(this)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // ArrayAdapter fills text1 with the goods' toString, which is overwritten with the
                // title right after.
                View view = super.getView(position, convertView, parent);
                NormGoodsBean goods = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(goods.getTitle());
                ((TextView) view.findViewById(android.R.id.text2)).setText(
                        getString(R.string.goods_list_price, PriceFormatter.format(goods.getPrice())));
                return view;
            }
        });
    }
}
