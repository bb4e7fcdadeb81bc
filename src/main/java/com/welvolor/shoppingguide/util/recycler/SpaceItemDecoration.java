package com.welvolor.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvolor.shoppingguide.util.common.DensityUtil;

/**
 * Spacing between list items. type 10021: horizontal list, space on each item's right.
 * type 10022: two-to-a-row grid (GridLayoutManager), half the space on the inner side of each
 * item and the space below it; items that span the whole row get none.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int dp) {
        this.type = type;
        this.space = DensityUtil.dp2px(dp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == 10021) {
            outRect.set(0, 0, space, 0);
        } else if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams
                && parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            if (lp.getSpanSize() >= spanCount) {
                outRect.set(0, 0, 0, 0);
            } else if (lp.getSpanIndex() == 0) {
                outRect.set(0, 0, space / 2, space);
            } else {
                outRect.set(space / 2, 0, 0, space);
            }
        } else {
            outRect.set(0, 0, 0, space);
        }
    }
}
