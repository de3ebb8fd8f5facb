/*
 * Views the whole-network search presenter reads: the host activity, the keyword box and its
 * search icon, plus a keyword text and its background.
 */
package com.lanlenia.shoppingguide.page.search;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanlenia.shoppingguide.ui.widget.CleanableEditText;

/**
 * Implemented by AllSearchFragment and handed to AllSearchPresenter.
 */
public interface AllSearchView {
    Activity getHostActivity();

    CleanableEditText getEdtSearchKeyword();

    LinearLayout getLinearSearchTvBac();

    TextView getTvSearchKeyword();

    LinearLayout getLinearRightIconSearchAll();
}
