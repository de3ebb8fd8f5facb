/*
 * Contract for the 9块9 tab: loadData builds its categories and pages, and refresh reloads the page
 * shown.
 */
package com.lanlenia.shoppingguide.page.index.nine.presenter;

public interface IndexNinePresenter {
    /**
     * Loads the 9.9 categories into the navigation list, the tabs and one page each.
     */
    void loadData(int loadCode);

    /**
     * Reloads the current page and ends the refreshing.
     */
    void refresh();
}
