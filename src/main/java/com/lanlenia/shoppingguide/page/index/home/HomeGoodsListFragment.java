/*
 * Adapts the shared goods page to the home tab. The path carries the category id and the sort
 * chosen in orderByView, and both a sort change and a pull on the page's own swipe layout reload
 * it. The float bar and cut line come from IndexHomeFragment's static getters, so every home page
 * shares them. The RecyclerPageView getters that this page does not back return null.
 */
package com.lanlenia.shoppingguide.page.index.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanlenia.shoppingguide.page.goods.GoodsListLoader;
import com.lanlenia.shoppingguide.page.goods.GoodsPageFragment;
import com.lanlenia.shoppingguide.ui.widget.GoodsListOrderByView;

/**
 * 首页 pager page: one category's goods, sorted by the sort bar, with pull-to-refresh. The float
 * bar and cut line are IndexHomeFragment's.
 */
public class HomeGoodsListFragment extends GoodsPageFragment implements RecyclerPageView {

    public static HomeGoodsListFragment newInstance(int cid) {
        HomeGoodsListFragment fragment = new HomeGoodsListFragment();
        fragment.setArguments(cidArguments(cid));
        return fragment;
    }

    @Override
    protected String getGoodsPath() {
        // Example: cid 5 with sort s gives /goods?cid=5&sort=s. The sort is read on every call, so
        // a reload uses the current one.
        return "/goods?cid=" + getCid() + "&sort=" + orderByView.getSort();
    }

    @Override
    protected void initView() {
        // super.initView may already start the first load, before the listeners below are set.
        super.initView();
        orderByView.setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(String sort) {
                // A sort change loads with LOAD_FIRST, not as a refresh, using the path with the
                // new sort.
                loader.load(getGoodsPath(), GoodsListLoader.LOAD_FIRST);
            }
        });
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Goes through reloadData, which ends the refreshing of this page's own
                // swipeLayout, the one getRefreshLayout returns.
                reloadData();
            }
        });
    }

    @Override
    protected SwipeToLoadLayout getRefreshLayout() {
        return swipeLayout;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexHomeFragment.getRelativeFloatBtn();
    }

    @Override
    protected LinearLayout getFloatNumLayout() {
        return IndexHomeFragment.getLinearFloatBtnNum();
    }

    @Override
    protected LinearLayout getFloatToTopLayout() {
        return IndexHomeFragment.getLinearFloatBtnToTop();
    }

    @Override
    public TextView getSearchKeywordView() {
        return null;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return null;
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return orderByView;
    }

    @Override
    public View getCutLineView() {
        return IndexHomeFragment.getViewCutLine();
    }

    @Override
    public LinearLayout getTitleLayout() {
        return null;
    }

    @Override
    public Button getReloadButton() {
        return reloadButton;
    }

    @Override
    public String getTabTag() {
        // The tab tag is the category id as text, for example "5" for cid 5.
        return String.valueOf(getCid());
    }
}
