/*
 * Whole-network search page. The search icon and the keyboard's search action turn the typed text
 * into a word object and search it with scope "all", which saves the word to history and opens the
 * results screen.
 */
package com.lanlenia.shoppingguide.page.search.presenter;

import com.lanlenia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lanlenia.shoppingguide.page.search.AllSearchView;

/**
 * 全网搜索: searches with scope "all".
 */
public class AllSearchPresenter implements IAllSearchPresenter {
    private final AllSearchView view;

    public AllSearchPresenter(AllSearchView view) {
        this.view = view;
    }

    @Override
    public void initData() {
        SearchHelper.wireSearchBox(view.getEdtSearchKeyword(), view.getLinearRightIconSearchAll(), new SearchHelper.OnSearch() {
            @Override
            public void search(String word) {
                searchGoods(SearchHelper.word(word));
            }
        });
    }

    @Override
    public void searchGoods(Goods_Search_Hot_New word) {
        SearchHelper.searchGoods(view.getHostActivity(), word, "all");
    }

    /**
     * Takes the same path as a typed search; the pending word is searched at once.
     */
    @Override
    public void searchPendingGoods(Goods_Search_Hot_New word) {
        searchGoods(word);
    }
}
