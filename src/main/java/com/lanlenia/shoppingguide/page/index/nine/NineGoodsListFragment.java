/*
 * Adapts the shared goods page to one 9块9 category, with a path that carries only the category id.
 * It hides its own sort bar and turns off its own pull-to-refresh. It hands the loader
 * IndexNineNewFragment's static swipe layout and float-bar views instead, so one outer refresh and
 * one float bar serve every page.
 */
package com.lanlenia.shoppingguide.page.index.nine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanlenia.shoppingguide.page.goods.GoodsPageFragment;
import com.lanlenia.shoppingguide.page.index.home.RecyclerListView;

/**
 * 9块9 pager page: one category's goods at 9.9 or less. Its float bar and refresh layout are
 * IndexNineNewFragment's.
 */
public class NineGoodsListFragment extends GoodsPageFragment implements RecyclerListView {

    public static NineGoodsListFragment newInstance(int cid) {
        NineGoodsListFragment fragment = new NineGoodsListFragment();
        fragment.setArguments(cidArguments(cid));
        return fragment;
    }

    @Override
    protected String getGoodsPath() {
        // Example: cid 5 gives /nine/goods?cid=5; no sort is sent.
        return "/nine/goods?cid=" + getCid();
    }

    @Override
    protected void initView() {
        super.initView();
        // The page's own sort bar and refresh are not used: IndexNineNewFragment refreshes.
        orderByView.setVisibility(View.GONE);
        // With refresh off on the inner layout, a pull reaches only the outer swipe layout.
        swipeLayout.setRefreshEnabled(false);
    }

    @Override
    protected SwipeToLoadLayout getRefreshLayout() {
        // Read from the static field when initView runs; the loader gets whatever the field holds
        // at that moment.
        return IndexNineNewFragment.swipeLayout;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // The float-bar views are IndexNineNewFragment's static ones, so every 9块9 page drives the
        // same bar.
        return IndexNineNewFragment.getFloatBtnLayout();
    }

    @Override
    protected LinearLayout getFloatNumLayout() {
        return IndexNineNewFragment.getFloatNumLayout();
    }

    @Override
    protected LinearLayout getFloatToTopLayout() {
        return IndexNineNewFragment.getFloatToTopLayout();
    }

    @Override
    public TextView getTitleTextView() {
        return null;
    }

    @Override
    public View getCutLineView() {
        return null;
    }
}
