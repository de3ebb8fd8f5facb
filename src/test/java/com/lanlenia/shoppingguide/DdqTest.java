/*
 * Tests the flash-sale tab. A round list from the server fills the indicator and the pager, and
 * each page is a round fragment that loads its own goods. Helpers open the tab, wait for the pager
 * adapter that shows the rounds have loaded, and select a round by tapping its indicator item
 * before waiting for its loading layout to hide. The tests cover the initial selection, an empty
 * round, refresh and error reload inside a round, pull-to-refresh rules under a collapsed header,
 * and recovery when the round list itself fails.
 */
package com.lanlenia.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.page.index.aindex.IndexActivity;
import com.lanlenia.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.lanlenia.shoppingguide.page.index.ddq.IndexDdqNewListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

public class DdqTest extends AppTestBase {
    private IndexDdqNewFragment ddq;

    private void openTab() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.tv_tab_ddq).performClick();
        ddq = (IndexDdqNewFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_ddq");
    }

    private void waitForRounds() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ddq.getViewPager().getAdapter() != null;
            }
        });
    }

    private IndexDdqNewListFragment round(int position) {
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // so a page can be found without asking the adapter; the result is null if that page has
        // not been created.
        return (IndexDdqNewListFragment) ddq.getChildManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    /**
     * Selects a round with a tap on the indicator and waits for its first load.
     */
    private IndexDdqNewListFragment showRound(int position) throws Exception {
        // The view holder exists only while the item is laid out. The tap goes through the
        // indicator's click listener to the pager, which the next line checks.
        ddq.getIndicatorView().findViewHolderForAdapterPosition(position).itemView.performClick();
        assertEquals(position, ddq.getViewPager().getCurrentItem());
        final IndexDdqNewListFragment round = round(position);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !round.getLoadingLayout().isShown();
            }
        });
        return round;
    }

    @Test
    public void roundsFillIndicatorAndPagesWithRunningRoundSelected() throws Exception {
        openTab();
        waitForRounds();
        // Six rounds are expected, the page selected at start must hold the round in state 1, and
        // the indicator must match that page.
        assertEquals(6, ddq.getViewPager().getAdapter().getCount());
        int selected = ddq.getViewPager().getCurrentItem();
        assertEquals(selected, ddq.getIndicatorView().getSelectedPosition());
        assertEquals(1, round(selected).getRushBuyRound().getState());

        IndexDdqNewListFragment round = showRound(2);
        assertEquals("10:00", round.getRushBuyRound().getTime());
        assertEquals(4, round.getRecyclerView().getAdapter().getItemCount());
        assertTrue(shown(IndexDdqNewFragment.getFloatBtnLayout()));
    }

    /**
     * A finger down then moved from fromY to toY, given to the round's touch listener.
     */
    private static void swipe(View layout, int fromY, int toY) {
        View.OnTouchListener listener = shadowOf(layout).getOnTouchListener();
        // Events go straight to the listener and skip normal dispatch, so only the listener's own
        // logic decides the result. Y grows downward, so fromY greater than toY is an upward
        // finger move.
        listener.onTouch(layout, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        listener.onTouch(layout, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, toY, 0));
        listener.onTouch(layout, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void onlyADownwardDragOnACollapsedHeaderTurnsRefreshOff() throws Exception {
        openTab();
        waitForRounds();
        IndexDdqNewListFragment round = showRound(3);
        // Collapses the header without animation; the fragment's static scrollOffset turns
        // negative once the app bar reports the move.
        IndexDdqNewFragment.getAppBarLayout().setExpanded(false, false);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return IndexDdqNewFragment.scrollOffset < 0;
            }
        });
        // Two upward drags, 800 to 200 and 800 to 700, must leave refresh allowed.
        swipe(round.getSwipeToLoadLayout(), 800, 200);
        swipe(round.getSwipeToLoadLayout(), 800, 700);
        round.getSwipeToLoadLayout().setRefreshing(true);
        assertTrue(round.getSwipeToLoadLayout().isRefreshing());
        round.getSwipeToLoadLayout().setRefreshing(false);
        // A downward drag of 100 px, from 300 to 400, must make the next setRefreshing(true) be
        // ignored.
        swipe(round.getSwipeToLoadLayout(), 300, 400);
        round.getSwipeToLoadLayout().setRefreshing(true);
        assertFalse(round.getSwipeToLoadLayout().isRefreshing());
    }

    @Test
    public void roundWithNoGoodsShowsEmptyLayout() throws Exception {
        openTab();
        waitForRounds();
        IndexDdqNewListFragment round = showRound(0);
        assertEquals("00:00", round.getRushBuyRound().getTime());
        assertTrue(shown(round.getEmptyBaseLayout()));
    }

    @Test
    public void refreshReloadsTheRoundAndItsErrorLayoutReloads() throws Exception {
        openTab();
        waitForRounds();
        final IndexDdqNewListFragment round = showRound(3);
        // A closed port makes the refresh fail; the round must then show its error layout and stop
        // refreshing.
        useServer(closedPort());
        round.getSwipeToLoadLayout().setRefreshing(true);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(round.getErrorReloadLayout());
            }
        });
        assertFalse(round.getSwipeToLoadLayout().isRefreshing());
        // With the server restored, tapping reload must bring back the round's two goods and hide
        // the error layout.
        useServer(server.getPort());
        round.getReloadButton().performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return round.getRecyclerView().getAdapter().getItemCount() == 2;
            }
        });
        assertFalse(shown(round.getErrorReloadLayout()));
    }

    @Test
    public void failedRoundsShowErrorAndRetryRecovers() throws Exception {
        // The port is closed before the tab opens, so the very first load of the round list fails.
        useServer(closedPort());
        openTab();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(ddq.getErrorReloadLayout());
            }
        });
        useServer(server.getPort());
        // Retry reloads the rounds; afterwards the error layout must be hidden and the tab
        // background layout visible.
        ddq.getRetryButton().performClick();
        waitForRounds();
        assertFalse(shown(ddq.getErrorReloadLayout()));
        assertEquals(View.VISIBLE, ddq.getTabBacLayout().getVisibility());
    }
}
