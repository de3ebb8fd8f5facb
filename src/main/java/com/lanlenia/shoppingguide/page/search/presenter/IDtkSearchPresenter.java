/*
 * Contract of the app's search presenter, split so the tag lists and the search box are set up
 * separately and the history can be shown again on its own.
 */
package com.lanlenia.shoppingguide.page.search.presenter;

import com.lanlenia.shoppingguide.model.db.Goods_Search_Hot_New;

public interface IDtkSearchPresenter {
    /**
     * Hot words, categories and history in their tag lists.
     */
    void initData();

    /**
     * The search box: related words while typing, the search icon and action, clearing history.
     */
    void initSearchViews();

    /**
     * Shows the history again.
     */
    void refresh();

    void searchGoods(Goods_Search_Hot_New word);
}
