/*
 * The view contract for one pager page of goods. It exposes the list, which uses
 * BetterRecyclerView rather than a plain RecyclerView, its swipe and grid managers, and its
 * search, error, footer and float-button views. It also provides the order-by bar, the title
 * layout, the reload button and a tab tag string.
 */
package com.lanlenia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanlenia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.lanlenia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface RecyclerPageView {
    Activity getActivity();

    TextView getSearchKeywordView();

    BetterRecyclerView getRecyclerView();

    TextView getSearchView();

    LinearLayout getErrorLayout();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getFooterLayout();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatCloseLayout();

    GoodsListOrderByView getOrderByView();

    View getCutLineView();

    LinearLayout getTitleLayout();

    /**
     * The reload button is exposed separately from the error layout that getErrorLayout returns.
     */
    Button getReloadButton();

    String getTabTag();

    GridLayoutManager getGridLayoutManager();
}
