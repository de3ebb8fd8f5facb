/*
 * Hosts the snap-up ranking screen. initViews inflates a custom tab strip into the tab container,
 * reads the page title from the intent, and asks SnapUpActivityPresenter to set up its data
 * through the view pager and tab layout getters. onCreate publishes the view pager and the
 * floating-button views in static fields, which SnapUpListFragment reads through the static
 * getters, and onDestroy clears them. The back row closes the activity.
 */
package com.lanlenia.shoppingguide.page.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.page.rank.presenter.SnapUpActivityPresenter;
import com.lanlenia.shoppingguide.page.rank.presenter.SnapUpActivityPresenterApi;
import com.lanlenia.shoppingguide.ui.activity.base.BaseActivity;
import com.lanlenia.shoppingguide.ui.widget.HackyViewPager;
import com.lanlenia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.lanlenia.shoppingguide.util.PageTrackUtil;

public class SnapUpNewActivity extends BaseActivity implements SnapUpActivityView {

    /**
     * These statics are overwritten by each onCreate, so they hold the views of the last created
     * instance. onDestroy clears them.
     */
    public static HackyViewPager viewPager;
    private static TextView currentNumView;
    private static TextView totalNumView;
    private static LinearLayout floatNumLayout;
    private static LinearLayout floatToTopLayout;
    private static RelativeLayout floatBtnLayout;
    private CustomTabLayout tabLayout;
    private SnapUpActivityPresenterApi presenter;
    /**
     * Replaced in initViews by the "intent_title" extra, which is null when the extra is absent.
     */
    private String title = "Title";
    @Bind(R.id.linear_snap_up_back)
    LinearLayout linear_snap_up_back;
    @Bind(R.id.tv_snap_up_new_title)
    TextView tv_snap_up_new_title;
    @Bind(R.id.img_snap_up_new_title)
    ImageView img_snap_up_new_title;
    @Bind(R.id.tab)
    FrameLayout tab;

    /**
     * Static so fragments can reach the floating views without a reference to this activity; null
     * outside the span from onCreate to onDestroy.
     */
    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static TextView getCurrentNumView() {
        return currentNumView;
    }

    public static TextView getTotalNumView() {
        return totalNumView;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        // Passing tab as parent gives the inflated view matching layout params, while attachToRoot
        // false leaves the explicit addView to add it exactly once.
        View titleTabView = layoutInflater.inflate(R.layout.layout_indicator_custom_tab_snap_up, tab, false);
        tab.addView(titleTabView);
        // The tab layout is found inside the child just added, so this lookup must follow addView.
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(15.0F, 15.0F);
        title = intent.getStringExtra("intent_title");
        // Uses presenter, so initPresenter has to run before initViews.
        presenter.initData();

        // The click goes to onClick below, which closes the page for this id and ignores any
        // other.
        linear_snap_up_back.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new SnapUpActivityPresenter(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public HackyViewPager getViewPager() {
        // Returns the static field, so the result is null before onCreate's lookup or after any
        // instance's onDestroy.
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_snap_up_back:
                closePage();
                break;
            default:
                break;
        }
    }

    public void closePage() {
        finish();
    }

    /**
     * Activity创建时调用
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById returns null unless the content view holding these ids is set by the time
        // super.onCreate returns.
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        currentNumView = (TextView) findViewById(R.id.tv_float_btn_num_current);
        totalNumView = (TextView) findViewById(R.id.tv_float_btn_num_total);
        floatNumLayout = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = (RelativeLayout) findViewById(R.id.relative_float_btn);
    }

    /**
     * Activity 暂停的时候
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Activity 回复的时候
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Tracked on every resume, with the same label that SnapUpListFragment uses.
        PageTrackUtil.trackPage(getApplicationContext(),"榜单");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the statics stops them from keeping this destroyed activity's views reachable.
        viewPager = null;
        currentNumView = totalNumView = null;
        floatNumLayout = floatToTopLayout = null;
        floatBtnLayout = null;
    }

    @Override
    public int getLayoutResId() {
        // This layout must contain the ids looked up in onCreate and those bound by ButterKnife.
        return R.layout.activity_snap_up_new;
    }
}
