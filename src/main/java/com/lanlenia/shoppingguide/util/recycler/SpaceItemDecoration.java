/*
 * Adds vertical gaps between list items; the gap is converted from dp to px once, in the
 * constructor.
 */
package com.lanlenia.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlenia.shoppingguide.util.common.DensityUtil;

/**
 * 列表间距. 10018: a space under every item (咚咚抢); 10014: a space between items, none above the
 * first (榜单).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static final int LIST_TYPE_DDQ = 10018;

    private final int listType;
    private final int space;

    public SpaceItemDecoration(Context context, int listType, int spaceDp) {
        this.listType = listType;
        this.space = DensityUtil.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // LIST_TYPE_DDQ puts the gap under every item, including the last; every other list type
        // puts it above each item except adapter position 0, so that list has no gap at its top or
        // bottom.
        if (listType == LIST_TYPE_DDQ) {
            outRect.bottom = space;
        } else if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}
