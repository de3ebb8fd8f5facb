/*
 * Drives one 咚咚抢 round's goods list through a GoodsListLoader built from the view's widgets.
 * initList creates the loader and gives it the float bar. requestData asks for the round's goods
 * by its encoded time. updatePosition only shows the float bar again.
 */
package com.lanlenia.shoppingguide.page.index.ddq.presenter;

import com.lanlenia.shoppingguide.network.ApiClient;
import com.lanlenia.shoppingguide.page.goods.GoodsListLoader;
import com.lanlenia.shoppingguide.page.index.ddq.IndexDdqListView;

public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {
    private final IndexDdqListView view;
    /**
     * Null until initList runs; requestData relies on it being set, and updatePosition checks for
     * it.
     */
    private GoodsListLoader loader;

    public IndexDdqListPresenterImpl(IndexDdqListView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        loader = new GoodsListLoader(view.getAttachedActivity(), view.getRecyclerView(), view.getLoadingLayout(),
                view.getErrorReloadLayout(), view.getReloadButton(), view.getEmptyBaseLayout(), view.getSwipeToLoadLayout());
        // The float bar is attached and shown as soon as the loader exists, before any data is
        // requested.
        loader.setFloatBar(view.getFloatBtnLayout(), view.getFloatNumLayout(), view.getFloatToTopLayout()).showFloatBar();
    }

    @Override
    public void requestData(int loadCode) {
        loader.load("/ddq/goods?round=" + ApiClient.encode(view.getRushBuyRound().getTime()), loadCode);
    }

    @Override
    public void updatePosition(int position) {
        // Before initList there is no loader, so the call does nothing.
        if (loader != null) {
            loader.showFloatBar();
        }
    }
}
