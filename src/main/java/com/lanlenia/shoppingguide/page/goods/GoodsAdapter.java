/*
 * Binds a list of goods to rows and keeps a selection, as a set of goods ids, next to the items.
 * In normal mode a tap saves the goods as a footprint and then opens its link with ACTION_VIEW. In
 * manage mode a tap flips the row's selection and runs the onSelectChange hook. setItems,
 * setManageMode and select each change the data and redraw every row, and the owner reads the live
 * items and selection through the getters.
 */
package com.lanlenia.shoppingguide.page.goods;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.data.db.LocalDbHelper;
import com.lanlenia.shoppingguide.model.NormGoodsBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 商品列表: one row per goods. A tap records the goods in the footprints and opens its link; in
 * manage mode (favourites) a tap selects the row instead.
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.Holder> {
    private final Activity activity;
    /**
     * Owned here and refilled in place by setItems; getItems returns this same list, so callers
     * must not modify it.
     */
    private final List<NormGoodsBean> items = new ArrayList<NormGoodsBean>();
    /**
     * Holds ids rather than positions, so a selection survives a reload that reorders the rows.
     */
    private final Set<String> selectedIds = new HashSet<String>();
    private boolean manageMode;
    private Runnable onSelectChange;

    public GoodsAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<NormGoodsBean> list) {
        items.clear();
        items.addAll(list);
        // Drops selections whose goods are gone; example: selected {a, b} and a new list [b, c]
        // leaves {b}.
        selectedIds.retainAll(ids(list));
        notifyDataSetChanged();
    }

    public List<NormGoodsBean> getItems() {
        return items;
    }

    public Set<String> getSelectedIds() {
        return selectedIds;
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        // Changing mode in either direction clears the selection.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void setOnSelectChange(Runnable onSelectChange) {
        this.onSelectChange = onSelectChange;
    }

    /**
     * Selects the given goods, or unselects them.
     */
    public void select(List<NormGoodsBean> goods, boolean selected) {
        // Because the selection is a set, selecting an id twice changes nothing; select itself
        // does not run onSelectChange, so callers refresh their own counts.
        if (selected) {
            selectedIds.addAll(ids(goods));
        } else {
            selectedIds.removeAll(ids(goods));
        }
        notifyDataSetChanged();
    }

    private static Set<String> ids(List<NormGoodsBean> goods) {
        Set<String> ids = new HashSet<String>();
        for (NormGoodsBean bean : goods) {
            ids.add(bean.getId());
        }
        return ids;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final NormGoodsBean goods = items.get(position);
        holder.title.setText(goods.getTitle());
        // Shows the after-coupon price with one decimal and the coupon with none; example: price
        // 29.9 and coupon 10 give 券后¥19.9 and 券10元.
        holder.price.setText(String.format(Locale.CHINA, "券后¥%.1f", goods.getPrice() - goods.getCoupon()));
        holder.coupon.setText(String.format(Locale.CHINA, "券%.0f元", goods.getCoupon()));
        holder.sales.setText("已售" + goods.getSales());
        holder.invalid.setVisibility(goods.isInvalid() ? View.VISIBLE : View.GONE);
        holder.check.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        // Rows are recycled, so the check state is set from selectedIds on every bind instead of
        // being kept in the view.
        holder.check.setChecked(selectedIds.contains(goods.getId()));
        // A new listener on every bind captures this row's goods, so a recycled view never acts on
        // the goods it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manageMode) {
                    // Flips only this goods' id, then tells the owner so its counts can follow.
                    select(java.util.Collections.singletonList(goods), !selectedIds.contains(goods.getId()));
                    if (onSelectChange != null) {
                        onSelectChange.run();
                    }
                } else {
                    // The footprint is saved before the link is opened, so a list reread on return
                    // already shows it first.
                    LocalDbHelper.get(activity).saveFootprint(goods);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(goods.getLink())));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once per inflated row; item_goods must contain all six ids.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;
        final TextView coupon;
        final TextView sales;
        final TextView invalid;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_goods_title);
            price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            coupon = (TextView) itemView.findViewById(R.id.tv_goods_coupon);
            sales = (TextView) itemView.findViewById(R.id.tv_goods_sales);
            invalid = (TextView) itemView.findViewById(R.id.tv_goods_invalid);
            check = (CheckBox) itemView.findViewById(R.id.checkbox_goods);
        }
    }
}
