/*
 * Favourites presenter contract; init must run before loadCollectData, since the implementation
 * creates its list loader in init.
 */
package com.lanlenia.shoppingguide.page.favorite.presenter;

public interface CollectPresenter {
    /**
     * Sets the list and the manage bar up.
     */
    void init();

    /**
     * 70002 is the first load with the loading layout, 70001 visibility and pull-to-refresh.
     */
    void loadCollectData(int loadCode);
}
