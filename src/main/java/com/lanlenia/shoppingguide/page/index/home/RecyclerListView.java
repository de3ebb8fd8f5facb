/*
 * The view contract for a grid-style RecyclerView list inside a SwipeToLoadLayout. It exposes the
 * list's title, search, error, footer and float-button views, plus a reloadData command.
 */
package com.lanlenia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface RecyclerListView {
    Activity getActivity();

    TextView getTitleTextView();

    RecyclerView getRecyclerView();

    TextView getSearchView();

    LinearLayout getErrorLayout();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getFooterLayout();

    RelativeLayout getFloatBtnLayout();

    View getCutLineView();

    GridLayoutManager getGridLayoutManager();

    /**
     * The only command in the contract; every other member is a getter.
     */
    void reloadData();
}
