/*
 * Shows the goods of one rush-buy round in a vertical list and hands loading, refreshing and list
 * state to a presenter. The presenter reaches the views through the IndexDdqListView getters. The
 * round arrives in the arguments from newInstance and is read back in initRootView. onCreateView
 * binds the layout views, and initView sets up the list and calls lazyLoad, which builds the list
 * and requests data only once the page is both created and visible to the user. A pull calls
 * onRefresh, and a touch listener works with the collapsing header through static members of
 * IndexDdqNewFragment.
 */
package com.lanlenia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.model.RushBuyRoundBean;
import com.lanlenia.shoppingguide.page.goods.GoodsListLoader;
import com.lanlenia.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.lanlenia.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.lanlenia.shoppingguide.ui.fragment.base.BaseFragment;
import com.lanlenia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.lanlenia.shoppingguide.util.PageTrackUtil;
import com.lanlenia.shoppingguide.util.common.LogUtil;
import com.lanlenia.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * 咚咚抢单个场次的商品列表
 */
public class IndexDdqNewListFragment extends BaseFragment
        implements OnRefreshListener, OnItemClickListener,
        IndexDdqListView {


    /**
     * These fields are filled by the view binder in onCreateView and set back to null when onDestroyView()
     * unbinds, so they are only valid between those two calls.
     */
    @Bind (R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind (R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind (R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind (R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind (R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind (R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind (R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind (R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    /**
     * Created in initPresenter. lazyLoad and onRefresh both call it, so it must exist before
     * either runs.
     */
    private IndexDdqListPresenter presenter;

    /**
     * Built in initView and shared with the presenter through getLayoutManager. lazyLoad reads its
     * last visible position on later visits.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * Starts as an empty bean so the getters never return null before initRootView replaces it
     * with the bean passed to newInstance.
     */
    private RushBuyRoundBean rushBuyRound = new RushBuyRoundBean();

    private int pageIndex = 0;

    /**
     * This is static, so every round's list fragment shares it. onPause() sets it to 1 and onResume() sets it
     * to 0.
     */
    public static int sResumedState = 0;


    /**
     * The round travels in the fragment arguments under "rushBuyRound", so it survives recreation.
     * initRootView reads the same key back, and the two keys must stay equal.
     */
    public static IndexDdqNewListFragment newInstance
            (RushBuyRoundBean rushBuyRound) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("rushBuyRound", rushBuyRound);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onResume() {
        super.onResume();
        sResumedState = 0;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();

        if (!isPrepared || rushBuyRound.getRound_show() == null) {
            return;
        }

    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold, so a page created off screen waits until it is shown. With no
        // adapter yet, the list is built and the first request is sent. On a later visit only the
        // last visible position goes to the presenter. For example, returning to a round whose
        // last visible item is 12 runs only updatePosition(12), with no new request.
        if (isVisibleToUser && isViewCreated) {
            if (recyclerGoodsList.getAdapter() == null) {
                // Without an attached activity nothing is set up and the adapter stays null, so a
                // later lazyLoad call takes this branch again.
                if (activity != null) {
                    presenter.initList();
                    presenter.requestData(70004);
                }
            } else {
                presenter.updatePosition(linearLayoutManager.findLastVisibleItemPosition());
            }

        }

    }

    @Override
    protected void initView() {
        /**
        * 初始化 RecyclerView
        * */
        recyclerGoodsList.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(linearLayoutManager);

        // RecyclerView添加 Divider
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), SpaceItemDecoration.LIST_TYPE_DDQ, 15));

        // This must be set before the lazyLoad call below, or its check fails and the first
        // request never runs.
        isViewCreated = true;

        lazyLoad();

        mSwipeToLoadLayout.setOnRefreshListener(this);

        // 向下滑动时：顶部已收起则先展开并禁用下拉刷新，否则允许下拉刷新
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Raw screen coordinates are not affected by this view moving while the header
                // collapses or expands.
                int x = (int) motionEvent.getRawX();
                int y = (int) motionEvent.getRawY();

                switch (motionEvent.getAction()) {

                    // A new gesture starts from where the finger goes down, not where the last one ended.
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = x;
                        lastTouchY = y;
                        break;

                    case MotionEvent.ACTION_MOVE:

                        int deltaX = x - lastTouchX;
                        int deltaY = y - lastTouchY;
                        // Storing the point on every move makes each delta cover one event, not
                        // the whole gesture. For example, y 400 before and 430 now gives deltaY
                        // 30, a downward move.
                        lastTouchX = x;
                        lastTouchY = y;
                        // A positive delta means the finger moves down. A negative scrollOffset
                        // means the header is at least partly collapsed.
                        if (deltaY > 0) {
                            // While the header is collapsed, a downward drag expands the app bar
                            // with animation and blocks refresh, so the pull reopens the header
                            // instead of reloading. Once scrollOffset is zero or above, refresh is
                            // allowed again.
                            if (IndexDdqNewFragment.scrollOffset < 0){
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            }else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.log("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + deltaY);
                        break;

                    default:
                        break;

                }

                // Returning false leaves the event unconsumed, so the layout's own touch handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void initPresenter() {
        // The fragment itself is passed as the view, so the presenter reaches this round's list,
        // layouts and bean through the getters below.
        presenter = new IndexDdqListPresenterImpl(this);
    }

    @Override
    public Activity getAttachedActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRushBuyRound() {
        return rushBuyRound;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return linearLayoutManager;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexDdqNewFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexDdqNewFragment.getFloatToTopLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexDdqNewFragment.getFloatBtnNumLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the base class produces the root view, because every lookup searches
        // that view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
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
    public Button getReloadButton() {
        return btnErrorReload;
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // Tracking happens only after the fragment is prepared and only for a round with a show
        // value.
        if (!isPrepared) {
            return;
        }
        if (rushBuyRound.getRound_show() != null) {
            PageTrackUtil.trackPage(getContext(), "\u549a\u549a\u62a2");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initRootView(LayoutInflater inflater,
                                 ViewGroup container,
                                 Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate
                (R.layout.fragment_index_ddq_new_list, container, false);
        // Replaces the empty default bean. The cast relies on newInstance having stored a
        // RushBuyRoundBean under this key.
        rushBuyRound = (RushBuyRoundBean) getArguments().getSerializable("rushBuyRound");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown. From here on the bound fields are null until the next
        // onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // A pull asks the presenter for a refresh load, while the first load in lazyLoad passes
        // its own numeric code.
        presenter.requestData(GoodsListLoader.LOAD_REFRESH);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is shared by all rounds, so it only shows whether the list that was paused or
        // resumed last is paused.
        sResumedState = 1;
    }

    /**
     * The last raw touch point seen by the listener set in initView. It is reset on each
     * ACTION_DOWN and advanced on each ACTION_MOVE.
     */
    int lastTouchX = 0;
    int lastTouchY = 0;

}
