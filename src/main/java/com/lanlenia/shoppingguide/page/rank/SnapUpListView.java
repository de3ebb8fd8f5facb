/*
 * View contract passed to SnapUpListPresenter. It exposes the list, its layout manager, the swipe
 * layout, the loading, error and empty views, the reload button, the category id and the host
 * activity, plus the floating-button views.
 */
package com.lanlenia.shoppingguide.page.rank;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanlenia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface SnapUpListView {

    LinearLayoutManager getLayoutManager();

    /**
     * SnapUpListFragment serves the floating views from SnapUpNewActivity's statics, so they can
     * be null.
     */
    RelativeLayout getFloatBtnLayout();

    TextView getCurrentNumView();

    TextView getTotalNumView();

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    int getCategoryId();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RelativeLayout getEmptyBaseView();

    LinearLayout getFloatNumLayout();

    LinearLayout getFloatToTopLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Button getReloadButton();

}
