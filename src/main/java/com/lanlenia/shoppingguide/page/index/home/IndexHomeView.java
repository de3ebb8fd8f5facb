/*
 * The view contract that IndexHomeFragment implements and passes to IndexHomePresenter as this.
 * Through it the presenter gets the fragment's widgets, its child fragment manager and its host
 * activity, without depending on the fragment class.
 */
package com.lanlenia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlenia.shoppingguide.ui.widget.DragFloatView;
import com.lanlenia.shoppingguide.ui.widget.HackyViewPager;
import com.lanlenia.shoppingguide.ui.widget.MyGridView;
import com.lanlenia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexHomeView {

    MyGridView getGridView();

    TextView getSearchText();

    ImageView getFloatImage();

    DragFloatView getFloatView();

    View getCutLine();

    Activity getHostActivity();

    /**
     * The fragment answers with getChildFragmentManager, the manager for fragments nested inside
     * it.
     */
    FragmentManager getChildManager();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getFloatCloseLayout();

}
