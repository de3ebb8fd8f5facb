/*
 * Everything the app's search presenter touches on its page: the host activity and the intent that
 * launched it, and the keyword box with its search icon. It also covers three tag blocks (hot,
 * category, history), each with its flow layout, plus the clear-history button and the
 * related-word list with its container.
 */
package com.lanlenia.shoppingguide.page.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lanlenia.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implemented by DtkSearchFragment and handed to DtkSearchPresenter.
 */
public interface DtkSearchView {
    Activity getHostActivity();

    /**
     * Read for the keyword extra, which becomes the search box's hint.
     */
    Intent getHostIntent();

    CleanableEditText getEdtSearchKeyword();

    LinearLayout getLinearSearchTvBac();

    TextView getTvSearchKeyword();

    LinearLayout getLinearRightIconSearch();

    LinearLayout getLinearHotList();

    LinearLayout getLinearCategoryList();

    LinearLayout getLinearHistoryList();

    TagFlowLayout getFlowlayoutSearchHot();

    TagFlowLayout getFlowlayoutSearchCategory();

    TagFlowLayout getFlowlayoutSearchHistory();

    LinearLayout getLinearClearHistory();

    RelativeLayout getLayoutSearchWordRelative();

    ListView getListRelativeSearchWord();
}
