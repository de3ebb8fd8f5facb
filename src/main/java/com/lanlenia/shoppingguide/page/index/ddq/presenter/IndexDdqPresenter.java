/*
 * Contract for the 咚咚抢 tab: a single call loads every round and builds their pages.
 */
package com.lanlenia.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqPresenter {
    /**
     * Loads the rounds into the indicator and one list page each, selecting the running round.
     */
    void loadPageData();
}
