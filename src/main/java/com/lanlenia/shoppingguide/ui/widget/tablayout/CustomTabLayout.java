/*
 * Keeps one TextView per pager page in a horizontal LinearLayout inside the scroll view.
 * setViewPager builds the tabs from the adapter's page titles and links the two both ways: a tap
 * sets the pager's page, and the shared page listener calls selectTab, which restyles every tab
 * and scrolls the chosen one into view. The pager must already have its adapter. Tabs are built
 * only in setViewPager, so it must be called again if the page count changes.
 */
package com.lanlenia.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1126031.R;

/** Scrolling row of tab titles bound to a ViewPager. */
public class CustomTabLayout extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private float selectedTextSize = 15f;
    private float normalTextSize = 14f;
    /**
     * Added to the tab's left edge when scrolling; for example, with -100 and a tab at left 400,
     * the view scrolls to x 300.
     */
    private int scrollOffset;
    private int selectedPosition;

    /**
     * A single listener instance, so the one added to an old pager can be removed when a new pager
     * is set.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The WRAP_CONTENT width lets the row grow wider than the view, which is what makes it
        // scroll.
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds one tab per page of the pager and follows its page changes. */
    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageChangeListener);
        }
        this.pager = pager;
        // Old tabs are removed first, so a second call does not add duplicates.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, so a tap always targets the current pager.
                    CustomTabLayout.this.pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(pageChangeListener);
        // Styles the tabs for the page already showing, since no page-selected event fires for
        // that page.
        selectTab(pager.getCurrentItem());
    }

    /** Text sizes in sp of the selected and of the other tabs. */
    public void setTabTextSize(float selectedSp, float normalSp) {
        selectedTextSize = selectedSp;
        normalTextSize = normalSp;
        updateTabs();
    }

    /** Px added to the selected tab's left edge when it is scrolled into view; a negative offset keeps the tab before it in sight. */
    public void setScrollOffset(int px) {
        scrollOffset = px;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public TextView getTabView(int i) {
        return (TextView) tabsContainer.getChildAt(i);
    }

    private void selectTab(int position) {
        selectedPosition = position;
        updateTabs();
        final View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Posted so the scroll runs after layout, once the new text sizes have given
            // tab.getLeft() its final value.
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() + scrollOffset, 0);
                }
            });
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getTabCount(); i++) {
            TextView tab = getTabView(i);
            // A position outside the tab range leaves every tab unselected.
            boolean selected = i == selectedPosition;
            tab.setTextColor(getResources().getColor(selected ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : normalTextSize);
        }
    }
}
