/*
 * Shows one category's snap-up goods in a vertical list and hands the loading work to
 * SnapUpListPresenter, which reads the views back through the SnapUpListView getters. The root
 * view is inflated in initRootView, fields are bound by ButterKnife in onCreateView, and initView
 * configures the list and then calls lazyLoad. lazyLoad loads only once the fragment is both
 * visible and has its view. The floating number and to-top views are not in this layout; their
 * getters read SnapUpNewActivity's static fields.
 */
package com.lanlenia.shoppingguide.page.rank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.page.goods.GoodsListLoader;
import com.lanlenia.shoppingguide.page.rank.presenter.SnapUpListPresenter;
import com.lanlenia.shoppingguide.page.rank.presenter.SnapUpListPresenterApi;
import com.lanlenia.shoppingguide.ui.fragment.base.BaseFragment;
import com.lanlenia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.lanlenia.shoppingguide.util.PageTrackUtil;
import com.lanlenia.shoppingguide.util.common.LogUtil;
import com.lanlenia.shoppingguide.util.recycler.SpaceItemDecoration;

public class SnapUpListFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, SnapUpListView {

    /**
     * Static, so one value is shared by every instance. onInvisible sets it to 0 and onPause sets
     * it to 1.
     */
    public static int fragmentVisible = 0;
    /**
     * Null until initView; getLayoutManager and the second branch of lazyLoad read it.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Created in initPresenter; lazyLoad and onRefresh call it, so it must exist before either
     * runs.
     */
    private SnapUpListPresenterApi presenter;
    /**
     * Stays -1 until initRootView reads the "cid" argument.
     */
    private int categoryId = -1;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    private int currentPage = 0;

    public SnapUpListFragment() {
        // Required empty public constructor
    }

    /**
     * The only shown way to set the "cid" argument. initRootView calls getArguments() without a
     * null check, so a fragment built with the bare constructor fails there.
     */
    public static SnapUpListFragment newInstance(int categoryId) {
        Bundle args = new Bundle();
        // The int is boxed to Integer, which lets getInt("cid") read it back. The key must match
        // the one in initRootView.
        args.putSerializable("cid", categoryId);
        SnapUpListFragment fragment = new SnapUpListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        fragmentVisible = 0;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        if (isVisibleToUser) {
        }
    }

    @Override
    protected void lazyLoad() {
        LogUtil.log("IndexDdqListFragment_lazyLoad--isVisible-->" + isVisibleToUser);
        // Both flags are needed: a visible fragment without a view has no list to fill, and a
        // built view that is off screen is left until it becomes visible.
        if (isVisibleToUser && isViewCreated) {
            // No adapter yet means nothing has been loaded, so the presenter sets up and loads
            // with code 70004. Once an adapter exists only showPage runs, given the last visible
            // row, which is -1 when no row is visible.
            if (recyclerGoodsList.getAdapter() == null) {
                if (activity != null) {
                    presenter.initData();
                    presenter.loadData(70004);
                }
            } else {
                presenter.showPage(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        // The list's own size does not depend on its contents, so item changes need no relayout of
        // the RecyclerView itself.
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(),
                10014, 5));
        // Set before the call so the check in lazyLoad can pass; if the fragment is not visible
        // yet, this call does nothing.
        isViewCreated = true;
        lazyLoad();

        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The listener stays registered, but while refresh is disabled the swipe gesture does not
        // trigger onRefresh.
        mSwipeToLoadLayout.setRefreshEnabled(false);
    }

    @Override
    public void initPresenter() {
        presenter = new SnapUpListPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view; binding then looks up each @Bind id inside that returned
        // view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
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
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * These getters return views owned by SnapUpNewActivity, so they are null if no such activity
     * has run onCreate, or after its onDestroy.
     */
    @Override
    public RelativeLayout getFloatBtnLayout() {
        return SnapUpNewActivity.getFloatBtnLayout();
    }

    @Override
    public TextView getCurrentNumView() {
        return SnapUpNewActivity.getCurrentNumView();
    }

    @Override
    public TextView getTotalNumView() {
        return SnapUpNewActivity.getTotalNumView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Page tracking and the category log run only while the fragment is visible to the user.
        if (isVisibleToUser) {
            PageTrackUtil.trackPage(getContext(), "榜单");
            LogUtil.log("SnapUpListFragment_onVisible---->" + categoryId);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void initRootView(LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_snap_up_list, container, false);
        // getInt returns 0 when the bundle has no "cid" entry.
        categoryId = getArguments().getInt("cid");
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every @Bind field is null, so getters such as getRecyclerView return null
        // until the view is created again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Unlike the first load in lazyLoad, this asks the presenter for
        // GoodsListLoader.LOAD_REFRESH.
        presenter.loadData(GoodsListLoader.LOAD_REFRESH);
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getEmptyBaseView() {
        return relativeEmptyBase;
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return SnapUpNewActivity.getFloatNumLayout();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return SnapUpNewActivity.getFloatToTopLayout();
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
    public void onPause() {
        super.onPause();
        fragmentVisible = 1;
    }
}
