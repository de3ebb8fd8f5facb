package com.lanlenia.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.model.NormGoodsBean;
import com.lanlenia.shoppingguide.page.goods.GoodsAdapter;
import com.lanlenia.shoppingguide.page.rank.SnapUpListFragment;
import com.lanlenia.shoppingguide.page.rank.SnapUpNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

public class RankTest extends AppTestBase {

    private SnapUpListFragment page(SnapUpNewActivity activity, int position) throws Exception {
        activity.getTabLayout().getTabView(position).performClick();
        final SnapUpListFragment page = (SnapUpListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !page.getLoadingLayout().isShown();
            }
        });
        return page;
    }

    @Test
    public void categoriesBecomeTabsWithGoodsBySalesAndBackCloses() throws Exception {
        final SnapUpNewActivity activity = Robolectric.buildActivity(SnapUpNewActivity.class,
                new Intent().putExtra("intent_title", "榜单")).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getViewPager().getAdapter() != null;
            }
        });
        assertEquals(5, activity.getTabLayout().getTabCount());
        assertEquals("男装", activity.getTabLayout().getTabView(1).getText().toString());
        List<NormGoodsBean> goods = ((GoodsAdapter) page(activity, 1).getRecyclerView().getAdapter()).getItems();
        assertEquals(4, goods.size());
        for (int i = 1; i < goods.size(); i++) {
            assertTrue(goods.get(i - 1).getSales() >= goods.get(i).getSales());
        }
        assertTrue(shown(SnapUpNewActivity.getFloatBtnLayout()));

        RecyclerView first = page(activity, 0).getRecyclerView();
        first.scrollBy(0, 5000);
        page(activity, 1);
        assertEquals("4", SnapUpNewActivity.getTotalNumView().getText().toString());
        page(activity, 0);
        assertEquals(String.valueOf(first.getAdapter().getItemCount()), SnapUpNewActivity.getTotalNumView().getText().toString());
        SnapUpNewActivity.getFloatToTopLayout().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(first.canScrollVertically(-1));

        assertTrue(shown(page(activity, 4).getEmptyBaseView()));

        activity.findViewById(R.id.linear_snap_up_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedCategoryLoadSaysWhy() throws Exception {
        useServer(closedPort());
        Robolectric.buildActivity(SnapUpNewActivity.class, new Intent().putExtra("intent_title", "榜单")).setup();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }
}
