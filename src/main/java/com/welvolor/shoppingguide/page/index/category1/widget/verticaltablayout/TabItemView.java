/*
 * Abstract FrameLayout base for tab items; because it implements Checkable without defining its
 * methods, each concrete subclass must supply isChecked, setChecked and toggle.
 */
package com.welvolor.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class TabItemView extends FrameLayout implements Checkable {
    public TabItemView(Context context) {
        super(context);
    }
}
