/*
 * Ties one RecyclerView to a server path. load fetches a goods list with ApiClient, shows the
 * loading or error layout around the request, and fills a GoodsAdapter this class owns. The last
 * path is kept so the error layout's reload button can repeat it. Several loaders may share one
 * float bar; the to-top layout's tag names the loader that holds it, and scrolls and loads update
 * the bar only for that loader. Callers reach the rows and selection through getAdapter, and
 * setOnLoaded gives them a hook after each successful load.
 */
package com.lanlenia.shoppingguide.page.goods;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.model.NormGoodsBean;
import com.lanlenia.shoppingguide.network.ApiClient;
import com.lanlenia.shoppingguide.page.index.home.bean.HomePickGoods;

import java.util.ArrayList;

/**
 * Loads a goods list from the server into a RecyclerView, for every goods list of the app: the
 * loading layout on a first load (70002, 70004), the end of the pull-to-refresh on a refresh
 * (70001), the error layout with its reload button, the empty layout, and the float counter
 * (current/total, back to top).
 */
public class GoodsListLoader {
    public static final int LOAD_REFRESH = 70001;
    /**
     * Any code other than LOAD_REFRESH shows the loading layout, so first loads and codes such as
     * 70004 behave alike.
     */
    public static final int LOAD_FIRST = 70002;

    private final RecyclerView recyclerView;
    private final View loadingLayout;
    private final View errorLayout;
    private final View emptyLayout;
    private final SwipeToLoadLayout swipeLayout;
    private final GoodsAdapter adapter;
    private View floatBtnLayout;
    private View floatNumLayout;
    private View floatToTopLayout;
    /**
     * The last requested path, reused by the reload button.
     */
    private String path;
    private Runnable onLoaded;

    public GoodsListLoader(Activity activity, final RecyclerView recyclerView, View loadingLayout, View errorLayout,
                           View reloadButton, View emptyLayout, SwipeToLoadLayout swipeLayout) {
        this.recyclerView = recyclerView;
        this.loadingLayout = loadingLayout;
        this.errorLayout = errorLayout;
        this.emptyLayout = emptyLayout;
        this.swipeLayout = swipeLayout;
        adapter = new GoodsAdapter(activity);
        // A layout manager the page already set is kept; lastVisiblePosition casts it, so it must
        // be a LinearLayoutManager or a subclass.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        }
        recyclerView.setAdapter(adapter);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(path, LOAD_FIRST);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Runs on each scroll step and each state change, so the counter follows the list
                // and switches to the to-top button once scrolling stops.
                updatePosition(lastVisiblePosition() + 1);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                updatePosition(lastVisiblePosition() + 1);
            }
        });
    }

    /**
     * The float bar: the number layout holds tv_float_btn_num_current and tv_float_btn_num_total.
     * The pages of one screen share it; showFloatBar gives it to the list on screen.
     */
    public GoodsListLoader setFloatBar(View floatBtnLayout, View floatNumLayout, View floatToTopLayout) {
        this.floatBtnLayout = floatBtnLayout;
        this.floatNumLayout = floatNumLayout;
        this.floatToTopLayout = floatToTopLayout;
        // Returns this so it can be chained after the constructor; showFloatBar needs it to have
        // been called.
        return this;
    }

    /**
     * Gives the float bar to this list, the one on screen: the bar shows its position and total,
     * and a tap on the to-top layout scrolls it back to its start.
     */
    public void showFloatBar() {
        // Taking the tag stops the other loaders that share the bar from writing to it, since
        // updatePosition returns early when the tag is not its own loader.
        floatToTopLayout.setTag(this);
        floatToTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                // The counter is set to 1 directly, so the bar shows the first row at once.
                updatePosition(1);
            }
        });
        updatePosition(lastVisiblePosition() + 1);
    }

    /**
     * Runs after each load that succeeded.
     */
    public void setOnLoaded(Runnable onLoaded) {
        this.onLoaded = onLoaded;
    }

    public GoodsAdapter getAdapter() {
        return adapter;
    }

    public void load(String path, final int loadCode) {
        // Saved before the request, so a reload after a failure repeats the failed path.
        this.path = path;
        errorLayout.setVisibility(View.GONE);
        // A refresh already shows the pull-to-refresh spinner, so only other codes show the
        // loading layout.
        if (loadCode != LOAD_REFRESH) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        ApiClient.get(path, HomePickGoods.class, new ApiClient.Callback<HomePickGoods>() {
            @Override
            public void onSuccess(HomePickGoods data) {
                // Both outcomes hide the loading layout and stop the spinner first.
                finish();
                adapter.setItems(data.getList());
                recyclerView.setVisibility(View.VISIBLE);
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(data.getList().isEmpty() ? View.VISIBLE : View.GONE);
                }
                // The new list may be shorter or longer than the old one, so the float counter is
                // redrawn.
                updatePosition(lastVisiblePosition() + 1);
                if (onLoaded != null) {
                    onLoaded.run();
                }
            }

            @Override
            public void onError(String message) {
                finish();
                // Emptying the list keeps stale rows from outliving a failed load, and through
                // setItems it also clears their selection; only the error layout stays visible.
                adapter.setItems(new ArrayList<NormGoodsBean>());
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                ((TextView) errorLayout.findViewById(R.id.tv_error_reminder)).setText(message);
            }
        });
    }

    private void finish() {
        loadingLayout.setVisibility(View.GONE);
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Returns RecyclerView.NO_POSITION (-1) when no row is visible; callers add one and
     * updatePosition raises the result to at least 1.
     */
    private int lastVisiblePosition() {
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
    }

    /**
     * Shows position/total in the float bar while this list holds it: the number while the list
     * scrolls or rests at its start, the to-top button once it rests away from its start.
     */
    private void updatePosition(int position) {
        // Does nothing before setFloatBar has been called or while another loader holds the bar.
        if (floatBtnLayout == null || floatToTopLayout.getTag() != this) {
            return;
        }
        // Example: last visible index 9 of 40 items shows 10 / 40 while scrolling; once the list
        // stops away from its start, the number hides and the to-top button shows.
        int total = adapter.getItemCount();
        // The to-top button shows only when the list is at rest and can still scroll up, that is,
        // when its first row is not at the top.
        boolean toTop = recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && recyclerView.canScrollVertically(-1);
        // An empty list hides the whole bar.
        floatBtnLayout.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        floatNumLayout.setVisibility(toTop ? View.GONE : View.VISIBLE);
        ((TextView) floatNumLayout.findViewById(R.id.tv_float_btn_num_current)).setText(String.valueOf(Math.max(position, 1)));
        ((TextView) floatNumLayout.findViewById(R.id.tv_float_btn_num_total)).setText(String.valueOf(total));
        floatToTopLayout.setVisibility(toTop ? View.VISIBLE : View.GONE);
    }
}
