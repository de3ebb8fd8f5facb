/*
 * Keeps its own copy of the rounds and a selected index, shared by the widget and its inner
 * adapter; every change rebinds all items. The pager and the strip stay in step through two links:
 * a tap on an item sets the pager's current page, and the pager's page-selected callback calls
 * select(), which repaints the items and scrolls to the chosen one. Taps do nothing until
 * setViewPager has been called, because clicks are ignored while no pager is set.
 */
package com.lanlenia.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.model.RushBuyRoundBean;

import java.util.ArrayList;
import java.util.List;

/** Horizontal strip of flash-sale rounds (time over state text), bound to a ViewPager. */
public class RecyclerIndicatorView extends RecyclerView {
    /**
     * Background of unselected items; the selected item takes its background from a color resource
     * instead.
     */
    private static final int BG_NORMAL = Color.parseColor("#F5F5F5");
    private static final int TEXT_SELECTED = Color.WHITE;

    private final List<RushBuyRoundBean> rounds = new ArrayList<>();
    private ViewPager pager;
    /**
     * Index into rounds of the highlighted item; it starts at 0 and is not checked against the
     * list size.
     */
    private int selectedPosition;

    public RecyclerIndicatorView(Context context) {
        this(context, null);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new RoundAdapter());
    }

    /** Shows one item per round. */
    public void setRounds(List<RushBuyRoundBean> rounds) {
        // The caller's list is copied into the owned list, so later changes to the caller's list
        // do not reach the adapter.
        this.rounds.clear();
        this.rounds.addAll(rounds);
        getAdapter().notifyDataSetChanged();
    }

    /** Taps on items switch the pager's page; page changes select the item. */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Only page selection is observed, so scroll progress between pages does not move the
        // highlight.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /** Marks the item as selected and scrolls to it. */
    public void select(int position) {
        selectedPosition = position;
        // A full notify is needed because both the previously selected item and the newly selected
        // one change color.
        getAdapter().notifyDataSetChanged();
        scrollToPosition(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private class RoundAdapter extends Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 8 dp converted to px; the horizontal padding is twice this.
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            TextView item = new TextView(parent.getContext());
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            return new ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            RushBuyRoundBean round = rounds.get(position);
            TextView item = (TextView) holder.itemView;
            boolean selected = position == selectedPosition;
            item.setText(round.getTime() + "\n" + round.getRound_show());
            // Selected item: a colored background with white text; other items: a light grey
            // background with the title color.
            item.setBackgroundColor(selected ? getResources().getColor(R.color.color_goods_detail_name_lab) : BG_NORMAL);
            item.setTextColor(selected ? TEXT_SELECTED : getResources().getColor(R.color.color_big_title));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pager != null) {
                        // getAdapterPosition is read at click time rather than using the bound
                        // position, so the tap targets the item's current place even after the
                        // list has changed.
                        pager.setCurrentItem(holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return rounds.size();
        }
    }
}
