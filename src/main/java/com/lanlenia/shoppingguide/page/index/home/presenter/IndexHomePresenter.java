/*
 * Backs the home tab's IndexHomeView. loadTabs fetches the categories, stores them in the static
 * todayClassifyList, builds one HomeGoodsListFragment per category into the pager and tab strip,
 * and then lets IndexHomeFragment open a pushed category. loadSearchKeyword keeps the server's
 * hint so openSearch can pass it on. loadFloatAd shows the floating image only after the image has
 * downloaded. loadTodayClassify fills the category pop's grid from the list loadTabs stored last.
 * Several steps reach IndexHomeFragment through its static methods, not through the view.
 */
package com.lanlenia.shoppingguide.page.index.home.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app1126031.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lanlenia.shoppingguide.model.db.Today_Classify;
import com.lanlenia.shoppingguide.network.ApiClient;
import com.lanlenia.shoppingguide.page.index.home.HomeGoodsListFragment;
import com.lanlenia.shoppingguide.page.index.home.IndexHomeFragment;
import com.lanlenia.shoppingguide.page.index.home.IndexHomeView;
import com.lanlenia.shoppingguide.page.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the category tabs and their pages, the search hint, the float ad and the category pop.
 */
public class IndexHomePresenter {
    /**
     * The categories in page order; IndexHomeFragment.showPushedClassify reads them.
     */
    public static List<Today_Classify> todayClassifyList = new ArrayList<Today_Classify>();
    private final IndexHomeView view;
    /**
     * Replaced by loadSearchKeyword's result; until then, openSearch sends this initial value.
     */
    private String searchKeyword = "";

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    public void loadTabs() {
        // A retry starts by hiding the error layout; no loading view is shown here.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        ApiClient.get("/classify", new TypeToken<List<Today_Classify>>() {
        }.getType(), new ApiClient.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(final List<Today_Classify> list) {
                // Each successful load replaces the list rather than merging into it;
                // loadTodayClassify and showPushedClassify read it.
                todayClassifyList = list;
                view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getChildManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        // Pages are built from the captured list when the pager asks for them:
                        // position i is category i, which is also the tab title.
                        return HomeGoodsListFragment.newInstance(list.get(position).getCid());
                    }

                    @Override
                    public int getCount() {
                        return list.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return list.get(position).getName();
                    }
                });
                view.getTabLayout().setViewPager(view.getViewPager());
                // Runs only after the list and the pages exist, so a pushed category can be found
                // among them.
                IndexHomeFragment.showPushedClassify();
            }

            @Override
            public void onError(String message) {
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                // The retry goes through IndexHomeFragment rather than this presenter, and the
                // listener is set again on each failure.
                view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IndexHomeFragment.reloadPresenterData();
                    }
                });
            }
        });
    }

    /**
     * Hides the float bar until the shown page fills it again.
     */
    public void refreshFloatBar() {
        // Only the button layout and the to-top layout are hidden; the number layout stays as it
        // is.
        IndexHomeFragment.getRelativeFloatBtn().setVisibility(View.GONE);
        IndexHomeFragment.getLinearFloatBtnToTop().setVisibility(View.GONE);
    }

    public void loadSearchKeyword() {
        ApiClient.get("/search/hint", JsonObject.class, new ApiClient.Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // The string field keyword becomes both the hint and the keyword openSearch passes
                // on; a failed request leaves the earlier values in place.
                searchKeyword = data.get("keyword").getAsString();
                view.getSearchText().setHint(searchKeyword);
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    public void loadFloatAd() {
        // Hidden until an image arrives, so a failed request or an answer without an image never
        // shows an empty ad.
        view.getFloatView().setVisibility(View.GONE);
        // Closing only hides the ad; calling loadFloatAd again can show it again when an image
        // comes back.
        view.getFloatCloseLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getFloatView().setVisibility(View.GONE);
            }
        });
        ApiClient.get("/float-ad", JsonObject.class, new ApiClient.Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // Without an image field nothing more happens, and the ad stays hidden.
                if (data.has("image")) {
                    ApiClient.getImage(data.get("image").getAsString(), new ApiClient.Callback<Bitmap>() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            view.getFloatImage().setImageBitmap(bitmap);
                            // Shown only after the bitmap is set, so the ad never appears blank.
                            view.getFloatView().setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(String message) {
                        }
                    });
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    public void loadTodayClassify() {
        // Built from todayClassifyList at call time; before loadTabs succeeds the list is empty
        // and the grid has no items.
        List<String> names = new ArrayList<String>();
        for (Today_Classify classify : todayClassifyList) {
            names.add(classify.getName());
        }
        // Grid item i is category i, the same order as the pager pages.
        view.getGridView().setAdapter(new ArrayAdapter<String>(view.getHostActivity(), R.layout.item_classify, names));
    }

    public void openSearch() {
        Intent intent = new Intent(view.getHostActivity(), SearchActivity.class);
        // Passes the current hint keyword to the search screen.
        intent.putExtra(SearchActivity.EXTRA_KEYWORD, searchKeyword);
        view.getHostActivity().startActivity(intent);
    }
}
