/*
 * Loads the list of 咚咚抢 rounds and builds the tab from it. It creates a pager with one
 * IndexDdqNewListFragment per round, links it to the host's indicator and opens it on the running
 * round. The loading layout shows while the request runs. On failure the error layout shows, and
 * its retry button calls loadPageData again.
 */
package com.lanlenia.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.lanlenia.shoppingguide.model.RushBuyRoundBean;
import com.lanlenia.shoppingguide.network.ApiClient;
import com.lanlenia.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.lanlenia.shoppingguide.page.index.ddq.IndexDdqPageHost;

import java.util.List;

public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    /**
     * The round state treated as running; a round in any other state is never preselected.
     */
    private static final int STATE_RUNNING = 1;
    private final IndexDdqPageHost host;

    public IndexDdqPresenterImpl(IndexDdqPageHost host) {
        this.host = host;
    }

    @Override
    public void loadPageData() {
        // Both layouts are reset first, so a retry after an error starts from the loading view.
        host.getLoadingLayout().setVisibility(View.VISIBLE);
        host.getErrorReloadLayout().setVisibility(View.GONE);
        ApiClient.get("/ddq/rounds", new TypeToken<List<RushBuyRoundBean>>() {
        }.getType(), new ApiClient.Callback<List<RushBuyRoundBean>>() {
            @Override
            public void onSuccess(final List<RushBuyRoundBean> rounds) {
                host.getLoadingLayout().setVisibility(View.GONE);
                host.getTabBacLayout().setVisibility(View.VISIBLE);
                host.getIndicatorView().setRounds(rounds);
                // The adapter is set before the indicator is linked to the pager below.
                host.getViewPager().setAdapter(new FragmentPagerAdapter(host.getChildManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        // Each page is built from the round at its index in the list this response
                        // delivered.
                        return IndexDdqNewListFragment.newInstance(rounds.get(position));
                    }

                    @Override
                    public int getCount() {
                        return rounds.size();
                    }
                });
                host.getIndicatorView().setViewPager(host.getViewPager());
                // The last running round wins, and if none is running the first round is chosen.
                // Example: states 0, 1, 1 give running = 2.
                int running = 0;
                for (int i = 0; i < rounds.size(); i++) {
                    if (rounds.get(i).getState() == STATE_RUNNING) {
                        running = i;
                    }
                }
                // false skips the scroll animation; the indicator is then selected to match.
                host.getViewPager().setCurrentItem(running, false);
                host.getIndicatorView().select(running);
            }

            @Override
            public void onError(String message) {
                host.getLoadingLayout().setVisibility(View.GONE);
                host.getErrorReloadLayout().setVisibility(View.VISIBLE);
                // The listener is set again on each failure, and the new one replaces the old.
                host.getRetryButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadPageData();
                    }
                });
            }
        });
    }
}
