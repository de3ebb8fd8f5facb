/*
 * Holds the index screen's four tab fragments in one container and switches between them by hide
 * and show, so each tab is built once and then kept. initViews records a pushed category in
 * PushCidCache and the static fromPush flag, then shows the home tab. Clicks on the bottom-bar
 * labels map by their position in TAB_IDS to showTab. The back key is first offered to the shown
 * tab's static handler.
 */
package com.lanlenia.shoppingguide.page.index.aindex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.cache.push.PushCidCache;
import com.lanlenia.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.lanlenia.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.lanlenia.shoppingguide.page.index.home.IndexHomeFragment;
import com.lanlenia.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.lanlenia.shoppingguide.ui.activity.base.BaseActivity;

/**
 * 首页框架: the four tabs (home, 咚咚抢, 9块9, favourites) behind a bottom bar, one shown at a time.
 * A push names a category in the extra "push_cid"; the home tab opens it once its tabs load.
 */
public class IndexActivity extends BaseActivity {
    public static final String EXTRA_PUSH_CID = "push_cid";
    /**
     * Static, so it outlives this activity; it is set when a pushed category arrives and never
     * cleared here.
     */
    public static boolean fromPush;
    /**
     * TAGS and TAB_IDS run in parallel: index i is the fragment tag and the bottom-bar label of
     * tab i, and newTab uses the same order.
     */
    private static final String[] TAGS = {"tab_home", "tab_ddq", "tab_nine", "tab_collect"};
    private static final int[] TAB_IDS = {R.id.tv_tab_home, R.id.tv_tab_ddq, R.id.tv_tab_nine, R.id.tv_tab_collect};
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int currentTab = -1;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_index;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        // Only a present extra counts; without it, PushCidCache and fromPush keep their values.
        String pushCid = intent.getStringExtra(EXTRA_PUSH_CID);
        if (pushCid != null) {
            PushCidCache.setCid(pushCid);
            fromPush = true;
        }
        showTab(0);
    }

    @Override
    protected void initListeners() {
        // The activity itself is the listener; onClick tells the labels apart by id.
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        // Maps the clicked id to its tab index; an id that is not in TAB_IDS shows nothing.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    /**
     * Any index above 2 falls through to the favourites tab.
     */
    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return IndexHomeFragment.newInstance(TAGS[0]);
            case 1:
                return IndexDdqNewFragment.newInstance(TAGS[1]);
            case 2:
                return IndexNineNewFragment.newInstance(TAGS[2]);
            default:
                return IndexCollectFragment.newInstance(TAGS[3]);
        }
    }

    /**
     * Hides the shown tab and shows the chosen one, adding it the first time.
     */
    private void showTab(int index) {
        // Tapping the tab already shown does nothing: no transaction and no recolouring.
        if (index == currentTab) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(manager.findFragmentByTag(TAGS[currentTab]));
        }
        // The tag finds a fragment added earlier, so a tab is created only the first time it is
        // shown and keeps its state while hidden.
        Fragment fragment = manager.findFragmentByTag(TAGS[index]);
        if (fragment == null) {
            transaction.add(R.id.index_container, newTab(index), TAGS[index]);
        } else {
            transaction.show(fragment);
        }
        // commitNow applies the change at once, so the fragment is in place before this method
        // returns.
        transaction.commitNow();
        // The chosen label gets one colour and the other three get another; for example,
        // showTab(2) marks only the 9块9 label.
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(getResources().getColor(
                    i == index ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
        }
        // Updated only after the commit, so the hide above used the tab shown before.
        currentTab = index;
    }

    /**
     * The back key goes to the shown tab first: on the home tab it closes the category pop.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // notBack true means the press is not a back press that may leave the screen; each tab's
        // handler decides this for itself.
        boolean notBack;
        if (currentTab == 0) {
            notBack = IndexHomeFragment.handleBackKey(keyCode, event);
        } else if (currentTab == 1) {
            notBack = IndexDdqNewFragment.isNotBackKey(keyCode, event);
        } else if (currentTab == 2) {
            notBack = IndexNineNewFragment.isNotBackKey(keyCode, event);
        } else {
            // The favourites tab has no handler, so a back press here leaves notBack false and
            // goes to the default handling.
            notBack = keyCode != KeyEvent.KEYCODE_BACK;
        }
        // A back press that the tab claims is swallowed here; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && notBack) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
