/*
 * Gives SnapUpActivityPresenter access to the host activity, its view pager and its tab layout;
 * SnapUpNewActivity implements it.
 */
package com.lanlenia.shoppingguide.page.rank;

import com.lanlenia.shoppingguide.ui.activity.base.BaseActivity;
import com.lanlenia.shoppingguide.ui.widget.HackyViewPager;
import com.lanlenia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface SnapUpActivityView {
    BaseActivity getBaseActivity();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();
}
