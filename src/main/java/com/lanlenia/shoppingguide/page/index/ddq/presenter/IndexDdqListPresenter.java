/*
 * Contract for the list of one 咚咚抢 round: initList must run before requestData loads the list, and
 * updatePosition refreshes the float bar.
 */
package com.lanlenia.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqListPresenter {
    void initList();

    /**
     * 70004 is the first load with the loading layout, 70001 the pull-to-refresh.
     */
    void requestData(int loadCode);

    /**
     * Gives this list the host's float bar; the list tells its own position/total.
     */
    void updatePosition(int position);
}
