package com.lanlenia.shoppingguide.page.rank.presenter;

public interface SnapUpListPresenterApi {
    void initData();

    /**
     * 70004 is the first load with the loading layout, 70001 the refresh.
     */
    void loadData(int loadCode);

    /**
     * Shows position/total in the activity's float bar.
     */
    void showPage(int position);
}
