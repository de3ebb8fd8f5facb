/*
 * Contract of the rank screen's presenter, whose one call builds the tabs and pages.
 */
package com.lanlenia.shoppingguide.page.rank.presenter;

public interface SnapUpActivityPresenterApi {
    /**
     * Loads the rank categories as tabs and one list page each.
     */
    void initData();
}
