/*
 * Drives one category's goods list on the rank screen by handing the fragment's views to a
 * GoodsListLoader and requesting that category's goods. initData must run before loadData, because
 * loadData uses the loader that initData creates.
 */
package com.lanlenia.shoppingguide.page.rank.presenter;

import com.lanlenia.shoppingguide.page.goods.GoodsListLoader;
import com.lanlenia.shoppingguide.page.rank.SnapUpListView;

public class SnapUpListPresenter implements SnapUpListPresenterApi {
    private final SnapUpListView view;
    /**
     * Created in initData and null until then, which showPage checks for.
     */
    private GoodsListLoader loader;

    public SnapUpListPresenter(SnapUpListView view) {
        this.view = view;
    }

    @Override
    public void initData() {
        loader = new GoodsListLoader(view.getHostActivity(), view.getRecyclerView(), view.getLoadingLayout(),
                view.getErrorReloadLayout(), view.getReloadButton(), view.getEmptyBaseView(), view.getSwipeToLoadLayout());
        loader.setFloatBar(view.getFloatBtnLayout(), view.getFloatNumLayout(), view.getFloatToTopLayout()).showFloatBar();
    }

    @Override
    public void loadData(int loadCode) {
        // Builds the path from the view's category id, e.g. id 5 gives "/rank/goods?cid=5";
        // loadCode passes through to the loader unchanged.
        loader.load("/rank/goods?cid=" + view.getCategoryId(), loadCode);
    }

    @Override
    public void showPage(int position) {
        if (loader != null) {
            loader.showFloatBar();
        }
    }
}
