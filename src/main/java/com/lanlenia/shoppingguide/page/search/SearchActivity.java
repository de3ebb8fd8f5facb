/*
 * Search screen with two pages in a pager under a tab strip: page 0 is the app's own search and
 * page 1 the whole-network search, each built with its scope string. BaseActivity calls initViews
 * after setting the layout, so the pager and tab layout exist when they are looked up here.
 */
package com.lanlenia.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.ui.activity.base.BaseActivity;
import com.lanlenia.shoppingguide.ui.widget.HackyViewPager;
import com.lanlenia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 搜索页: two pages, the app's search ("dtk") and the whole-network search ("all").
 */
public class SearchActivity extends BaseActivity {
    /**
     * Key of an optional keyword extra, which DtkSearchPresenter reads from this activity's intent
     * and shows as the box's hint.
     */
    public static final String EXTRA_KEYWORD = "keyword";
    private static final String[] TITLES = {"搜索", "全网搜索"};

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        HackyViewPager viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the whole-network page; getCount limits
                // positions to 0 and 1.
                return position == 0 ? DtkSearchFragment.newInstance("dtk") : AllSearchFragment.newInstance("all");
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((CustomTabLayout) findViewById(R.id.custom_smart_text_tab)).setViewPager(viewPager);
    }


}
