/*
 * Builds three equal-width labels in code, one per sort key, pairing LABELS and SORTS by index. A
 * tap selects that index, recolors all labels and then reports the new key. The listener is called
 * on every tap, even on the label already selected. getSort returns the current key, which is
 * "default" until a tap.
 */
package com.lanlenia.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1126031.R;

/** Sort bar of a goods list: 综合 / 销量 / 价格 for the sort keys "default", "sales" and "price". */
public class GoodsListOrderByView extends LinearLayout {

    /** Called when the user picks another sort key. */
    public interface OnOrderChangeListener {
        void onOrderChange(String sort);
    }

    private static final String[] LABELS = {"综合", "销量", "价格"};
    private static final String[] SORTS = {"default", "sales", "price"};

    /**
     * Indexed like SORTS; select needs every slot filled, which the constructor loop does before
     * select(0).
     */
    private final TextView[] labels = new TextView[SORTS.length];
    private String sort = SORTS[0];
    private OnOrderChangeListener onOrderChangeListener;

    public GoodsListOrderByView(Context context) {
        this(context, null);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < SORTS.length; i++) {
            final int index = i;
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setPadding(0, padding, 0, padding);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is updated before the listener runs, so the listener and
                    // getSort agree on the new key.
                    select(index);
                    if (onOrderChangeListener != null) {
                        onOrderChangeListener.onOrderChange(sort);
                    }
                }
            });
            labels[i] = label;
            // Width 0 with weight 1 splits the bar into equal thirds.
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Colors the first label as selected without calling the listener, since none can have
        // been set yet.
        select(0);
    }

    private void select(int index) {
        sort = SORTS[index];
        for (int i = 0; i < labels.length; i++) {
            labels[i].setTextColor(getResources().getColor(i == index ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
        }
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        onOrderChangeListener = listener;
    }

    public String getSort() {
        return sort;
    }
}
