package com.lanlenia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanlenia.shoppingguide.model.RushBuyRoundBean;
import com.lanlenia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * This is what the list presenter uses to reach views. In IndexDdqNewListFragment the float bar,
 * coordinator and app bar getters return views held by IndexDdqNewFragment, not the list's own
 * views.
 */
public interface IndexDdqListView {


    /**
     * This can be null while the fragment is detached.
     */
    Activity getAttachedActivity();

    BetterRecyclerView getRecyclerView();

    RushBuyRoundBean getRushBuyRound();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatToTopLayout();

    LinearLayout getFloatNumLayout();

    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Button getReloadButton();
}
