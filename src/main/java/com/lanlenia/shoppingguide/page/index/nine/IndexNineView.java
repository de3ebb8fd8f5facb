/*
 * Describes the 9块9 tab's views as its presenter needs them: the navigation list, tab strip and
 * pager for the categories, the loading and error views with their retry button, the swipe layout
 * whose refreshing is ended, and the fragment manager the pager's adapter uses.
 */
package com.lanlenia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanlenia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * Implemented by IndexNineNewFragment and handed to IndexNinePresenterImpl.
 */
public interface IndexNineView {
    RecyclerView getNavigationView();

    CustomTabLayout getTabLayout();

    ViewPager getViewPager();

    LinearLayout getErrorReloadLayout();

    Activity getHostActivity();

    FragmentManager getPagerFragmentManager();

    SwipeToLoadLayout getSwipeLayout();

    FrameLayout getIndicatorBase();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();
}
