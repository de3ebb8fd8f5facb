/*
 * Declares what a paged host screen gives its collaborators: an indicator and a pager, loading and
 * error views with a retry button, a tab background layout, the host activity and a manager for
 * child fragments.
 */
package com.lanlenia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanlenia.shoppingguide.ui.widget.HackyViewPager;
import com.lanlenia.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqPageHost {

    RecyclerIndicatorView getIndicatorView();

    LinearLayout getLoadingLayout();

    RelativeLayout getTabBacLayout();

    LinearLayout getErrorReloadLayout();

    Button getRetryButton();

    HackyViewPager getViewPager();

    Activity getHostActivity();

    FragmentManager getChildManager();


}
