package com.lanlenia.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.model.NormGoodsBean;
import com.lanlenia.shoppingguide.page.goods.GoodsAdapter;
import com.lanlenia.shoppingguide.page.index.aindex.IndexActivity;
import com.lanlenia.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.lanlenia.shoppingguide.page.index.nine.NineGoodsListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

public class NineTest extends AppTestBase {
    private IndexNineNewFragment nine;

    private void openTab() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.tv_tab_nine).performClick();
        nine = (IndexNineNewFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_nine");
    }

    private void waitForPages() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return nine.getViewPager().getAdapter() != null;
            }
        });
    }

    private NineGoodsListFragment page(int position) throws Exception {
        final NineGoodsListFragment page = (NineGoodsListFragment) nine.getPagerFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getRecyclerView().getAdapter().getItemCount() > 0 || shown(page.getErrorLayout());
            }
        });
        return page;
    }

    @Test
    public void categoriesFillNavigationTabsAndPagesOfNineGoods() throws Exception {
        openTab();
        waitForPages();
        assertEquals(3, nine.getViewPager().getAdapter().getCount());
        assertEquals("零食", nine.getTabLayout().getTabView(1).getText().toString());
        assertEquals(3, nine.getNavigationView().getAdapter().getItemCount());
        nine.getNavigationView().findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, nine.getViewPager().getCurrentItem());
        GoodsAdapter goods = (GoodsAdapter) page(1).getRecyclerView().getAdapter();
        assertEquals(3, goods.getItemCount());
        for (NormGoodsBean bean : goods.getItems()) {
            assertTrue(bean.getPrice() - bean.getCoupon() <= 9.9);
        }
    }

    @Test
    public void refreshReloadsTheCurrentPage() throws Exception {
        openTab();
        waitForPages();
        final NineGoodsListFragment page = page(0);
        useServer(closedPort());
        IndexNineNewFragment.swipeLayout.setRefreshing(true);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(page.getErrorLayout());
            }
        });
        assertFalse(IndexNineNewFragment.swipeLayout.isRefreshing());
    }

    @Test
    public void failedLoadShowsErrorAndReloadRecovers() throws Exception {
        useServer(closedPort());
        openTab();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(nine.getErrorReloadLayout());
            }
        });
        useServer(server.getPort());
        nine.getErrorReloadButton().performClick();
        waitForPages();
        assertFalse(shown(nine.getErrorReloadLayout()));
    }

    @Test
    public void destroyedTabLetsGoOfItsViews() throws Exception {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        controller.get().findViewById(R.id.tv_tab_nine).performClick();
        nine = (IndexNineNewFragment) controller.get().getSupportFragmentManager().findFragmentByTag("tab_nine");
        waitForPages();
        controller.pause().stop().destroy();
        assertNull(IndexNineNewFragment.swipeLayout);
        assertNull(IndexNineNewFragment.appBarLayout);
        assertNull(IndexNineNewFragment.getFloatBtnLayout());
    }
}
