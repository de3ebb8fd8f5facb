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
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
        int before = StatAgent.getRecords().size();
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        controller.pause().resume();
        IndexActivity activity = controller.get();
        activity.findViewById(R.id.tv_tab_ddq).performClick();
        List<String> pages = new ArrayList<String>();
        for (String record : StatAgent.getRecords().subList(before, StatAgent.getRecords().size())) {
            if (!record.startsWith("event:")) {
                pages.add(record);
            }
        }
        assertEquals(Arrays.asList("start:IndexHomeFragment_首页", "end:IndexHomeFragment_首页", "start:IndexHomeFragment_首页",
                "end:IndexHomeFragment_首页", "start:IndexDdqNewFragment_咚咚抢"), pages);
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("tab_home");
        Fragment ddq = activity.getSupportFragmentManager().findFragmentByTag("tab_ddq");
        assertTrue(home.isHidden());
        assertFalse(ddq.isHidden());
        activity.findViewById(R.id.tv_tab_nine).performClick();
        activity.findViewById(R.id.tv_tab_collect).performClick();
        activity.findViewById(R.id.tv_tab_home).performClick();
        assertFalse(home.isHidden());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tab_collect").isHidden());
    }
}
