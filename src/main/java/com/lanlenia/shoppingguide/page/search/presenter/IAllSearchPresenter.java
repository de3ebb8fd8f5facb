/*
 * Contract of the whole-network search presenter: wire the search box, and search a given word,
 * whether typed or offered.
 */
package com.lanlenia.shoppingguide.page.search.presenter;

import com.lanlenia.shoppingguide.model.db.Goods_Search_Hot_New;

public interface IAllSearchPresenter {
    void initData();

    void searchGoods(Goods_Search_Hot_New word);

    /**
     * Searches the keyword offered from the clipboard.
     */
    void searchPendingGoods(Goods_Search_Hot_New word);
}
