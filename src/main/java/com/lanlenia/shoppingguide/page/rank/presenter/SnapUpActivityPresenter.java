/*
 * Fills the rank screen by fetching the category list once. When the list arrives, it builds a
 * pager adapter with one list fragment and one tab title per category, then links the tab strip to
 * the pager. The view supplies the pager, the tab layout and the host activity, all read inside
 * the callback. Nothing is shown until the request answers, and a failed request only shows its
 * message as a short toast.
 */
package com.lanlenia.shoppingguide.page.rank.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lanlenia.shoppingguide.model.db.Today_Classify;
import com.lanlenia.shoppingguide.network.ApiClient;
import com.lanlenia.shoppingguide.page.rank.SnapUpActivityView;
import com.lanlenia.shoppingguide.page.rank.SnapUpListFragment;

import java.util.List;

public class SnapUpActivityPresenter implements SnapUpActivityPresenterApi {
    private final SnapUpActivityView view;

    public SnapUpActivityPresenter(SnapUpActivityView view) {
        this.view = view;
    }

    @Override
    public void initData() {
        ApiClient.get("/rank/categories", new TypeToken<List<Today_Classify>>() {
        }.getType(), new ApiClient.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(final List<Today_Classify> categories) {
                // The adapter closes over the fetched list, so the page count, each fragment's
                // category id and each title all come from the same categories; e.g. three
                // categories give three pages, and page 1 shows the second category's id and name.
                view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getBaseActivity().getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return SnapUpListFragment.newInstance(categories.get(position).getCid());
                    }

                    @Override
                    public int getCount() {
                        return categories.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return categories.get(position).getName();
                    }
                });
                // Runs after setAdapter so the tab layout sees the pager with its adapter already
                // in place.
                view.getTabLayout().setViewPager(view.getViewPager());
            }

            @Override
            public void onError(String message) {
                Toast.makeText(view.getBaseActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
