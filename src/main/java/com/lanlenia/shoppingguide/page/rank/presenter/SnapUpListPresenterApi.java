/*
 * Contract of one rank list's presenter: set up the loader, load or refresh the goods, and react
 * when its page is shown.
 */
package com.lanlenia.shoppingguide.page.rank.presenter;

public interface SnapUpListPresenterApi {
    void initData();

    /**
     * 70004 is the first load with the loading layout, 70001 the refresh.
     */
    void loadData(int loadCode);

    /**
     * Gives this list the activity's float bar; the list tells its own position/total.
     */
    void showPage(int position);
}
