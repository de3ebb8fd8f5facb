package com.lanlenia.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.model.NormGoodsBean;
import com.lanlenia.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.lanlenia.shoppingguide.page.goods.GoodsAdapter;
import com.lanlenia.shoppingguide.page.index.aindex.IndexActivity;
import com.lanlenia.shoppingguide.page.index.home.HomeGoodsListFragment;
import com.lanlenia.shoppingguide.page.index.home.IndexHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

public class HomeTest extends AppTestBase {
    private IndexActivity activity;

    private void start(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return IndexHomeFragment.viewPager.getAdapter() != null;
            }
        });
    }

    private IndexHomeFragment home() {
        return (IndexHomeFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_home");
    }

    private GoodsAdapter pageGoods(int page) throws Exception {
        final HomeGoodsListFragment fragment = (HomeGoodsListFragment) home().getChildManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !fragment.getRecyclerView().isShown() || fragment.getRecyclerView().getAdapter().getItemCount() > 0;
            }
        });
        return (GoodsAdapter) fragment.getRecyclerView().getAdapter();
    }

    @Test
    public void tabsAndPagesComeFromServerSortBarResortsAndPickTabSelectsFirst() throws Exception {
        start(new Intent());
        assertEquals(5, home().getTabLayout().getTabCount());
        assertEquals("女装", home().getTabLayout().getTabView(0).getText().toString());
        home().getTabLayout().getTabView(2).performClick();
        assertEquals(2, IndexHomeFragment.viewPager.getCurrentItem());
        TextView pick = (TextView) activity.findViewById(R.id.tv_tab_pick);
        assertEquals(activity.getResources().getColor(R.color.color_big_title), pick.getCurrentTextColor());
        final GoodsAdapter goods = pageGoods(2);
        assertEquals("3001", goods.getItems().get(0).getId());
        HomeGoodsListFragment page = (HomeGoodsListFragment) home().getChildManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":2");
        ((ViewGroup) page.getOrderByView()).getChildAt(1).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return goods.getItems().get(0).getId().equals("3002");
            }
        });
        List<NormGoodsBean> items = goods.getItems();
        for (int i = 1; i < items.size(); i++) {
            assertTrue(items.get(i - 1).getSales() >= items.get(i).getSales());
        }
        activity.findViewById(R.id.linear_tab_pick).performClick();
        assertEquals(0, IndexHomeFragment.viewPager.getCurrentItem());
        assertEquals(activity.getResources().getColor(R.color.color_goods_detail_name_lab), pick.getCurrentTextColor());
    }

    @Test
    public void floatBarFollowsThePageOnScreen() throws Exception {
        start(new Intent());
        int total = pageGoods(0).getItemCount();
        RecyclerView first = (RecyclerView) activity.findViewById(R.id.swipe_target);
        first.scrollBy(0, 5000);
        home().getTabLayout().getTabView(1).performClick();
        assertEquals(String.valueOf(pageGoods(1).getItemCount()), IndexHomeFragment.getTvFloatBtnNumTotal().getText().toString());
        home().getTabLayout().getTabView(0).performClick();
        assertTrue(shown(IndexHomeFragment.getRelativeFloatBtn()));
        assertEquals(String.valueOf(total), IndexHomeFragment.getTvFloatBtnNumTotal().getText().toString());
        assertFalse(shown(IndexHomeFragment.getLinearFloatBtnNum()));
        IndexHomeFragment.getLinearFloatBtnToTop().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(first.canScrollVertically(-1));
        assertTrue(shown(IndexHomeFragment.getLinearFloatBtnNum()));
    }

    @Test
    public void categoryPopMovesPagerAndBackKeyClosesIt() throws Exception {
        start(new Intent());
        activity.findViewById(R.id.linear_today_deploy).performClick();
        assertTrue(shown(activity.findViewById(R.id.layout_today_pop)));
        GridView grid = (GridView) activity.findViewById(R.id.grid_today_deploy_pop);
        assertEquals(5, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        assertEquals(1, IndexHomeFragment.viewPager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shown(activity.findViewById(R.id.layout_today_pop)));

        activity.findViewById(R.id.linear_today_deploy).performClick();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shown(activity.findViewById(R.id.layout_today_pop)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void floatAdShowsAndCloseHidesIt() throws Exception {
        start(new Intent());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(activity.findViewById(R.id.drag_float_view_index_ad));
            }
        });
        activity.findViewById(R.id.linear_float_close).performClick();
        assertFalse(shown(activity.findViewById(R.id.drag_float_view_index_ad)));
    }

    @Test
    public void pushedCategoryOpensItsPage() throws Exception {
        start(new Intent().putExtra(IndexActivity.EXTRA_PUSH_CID, "3"));
        assertEquals(2, IndexHomeFragment.viewPager.getCurrentItem());
        assertFalse(IndexActivity.fromPush);
    }

    @Test
    public void openedGoodsIsListedInFootprint() throws Exception {
        start(new Intent());
        GoodsAdapter goods = pageGoods(0);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        list.getChildAt(1).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(goods.getItems().get(1).getLink(), link.getDataString());
        activity.findViewById(R.id.linear_title_foot).performClick();
        Intent footprint = shadowOf(activity).getNextStartedActivity();
        BrowseGoodsActivity browse = Robolectric.buildActivity(BrowseGoodsActivity.class, footprint).setup().get();
        assertTrue(texts(browse.getWindow().getDecorView()).contains(goods.getItems().get(1).getTitle()));
    }

    @Test
    public void failedLoadShowsErrorAndReloadRecovers() throws Exception {
        useServer(closedPort());
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(activity.findViewById(R.id.linear_error_reload));
            }
        });
        useServer(server.getPort());
        activity.findViewById(R.id.btn_error_reload).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return IndexHomeFragment.viewPager.getAdapter() != null;
            }
        });
        assertFalse(shown(activity.findViewById(R.id.linear_error_reload)));
        assertEquals("连衣裙", ((TextView) activity.findViewById(R.id.tv_search_keyword)).getHint().toString());
    }
}
