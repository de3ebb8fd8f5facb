/*
 * Builds the shared goods-list page for one category. initRootView inflates the layout and finds
 * its views. initView sets a one-column GridLayoutManager and a GoodsListLoader, which drives the
 * loading, error, empty and refresh views, and then tries lazyLoad. The first load starts only
 * when the page is visible, its view exists and it has not loaded yet; onDestroyView clears that
 * flag so a rebuilt view loads again. Subclasses give the path and hand over the refresh layout
 * and float-bar views, which may belong to a host fragment. Arguments must come from cidArguments
 * so getCid can read the category.
 */
package com.lanlenia.shoppingguide.page.goods;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.ui.fragment.base.BaseFragment;
import com.lanlenia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.lanlenia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * A pager page that lists the goods of one category, loaded the first time it is shown. The page
 * says where its goods come from and which float bar it drives.
 */
public abstract class GoodsPageFragment extends BaseFragment {
    /**
     * Views found in initRootView; they stay null until it runs and are used by subclasses and by
     * hosts through the getters below.
     */
    protected BetterRecyclerView recyclerView;
    protected SwipeToLoadLayout swipeLayout;
    protected GoodsListOrderByView orderByView;
    protected LinearLayout errorLayout;
    protected LinearLayout loadingLayout;
    protected RelativeLayout emptyLayout;
    protected Button reloadButton;
    /**
     * Created in initView with one span, so the grid shows one item per row.
     */
    protected GridLayoutManager layoutManager;
    /**
     * Created in initView; every load goes through this one loader, first or refresh.
     */
    protected GoodsListLoader loader;
    /**
     * Set when the first load starts, so later visibility changes don't load again; it is reset
     * together with the view.
     */
    private boolean loaded;

    /**
     * Stores the category id under the key getCid reads; a subclass's newInstance passes this
     * bundle as the arguments.
     */
    protected static Bundle cidArguments(int cid) {
        Bundle bundle = new Bundle();
        bundle.putInt("cid", cid);
        return bundle;
    }

    protected int getCid() {
        // Needs the arguments set by cidArguments; a bundle without the key yields 0.
        return getArguments().getInt("cid");
    }

    /**
     * The goods path on the server, with its query.
     */
    protected abstract String getGoodsPath();

    /**
     * The refresh layout whose refreshing a reload ends.
     */
    protected abstract SwipeToLoadLayout getRefreshLayout();

    protected abstract RelativeLayout getFloatBtnLayout();

    protected abstract LinearLayout getFloatNumLayout();

    protected abstract LinearLayout getFloatToTopLayout();

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_goods_page, container, false);
        recyclerView = (BetterRecyclerView) rootView.findViewById(R.id.swipe_target);
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        orderByView = (GoodsListOrderByView) rootView.findViewById(R.id.goods_order_by);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.linear_error_reload);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.linear_loading);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.relative_empty_base);
        reloadButton = (Button) rootView.findViewById(R.id.btn_error_reload);
    }

    @Override
    protected void initView() {
        // A span count of 1 gives a plain list laid out as a grid; getGridLayoutManager hands this
        // instance out.
        layoutManager = new GridLayoutManager(activity, 1);
        recyclerView.setLayoutManager(layoutManager);
        // getRefreshLayout and the float-bar getters are read only once, here, and whatever they
        // return at this moment is what the loader receives.
        loader = new GoodsListLoader(activity, recyclerView, loadingLayout, errorLayout, reloadButton, emptyLayout,
                getRefreshLayout());
        loader.setFloatBar(getFloatBtnLayout(), getFloatNumLayout(), getFloatToTopLayout());
        // If the page is not yet visible this call does nothing, and the load waits for a later
        // lazyLoad call.
        lazyLoad();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the page becomes visible it sets up the float bar again, since pages of one
        // host share the same float-bar views.
        loader.showFloatBar();
    }

    @Override
    protected void lazyLoad() {
        // All three must hold. Example: a pager page built off-screen has its view but is not
        // visible, so it waits until it is shown.
        if (isVisibleToUser && isViewCreated && !loaded) {
            loaded = true;
            loader.load(getGoodsPath(), GoodsListLoader.LOAD_FIRST);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the next view of this fragment load again through lazyLoad.
        loaded = false;
    }

    /**
     * Loads the page again, ending the refresh layout's refreshing when done.
     */
    public void reloadData() {
        // The path is built anew on each call, so a subclass whose path depends on current state,
        // such as a sort, reloads with that state.
        loader.load(getGoodsPath(), GoodsListLoader.LOAD_REFRESH);
    }

    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }

    public BetterRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public LinearLayout getErrorLayout() {
        return errorLayout;
    }

    public SwipeToLoadLayout getSwipeLayout() {
        // Returns the layout the loader was given, which may be a host's and not this page's own
        // swipeLayout.
        return getRefreshLayout();
    }

    /**
     * A goods page has no search box or footer of its own.
     */
    public TextView getSearchView() {
        return null;
    }

    public LinearLayout getFooterLayout() {
        return null;
    }
}
