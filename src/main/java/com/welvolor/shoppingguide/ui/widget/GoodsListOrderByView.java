package com.welvolor.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The order choices of a goods list: default, sales, price up, price down. getOrder() gives the
 * server's sort value of the chosen one.
 */
public class GoodsListOrderByView extends LinearLayout {

    public interface OnOrderChangeListener {
        void onOrderChanged(String order);
    }

    private static final String[] ORDERS = {"default", "sales", "price_asc", "price_desc"};
    private static final String[] LABELS = {"All", "Sales", "Price \u2191", "Price \u2193"};
    private static final int COLOR_SELECTED = Color.parseColor("#FF4B3D");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private int selected = 0;
    private OnOrderChangeListener onOrderChangeListener;

    public GoodsListOrderByView(Context context) {
        this(context, null);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < ORDERS.length; i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(LABELS[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateItems();
    }

    public String getOrder() {
        return ORDERS[selected];
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.onOrderChangeListener = listener;
    }

    private void select(int index) {
        if (index == selected) {
            return;
        }
        selected = index;
        updateItems();
        if (onOrderChangeListener != null) {
            onOrderChangeListener.onOrderChanged(getOrder());
        }
    }

    private void updateItems() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
