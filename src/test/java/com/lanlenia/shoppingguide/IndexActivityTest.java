package com.lanlenia.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.page.index.aindex.IndexActivity;
import com.lanlenia.shoppingguide.page.index.home.IndexHomeFragment;
import com.xckj.stat.sdk.agent.StatAgent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

public class IndexActivityTest extends AppTestBase {

    @Test
    public void startShowsHomeTabWithHintFromServer() throws Exception {
        final IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        final TextView search = (TextView) activity.findViewById(R.id.tv_search_keyword);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "连衣裙".equals(String.valueOf(search.getHint()))
                        && IndexHomeFragment.viewPager.getAdapter() != null;
            }
        });
        assertEquals(5, IndexHomeFragment.viewPager.getAdapter().getCount());
        System.out.println(texts(activity.getWindow().getDecorView()));
    }

    @Test
    public void switchingTabsShowsOneFragmentAndReportsPages() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.tv_tab_ddq).performClick();
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("tab_home");
        Fragment ddq = activity.getSupportFragmentManager().findFragmentByTag("tab_ddq");
        assertTrue(home.isHidden());
        assertFalse(ddq.isHidden());
        assertTrue(StatAgent.getRecords().contains("end:IndexHomeFragment_首页"));
        assertTrue(StatAgent.getRecords().contains("start:IndexDdqNewFragment_咚咚抢"));
        activity.findViewById(R.id.tv_tab_nine).performClick();
        activity.findViewById(R.id.tv_tab_collect).performClick();
        activity.findViewById(R.id.tv_tab_home).performClick();
        assertFalse(home.isHidden());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tab_collect").isHidden());
    }
}
