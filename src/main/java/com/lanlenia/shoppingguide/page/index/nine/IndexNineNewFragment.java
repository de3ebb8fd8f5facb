/*
 * Runs a tabbed goods page whose loading and refreshing are handed to an IndexNinePresenter, and
 * which exposes its views back through the IndexNineView getters. inflateViews builds the layout
 * and stores the swipe, coordinator and app-bar views in static fields. initViews then adds the
 * tab indicator, caches the floating-button views, ties pull-to-refresh to the app bar's offset,
 * marks the fragment prepared and calls loadData. loadData asks for the first page only while the
 * fragment is visible, prepared and its pager has no adapter. Static views are shared by every
 * instance and are cleared in onDestroyView.
 */
package com.lanlenia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.page.goods.GoodsListLoader;
import com.lanlenia.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.lanlenia.shoppingguide.page.index.nine.presenter.IndexNinePresenterImpl;
import com.lanlenia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.lanlenia.shoppingguide.ui.widget.HackyViewPager;
import com.lanlenia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.lanlenia.shoppingguide.util.PageTrackUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 9块9新版界面
 */
public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener, IndexNineView {

    /**
     * These statics hold one reference for all instances: each instance that runs inflateViews
     * overwrites them, and any instance's onDestroyView nulls them.
     */
    public static SwipeToLoadLayout swipeLayout;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * Set in initViews and read through the static getters below.
     */
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatNumLayout, floatToTopLayout;
    private static TextView floatNumCurrentText, floatNumTotalText;
    /**
     * Presenter
     */
    IndexNinePresenter presenter;
    /**
     * 页面头部自定义导航栏
     */
    private CustomTabLayout tabLayout;
    /**
     * AppBarLayout的偏移量
     */
    public static int appBarOffset = 0;

    /**
     * Returns null before any instance has run initViews, and again once its view is destroyed.
     */
    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    /**
     * The event argument is not read; only keyCode decides, returning false just for the back key.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * The tag is kept in the arguments bundle under the key "tag", which Android restores when it
     * re-creates the fragment.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initPresenter() {
        // loadData and onRefresh call presenter without a null check, so this must have run before
        // either.
        presenter = new IndexNinePresenterImpl(this);
    }

    @Override
    protected void loadData() {
        // Both flags must be true. isPrepared is set at the end of initViews just before it calls
        // this method, so a call before the views exist does nothing.
        if (userVisible && isPrepared) {
            try {
                // A pager that already has an adapter already has content, so LOAD_FIRST is
                // requested only while it has none.
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(GoodsListLoader.LOAD_FIRST);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each page start here is closed in onInvisible by StatAgent.onPageEnd, but only when
        // isStatStarted is set.
        StatAgent.onPageStart(getClass().getSimpleName() + "_\u4e5d\u5757\u4e5d");
        // The page is also reported to PageTrackUtil under a separate fixed label.
        PageTrackUtil.trackPage(getContext(), "9\u57579");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isStatStarted) {
            StatAgent.onPageEnd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public RecyclerView getNavigationView() {
        return recyclerNineNewNavigation;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    protected void initViews() {
        // The indicator layout is inflated with attachToRoot false and then added by hand, so the
        // findViewById on indicatorBase below can reach custom_smart_text_tab.
        indicatorBase.addView(LayoutInflater.from(getActivity()).
                inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14f, 14f);
        tabLayout.setScrollOffset(5);
        // Pull-to-refresh starts disabled; the offset listener below turns it on only while the
        // app bar is fully expanded.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setRefreshEnabled(false);
        // These lookups use rootView, and the lines above use swipeLayout and appBarLayout, so
        // inflateViews must have run first.
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatNumCurrentText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotalText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 with the app bar fully expanded and negative as it
                // collapses, for example -120 after scrolling it 120 px up. Refresh is therefore
                // enabled only at 0, and the offset is kept in the shared static.
                appBarOffset = verticalOffset;
                if (appBarOffset >= 0) {
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });
        // Set before the call so that loadData's isPrepared check passes this time.
        isPrepared = true;
        loadData();
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        // If two instances inflate, these statics point at the second one's views.
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public FragmentManager getPagerFragmentManager() {
        // The child manager makes the pager's pages belong to this fragment, so they follow its
        // lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the @Bind fields are null. The static views are cleared too, so they do not
        // keep the destroyed view tree and its activity.
        ButterKnife.unbind(this);
        swipeLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
        floatBtnLayout = null;
        floatNumLayout = floatToTopLayout = null;
        floatNumCurrentText = floatNumTotalText = null;
    }

    @Override
    public void onRefresh() {
        // SwipeToLoadLayout calls this only while refresh is enabled, which the offset listener
        // allows only at full expansion.
        presenter.refresh();
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        // Returns the shared static rather than a view owned by this instance, and null once any
        // instance's view is destroyed.
        return swipeLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
