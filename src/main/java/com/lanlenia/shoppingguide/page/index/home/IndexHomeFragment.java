/*
 * Home screen fragment: a tab strip over a pager of goods pages, a pull-down grid of categories,
 * search and footprint entries, and a floating back-to-top bar. A static IndexHomePresenter,
 * created in initPresenter, does the loading and reaches the widgets through the IndexHomeView
 * getters this class implements. initViews uses the presenter, the ButterKnife fields and the
 * views set in inflateViews, so those must all be ready first. The pager, category pop and
 * float-bar views live in static fields, which lets other classes call handleBackKey,
 * showPushedClassify and refreshFloatBar without an instance. The deployState flag and the pop
 * animations are shared between the click handlers and toggleTodayPop.
 */
package com.lanlenia.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.cache.push.PushCidCache;
import com.lanlenia.shoppingguide.model.db.Today_Classify;
import com.lanlenia.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.lanlenia.shoppingguide.page.index.aindex.IndexActivity;
import com.lanlenia.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.lanlenia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.lanlenia.shoppingguide.ui.widget.DragFloatView;
import com.lanlenia.shoppingguide.ui.widget.HackyViewPager;
import com.lanlenia.shoppingguide.ui.widget.MyGridView;
import com.lanlenia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.lanlenia.shoppingguide.util.PageTrackUtil;
import com.lanlenia.shoppingguide.util.common.DensityUtil;
import com.lanlenia.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import java.util.List;

/**
 * 首页-上新商品列表
 */

public class IndexHomeFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView {

