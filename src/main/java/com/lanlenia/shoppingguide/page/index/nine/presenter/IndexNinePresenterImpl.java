/*
 * Loads the 9块9 categories and builds three things from one list: a NineGoodsListFragment per
 * category kept in pages, the pager adapter and tab strip over those pages, and a horizontal
 * navigation list whose taps move the pager. The loading view covers the request. On failure, the
 * error view's button retries with LOAD_FIRST. refresh routes the pull on the tab's swipe layout
 * to the page currently shown, looking it up in pages.
 */
package com.lanlenia.shoppingguide.page.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1126031.R;
import com.google.gson.reflect.TypeToken;
import com.lanlenia.shoppingguide.model.db.Today_Classify;
import com.lanlenia.shoppingguide.network.ApiClient;
import com.lanlenia.shoppingguide.page.goods.GoodsListLoader;
import com.lanlenia.shoppingguide.page.index.nine.IndexNineView;
import com.lanlenia.shoppingguide.page.index.nine.NineGoodsListFragment;

import java.util.ArrayList;
import java.util.List;

public class IndexNinePresenterImpl implements IndexNinePresenter {
    private final IndexNineView view;
    /**
     * The fragments are created up front and held here, so refresh can call the shown page
     * directly; index i is category i and pager item i.
     */
    private final List<NineGoodsListFragment> pages = new ArrayList<NineGoodsListFragment>();

    public IndexNinePresenterImpl(IndexNineView view) {
        this.view = view;
    }

    @Override
    public void loadData(int loadCode) {
        // Both layouts are reset at the start, so a retry from the error view shows loading again.
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        ApiClient.get("/nine/categories", new TypeToken<List<Today_Classify>>() {
        }.getType(), new ApiClient.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(final List<Today_Classify> categories) {
                view.getLoadingLayout().setVisibility(View.GONE);
                // Cleared before refilling, so a reload does not add a second set of pages.
                pages.clear();
                for (Today_Classify category : categories) {
                    pages.add(NineGoodsListFragment.newInstance(category.getCid()));
                }
                view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getPagerFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return pages.get(position);
                    }

                    @Override
                    public int getCount() {
                        // The count follows pages, which match the categories one to one.
                        return pages.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        // Titles come from the categories of this response, indexed the same way
                        // as pages.
                        return categories.get(position).getName();
                    }
                });
                view.getTabLayout().setViewPager(view.getViewPager());
                // The navigation list is built from the same list, so its item i and pager item i
                // are the same category.
                setupNavigation(categories);
            }

            @Override
            public void onError(String message) {
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry always uses LOAD_FIRST, whatever code started the failed load.
                        loadData(GoodsListLoader.LOAD_FIRST);
                    }
                });
            }
        });
    }

    /**
     * The navigation list: one item per category; a tap selects its page.
     */
    private void setupNavigation(final List<Today_Classify> categories) {
        RecyclerView navigation = view.getNavigationView();
        // Horizontal and not reversed, so categories run left to right in the server's order.
        navigation.setLayoutManager(new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        navigation.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify, parent, false);
                // The item layout's width is replaced with wrap-content, so the names sit side by
                // side in the horizontal list.
                item.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(categories.get(position).getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition gives the item's position when it is tapped, not the
                        // position it was bound at.
                        view.getViewPager().setCurrentItem(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return categories.size();
            }
        });
    }

    @Override
    public void refresh() {
        // Before any categories load there is no page to reload, so the refreshing is stopped here
        // at once.
        if (pages.isEmpty()) {
            view.getSwipeLayout().setRefreshing(false);
            return;
        }
        // The pager's current item indexes pages; that page's reloadData ends the refreshing of
        // its refresh layout.
        pages.get(view.getViewPager().getCurrentItem()).reloadData();
    }
}
