/*
 * Shows the home-page 咚咚抢 page and hands its bound views to a presenter through the
 * IndexDdqPageHost getters. inflateViews inflates the layout and stores several of its views in
 * static fields, which static getters expose. initViews then tracks the app bar offset, marks the
 * fragment prepared and calls loadData. loadData asks the presenter for page data only while the
 * fragment is visible and prepared and the view pager still has no adapter. onDestroyView unbinds
 * and clears the statics, so all getters return null afterwards.
 */
package com.lanlenia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.lanlenia.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.lanlenia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.lanlenia.shoppingguide.ui.widget.HackyViewPager;
import com.lanlenia.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.lanlenia.shoppingguide.util.PageTrackUtil;
import com.lanlenia.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 首页咚咚抢
 */
public class IndexDdqNewFragment extends BaseChildFragment
        implements IndexDdqPageHost {
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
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
     * Static, so it is shared by every instance; it holds the vertical offset last reported to the
     * listener in initViews.
     */
    public static int scrollOffset = 0;
    /**
     * These views are static and reassigned on each inflateViews, so the static getters return
     * the last inflated instance's views, or null before any inflation and after onDestroyView.
     */
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatToTopLayout;
    private static TextView floatBtnCurrentNum;
    private static TextView floatBtnTotalNum;
    private static LinearLayout floatBtnNumLayout;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    private IndexDdqPresenter presenter;

    /**
     * The tag is stored in the arguments Bundle under "tag", and Android restores arguments when
     * it re-creates the fragment.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its host and reaches the views through the
        // getters below, so it must be created before loadData calls it.
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    protected void loadData() {
        // Both flags must be true. isPrepared is set only in initViews, so earlier calls load
        // nothing.
        if (userVisible && isPrepared) {
            try {
                // An adapter already on the pager means data was loaded, so visibility changes
                // that come back do not reload it.
                if (viewpager != null && viewpager.getAdapter() == null) {
                    presenter.loadPageData();
                }
            } catch (Exception e) {
                // Failures from the presenter are only logged, and whatever loading or error views
                // are showing stay as they are.
                LogUtil.log("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The same page name is reported to all three trackers each time the page becomes visible.
        StatService.onPageStart(getActivity(), "咚咚抢");
        StatAgent.onPageStart(getClass().getSimpleName() + "_咚咚抢");
        PageTrackUtil.trackPage(getContext(), "咚咚抢");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Only the end events depend on isStatStarted; the start events in onVisible are always
        // sent, and PageTrackUtil gets no end call.
        if (isStatStarted) {
            StatService.onPageEnd(getActivity(), "咚咚抢");
            StatAgent.onPageEnd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    protected void initViews() {
        // Relies on inflateViews having already assigned appBarLayout; if it is null, this call
        // throws.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when fully expanded and negative values as it collapses.
                // Because the field is static, the most recent listener to fire overwrites it.
                scrollOffset = verticalOffset;
            }
        });


        // This must be set before the call below, or loadData skips loading.
        isPrepared = true;
        loadData();
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without being attached, because the fragment's view is added to
        // the container by the fragment manager.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        // findViewById returns null if an id is absent from the layout, and that null is then what
        // the static getters return.
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnCurrentNum = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnTotalNum = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the @Bind fields. After this the getters return null, and loadData skips loading
        // because viewpager is null. The static views are cleared too, so they do not keep the
        // destroyed view tree and its activity.
        ButterKnife.unbind(this);
        floatBtnLayout = null;
        floatToTopLayout = null;
        floatBtnCurrentNum = floatBtnTotalNum = null;
        floatBtnNumLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public RelativeLayout getTabBacLayout() {
        return relativeTabBac;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public Button getRetryButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public FragmentManager getChildManager() {
        // The child manager ties any fragments it manages to this fragment's lifecycle instead of
        // the activity's.
        return getChildFragmentManager();
    }

    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return recIndicator;
    }

    /**
     * Returns true for any key except back; the event argument is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return (keyCode != KeyEvent.KEYCODE_BACK);
    }
}