    // 上新
    private static ImageView imgTodayDeploy;
    /**
     * These views are static, so the static helpers (back key, push handling, float bar) can reach
     * them without an instance. They are set in inflateViews, not by ButterKnife, point at the
     * most recently inflated layout, and are cleared in onDestroyView.
     */
    public static HackyViewPager viewPager;
    /**
     * Container that initViews fills with the custom tab layout at run time.
     */
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearTitleSearchBac;// 搜索功能布局
    @Bind(R.id.tv_search_keyword)
    TextView tvTitleSearchDesc;
    @Bind(R.id.linear_title_foot)
    LinearLayout linearTitleFoot;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload; // 错误重新加载
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    /**
     * Set in inflateViews and handed out through getLinearFloatBtnToTop.
     */
    private static LinearLayout linearFloatBtnToTop;
    // 点击显示列表
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.linear_tab_pick)
    LinearLayout linear_tab_pick;
    @Bind(R.id.tv_tab_pick)
    TextView tv_tab_pick;
    /**
     * This is view_cut_line, returned by the static getViewCutLine. It is a different view from
     * viewCutLineIndicator, which getCutLine returns.
     */
    private static View viewCutLine;
    private static LinearLayout linearTitleTodayNew;
    private static LinearLayout layoutTodayPop;
    private static MyGridView gridTodayDeploy;
    /**
     * toggleTodayPop calls reset on this before replacing it, so it must already hold an
     * animation. The deploy button's click handler loads one before every toggle it starts.
     */
    private static Animation deployRotateAnim; // 今日上新 导航展开按钮动画
    private static Animation popAnim;
    private static Animation popDismissAnim; // 今日上新弹窗 退出动画
    private static TextView tvTodayChoseType;
    private CustomTabLayout customTabLayout;
    /**
     * Replaced by each initPresenter call and nulled in onDestroy. The static helpers that call it
     * work only between those two points.
     */
    private static IndexHomePresenter presenter;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    /**
     * Float-bar counters exposed through static getters.
     */
    private static TextView tvFloatBtnNumCurrent, tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnNum;
    private static RelativeLayout relativeFloatBtn;
    private static View viewPopClose; // 关闭Pop
    /**
     * 0 means the category pop is collapsed and 1 means it is expanded. It is set only by
     * toggleTodayPop and initViews.
     */
    private static int deployState;
    private PageVisibilityListener visibilityListener;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    /**
     * True only while a push-opened visit is being handled, and only if the pop layout exists. It
     * goes back to false in onDestroyView.
     */
    public static boolean todayPopVisible = false;

    /**
     * These static getters return null before inflateViews runs and after onDestroyView clears the
     * fields.
     */
    public static View getViewCutLine() {
        return viewCutLine;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    /**
     * Needs a live presenter, so it must be called after initPresenter and before onDestroy.
     */
    public static void refreshFloatBar() {
        presenter.refreshFloatBar();
    }

    /**
     * Reloads the tabs, the float bar and the search keyword. Unlike initViews, it does not load
     * the float ad.
     */
    public static void reloadPresenterData() {
        presenter.loadTabs();
        presenter.refreshFloatBar();
        presenter.refreshFloatBar();
        presenter.loadSearchKeyword();
    }

    /**
     * Used when the app is opened from a push. It collapses the pop, looks for the category whose
     * cid matches the cached push cid, clears the push flag and smooth-scrolls the pager to that
     * page.
     */
    public static void showPushedClassify() {
        todayPopVisible = layoutTodayPop != null && IndexActivity.fromPush;
        if (todayPopVisible) {
            toggleTodayPop(false);
            List<Today_Classify> todayClassifyList = IndexHomePresenter.todayClassifyList;
            LogUtil.log("push-todayClassifyList-->" + todayClassifyList.size());
            int currentPage = 0;// 实际位置
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String itemCId = PushCidCache.getCid();
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    // The cid is joined to "" so it is compared as a string. The loop does not
                    // break, so with duplicate cids the last match wins. For example, cids 3, 7,
                    // 12 with cached "7" give page 1. With no match, the default page 0 is used.
                    if (("" + todayClassifyList.get(i).getCid()).equals(itemCId)) {
                        currentPage = i;
                    }
                }
            }
            LogUtil.log("push-currentPage-->" + currentPage);
            // Cleared before the jump so the push is acted on only once.
            IndexActivity.fromPush = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * Stores the title in the arguments under the key "tag".
     */
    public static IndexHomeFragment newInstance(String title) {
        Bundle arguments = new Bundle();
        arguments.putString("tag", title);
        IndexHomeFragment fragment = new IndexHomeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * 统一展开/收缩 弹窗部分
     */
    private static void toggleTodayPop(boolean isShowTodayPop) {
        // The true branch rotates the arrow 0 to 180 degrees, shows the pop and animates the grid
        // in. It also shows the chosen-type label, sets deployState to 1 and hides the float
        // button. The false branch runs only while the pop is on screen. It rotates the arrow 180
        // to 360 degrees, animates the grid out and hides the label and layout from that
        // animation's callbacks.
        if (isShowTodayPop) {
            // 开启
            deployRotateAnim.reset();
            deployRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(deployRotateAnim);
            layoutTodayPop.setVisibility(View.VISIBLE);
            popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeploy.startAnimation(popAnim);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            deployState = 1;
            // 停靠回顶部按钮隐藏
            relativeFloatBtn.setVisibility(View.GONE);
        } else {
            // 收缩
            if (layoutTodayPop.isShown()) {
                deployRotateAnim.reset();
                deployRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                imgTodayDeploy.startAnimation(deployRotateAnim);
                popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeploy.startAnimation(popAnim);
                // 退出动画
                popDismissAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                // The listener is attached after startAnimation. Animation callbacks fire on later
                // drawn frames, so the layout is still hidden only when the grid finishes sliding
                // out.
                popAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tvTodayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewPopClose.setClickable(true);
                        layoutTodayPop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // Set at once, not when the animation ends, so a tap during the dismiss animation
                // already takes the expand branch.
                deployState = 0;
            }
        }
    }

    /**
     * 切换选中状态
     *
     * @param position
     */
    private void selectPage(int position) {
        // Collapses the pop before switching, so picking a page always leaves the grid closed.
        toggleTodayPop(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * Returns true when the key is consumed. A back press is consumed only when the pop is
     * showing, which it collapses. Any other key code also returns true, for example KEYCODE_MENU.
     * layoutTodayPop must be set, so this is only valid between inflateViews and onDestroyView.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean isBack = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutTodayPop.isShown()) {
                toggleTodayPop(false);
            } else {
                isBack = false;
            }
        }
        return isBack;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    /**
     * Each new fragment replaces the shared static presenter with one bound to itself.
     */
    @Override
    public void initPresenter() {
        presenter = new IndexHomePresenter(this);
    }

    @Override
    protected void loadData() {
    }

    /**
     * Page timing starts here. onInvisible closes it only once isPrepared is set, so a hide that
     * comes before the views are prepared sends no page end.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        StatAgent.onPageStart(getClass().getSimpleName() + "_首页");
        PageTrackUtil.trackPage(getContext(), "首页");
        LogUtil.log("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        if (isPrepared) {
            StatAgent.onPageEnd();
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    /**
     * The IndexHomeView getters give the presenter the widgets it fills. This one returns the
     * static pop grid.
     */
    @Override
    public MyGridView getGridView() {
        return gridTodayDeploy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public TextView getSearchText() {
        return tvTitleSearchDesc;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public ImageView getFloatImage() {
        return imageFloatContent;
    }

    @Override
    public DragFloatView getFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public View getCutLine() {
        return viewCutLineIndicator;
    }

    /**
     * The tab layout is inflated with attachToRoot false and then added explicitly, after which
     * the custom tab strip is looked up inside it. The scroll offset is minus 28 dp converted to
     * pixels.
     */
    @Override
    protected void initViews() {
        View newIndicatorTabLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false);
        tab.addView(newIndicatorTabLayout);
        customTabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        customTabLayout.setTabTextSize(14f, 14f);
        int scrollOffset = -DensityUtil.dp2px(28.0);
        customTabLayout.setScrollOffset(scrollOffset);
        // Presenter loads run in this order: tabs, float bar, search keyword, float ad.
        presenter.loadTabs();
        presenter.refreshFloatBar();
        presenter.loadSearchKeyword();
        presenter.loadFloatAd();
        linearTitleSearchBac.setOnClickListener(this);
        linearTitleFoot.setOnClickListener(this);
        // Index Panel
        deployState = 0; // 收缩
        // Taps on the area outside the grid and on the pop layout itself both collapse the pop.
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });
        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });
        // setAnimation only attaches the loaded animation without starting it, which gives
        // toggleTodayPop something to reset. The expand path calls setupTodayGrid first, so the
        // categories are requested and the item listener is set before the pop opens.
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deployRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(deployRotateAnim);
                // 分类展开
                if (deployState == 0) {
                    setupTodayGrid();
                    toggleTodayPop(true);
                } else if (deployState == 1) {
                    toggleTodayPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        // setOnPageChangeListener holds a single listener, so setting another one on this pager
        // would replace this one. Position 0 is the 精选 page, whose label gets the highlight color.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 首页 精选
                if (position == 0) {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_goods_detail_name_lab));
                } else {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_big_title));
                }

            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // 精选
        linear_tab_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customTabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });
    }

    /**
     * 初始化今日上新分类数据
     */
    private void setupTodayGrid() {
        // Runs on every expand, so the categories are requested again each time the pop opens. The
        // grid index goes straight to selectPage, so the grid's item order must match the pager's
        // page order.
        presenter.loadTodayClassify();
        // Item Selected
        gridTodayDeploy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int index, long id) {
                selectPage(index);
                // 停靠回顶部按钮隐藏
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * Sets rootView and the static views by findViewById. A second inflation re-points the statics
     * at the newer layout.
     */
    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        rootView = inflater.inflate(R.layout.fragment_index_home, container, false);
        // Index View Pager
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        // Pop
        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeploy = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        // 点击展开部分 外层区域 关闭弹窗
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        // 回顶部 按钮
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public FragmentManager getChildManager() {
        return getChildFragmentManager();
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onDestroyView() {
        // ButterKnife fields and the static views are nulled here, so the old layout can be freed.
        super.onDestroyView();
        ButterKnife.unbind(this);
        imgTodayDeploy = null;
        viewPager = null;
        linearFloatBtnToTop = linearTitleTodayNew = layoutTodayPop = linearFloatBtnNum = null;
        viewCutLine = viewPopClose = null;
        gridTodayDeploy = null;
        tvTodayChoseType = tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
        relativeFloatBtn = null;
        // Resetting the cached push cid keeps a later showPushedClassify from matching a stale
        // cid.
        PushCidCache.setCid("-1");
        todayPopVisible = false;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static presenter holds this fragment, and through it the old layout.
        presenter = null;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return customTabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    /**
     * 打开搜索页面
     */
    private void openSearch() {
        // Logs the click, collapses the pop, then hands off to the presenter to open search.
        StatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        toggleTodayPop(false);
        // 打开搜索
        presenter.openSearch();
    }

    /**
     * 打开足迹
     */
    private void openFootprint() {
        // Logs the click, collapses the pop and starts BrowseGoodsActivity from the host activity.
        StatAgent.onEvent(activity, "linear_click_index_to_foot", "index_to_foot");
        toggleTodayPop(false);
        Intent intent = new Intent(getContext(), BrowseGoodsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Only the search bar and footprint views register this listener in initViews. Any other id
     * falls through the switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_title_search_bac:
                openSearch();
                break;

            case R.id.linear_title_foot:
                openFootprint();
                break;
        }
    }

    /**
     * Receives true from onVisible and false from onInvisible, only once a listener has been set.
     */
    public interface PageVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
