/*
 * Adds nothing to RecyclerView: both constructors pass straight to the parent, so it behaves like
 * a plain RecyclerView wherever it is inflated.
 */
package com.lanlenia.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** RecyclerView used by the goods lists. */
public class BetterRecyclerView extends RecyclerView {

    public BetterRecyclerView(Context context) {
        super(context);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
