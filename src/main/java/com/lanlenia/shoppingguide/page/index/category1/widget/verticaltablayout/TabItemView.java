/*
 * An abstract FrameLayout that also implements Checkable; it declares none of the Checkable
 * methods, so each concrete subclass must provide its own checked state.
 */
package com.lanlenia.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class TabItemView extends FrameLayout implements Checkable {

    public TabItemView(Context context) {
        super(context);
    }
}
