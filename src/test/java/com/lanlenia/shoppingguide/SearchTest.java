package com.lanlenia.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.page.index.aindex.IndexActivity;
import com.lanlenia.shoppingguide.page.search.AllSearchFragment;
import com.lanlenia.shoppingguide.page.search.DtkSearchFragment;
import com.lanlenia.shoppingguide.page.search.SearchActivity;
import com.lanlenia.shoppingguide.page.search.SearchResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

public class SearchTest extends AppTestBase {
    private ActivityController<SearchActivity> controller;
    private DtkSearchFragment dtk;

    /**
     * Opens the search screen from the home search box.
     */
    private void openSearch() throws Exception {
        final IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) index.findViewById(R.id.tv_search_keyword)).getHint().toString().equals("连衣裙");
            }
        });
        index.findViewById(R.id.linear_title_search_bac).performClick();
        controller = Robolectric.buildActivity(SearchActivity.class, shadowOf(index).getNextStartedActivity()).setup();
        dtk = (DtkSearchFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dtk.getFlowlayoutSearchHot().getChildCount() > 0 && dtk.getFlowlayoutSearchCategory().getChildCount() > 0;
            }
        });
    }

    /**
     * The result screen that the last search opened.
     */
    private SearchResultActivity results(String scope) throws Exception {
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(scope, intent.getStringExtra(SearchResultActivity.EXTRA_SCOPE));
        final SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shown(activity.findViewById(R.id.linear_loading));
            }
        });
        return activity;
    }

    private String firstHistoryWord() {
        return ((TextView) dtk.getFlowlayoutSearchHistory().getChildAt(0)).getText().toString();
    }

    @Test
    public void tagsRelatedWordsSearchAndHistory() throws Exception {
        openSearch();
        assertEquals("连衣裙", dtk.getEdtSearchKeyword().getHint().toString());
        assertEquals(6, dtk.getFlowlayoutSearchHot().getChildCount());
        assertEquals(4, dtk.getFlowlayoutSearchCategory().getChildCount());
        assertFalse(shown(dtk.getLinearHistoryList()));

        dtk.getEdtSearchKeyword().setText("连衣裙");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(dtk.getLayoutSearchWordRelative());
            }
        });
        assertEquals(3, dtk.getListRelativeSearchWord().getAdapter().getCount());
        dtk.getLinearRightIconSearch().performClick();
        SearchResultActivity found = results("dtk");
        assertEquals("连衣裙", ((TextView) found.findViewById(R.id.tv_goods_list_title)).getText().toString());
        assertTrue(texts(found.getWindow().getDecorView()).contains("夏季碎花连衣裙"));

        dtk.getFlowlayoutSearchHot().getChildAt(1).performClick();
        results("dtk");
        controller.pause().resume();
        assertEquals("T恤", firstHistoryWord());
        dtk.getFlowlayoutSearchHistory().getChildAt(1).performClick();
        results("dtk");
        controller.pause().resume();
        assertEquals(2, dtk.getFlowlayoutSearchHistory().getChildCount());
        assertEquals("连衣裙", firstHistoryWord());

        dtk.getLinearClearHistory().performClick();
        assertEquals(0, dtk.getFlowlayoutSearchHistory().getChildCount());
        assertFalse(shown(dtk.getLinearHistoryList()));
    }

    @Test
    public void categoryTagFindsAllOfThatCategorysGoods() throws Exception {
        openSearch();
        dtk.getFlowlayoutSearchCategory().getChildAt(0).performClick();
        RecyclerView list = (RecyclerView) results("dtk").findViewById(R.id.swipe_target);
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void wordWithNoMatchShowsEmptyLayout() throws Exception {
        openSearch();
        dtk.getEdtSearchKeyword().setText("手机");
        dtk.getLinearRightIconSearch().performClick();
        assertTrue(shown(results("dtk").findViewById(R.id.relative_empty_base)));
    }

    @Test
    public void wholeNetworkPageSearchesWithScopeAll() throws Exception {
        openSearch();
        AllSearchFragment all = (AllSearchFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
        ((EditText) all.getEdtSearchKeyword()).setText("连衣裙");
        all.getLinearRightIconSearchAll().performClick();
        assertTrue(texts(results("all").getWindow().getDecorView()).contains("网红同款连衣裙"));
    }
}
