package com.welvolor.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvolor.shoppingguide.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of flash-sale rounds (time above state); the selected round is highlighted.
 * A tap selects the round and tells the listener.
 */
public class RecyclerIndicatorView extends RecyclerView {

    public interface OnIndicatorClickListener {
        void onIndicatorClick(int position);
    }

    private static final int COLOR_SELECTED_BAC = Color.parseColor("#FF4B3D");
    private static final int COLOR_TEXT = Color.parseColor("#333333");

    private final List<String> times = new ArrayList<>();
    private final List<String> states = new ArrayList<>();
    private int selected = 0;
    private OnIndicatorClickListener onIndicatorClickListener;
    private final IndicatorAdapter adapter = new IndicatorAdapter();

    public RecyclerIndicatorView(Context context) {
        this(context, null);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(adapter);
    }

    public void setRounds(List<String> times, List<String> states) {
        this.times.clear();
        this.times.addAll(times);
        this.states.clear();
        this.states.addAll(states);
        adapter.notifyDataSetChanged();
    }

    public void setSelected(int position) {
        selected = position;
        adapter.notifyDataSetChanged();
        scrollToPosition(position);
    }

    public int getSelected() {
        return selected;
    }

    public void setOnIndicatorClickListener(OnIndicatorClickListener listener) {
        this.onIndicatorClickListener = listener;
    }

    private class IndicatorAdapter extends Adapter<IndicatorHolder> {

        @Override
        public IndicatorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.setLayoutParams(new RecyclerView.LayoutParams(DensityUtil.dp2px(80.0),
                    ViewGroup.LayoutParams.MATCH_PARENT));
            TextView time = new TextView(context);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            time.setGravity(Gravity.CENTER);
            TextView state = new TextView(context);
            state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            state.setGravity(Gravity.CENTER);
            item.addView(time);
            item.addView(state);
            return new IndicatorHolder(item, time, state);
        }

        @Override
        public void onBindViewHolder(final IndicatorHolder holder, int position) {
            boolean isSelected = position == selected;
            holder.time.setText(times.get(position));
            holder.state.setText(position < states.size() ? states.get(position) : "");
            holder.itemView.setBackgroundColor(isSelected ? COLOR_SELECTED_BAC : Color.TRANSPARENT);
            holder.time.setTextColor(isSelected ? Color.WHITE : COLOR_TEXT);
            holder.state.setTextColor(isSelected ? Color.WHITE : COLOR_TEXT);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clicked = holder.getAdapterPosition();
                    if (clicked == NO_POSITION) {
                        return;
                    }
                    setSelected(clicked);
                    if (onIndicatorClickListener != null) {
                        onIndicatorClickListener.onIndicatorClick(clicked);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return times.size();
        }
    }

    private static class IndicatorHolder extends ViewHolder {
        final TextView time;
        final TextView state;

        IndicatorHolder(View itemView, TextView time, TextView state) {
            super(itemView);
            this.time = time;
            this.state = state;
        }
    }
}
