/*
 * Shows the user's collected goods as a child page. It inflates the collect layout and has its 34
 * view fields bound, then exposes them through the CollectView getters to a CollectPresenterImpl
 * it creates with itself as the view. Loading goes through the presenter: a first load when the
 * views are initialised, and a refresh on pull-to-refresh and each time the page becomes visible
 * to the user. On its first visible showing it opens the login screen if nobody is logged in, and
 * each visible showing is tracked under the page title.
 */
package com.lanlenia.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.page.favorite.CollectView;
import com.lanlenia.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.lanlenia.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.lanlenia.shoppingguide.page.goods.GoodsListLoader;
import com.lanlenia.shoppingguide.page.personal.login.UserLoginActivity;
import com.lanlenia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.lanlenia.shoppingguide.util.PageTrackUtil;
import com.lanlenia.shoppingguide.util.common.LogUtil;
import com.lanlenia.shoppingguide.util.common.LoginUtil;

/**
 * The fragment is its own pull-to-refresh listener and also the CollectView passed to its
 * presenter, so the presenter reaches the UI only through this object.
 */
public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener,
        CollectView {
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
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
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;
    protected d.h.b_2 stateHelper;

    /**
     * Created in initPresenter and dereferenced without a null check in initViews, onVisible and
     * onRefresh, so initPresenter must run before any of those.
     */
    private CollectPresenter presenter;

    private String title = "Title";
    /**
     * Set to true on the first checkLogin call whatever the outcome, and never reset. The login
     * screen therefore opens at most once per fragment instance, even if the user leaves it
     * without logging in.
     */
    private boolean loginChecked = false;

    /**
     * When the user is already logged in, nothing is launched. In both cases the flag is set, so
     * every later call returns at once.
     */
    private void checkLogin() {
        if (!loginChecked) {
            if (!LoginUtil.isLogin(getContext())) {
                final Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    /**
     * The tag is stored under the "tag" argument key. Because it is passed as arguments rather
     * than a field, it stays with the fragment when the system re-creates it.
     */
    public static IndexCollectFragment newInstance(String fragmentTag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", fragmentTag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The getters in this class return bound fields directly to satisfy CollectView. They return
     * null outside the bind/unbind window, so the presenter may call them only while the view
     * exists.
     */
    @Override
    public CheckBox getCollectAllCheckBox() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getCollectAllRemindText() {
        return tv_collect_all_remind;
    }

    @Override
    public LinearLayout getCollectDeleteLayout() {
        return linear_collect_delete;
    }

    @Override
    public RecyclerView getGoodsListView() {
        return recyclerGoodsList;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (userVisible) {
        }
        LogUtil.info("IndexPersonalFragment-onResume->");
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public TextView getCollectManageText() {
        return tv_collect_manage;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getInvalidCheckboxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    @Override
    public TextView getInvalidNumText() {
        return tv_collect_invalid_num;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    /**
     * Passing this gives the presenter the view getters, plus getHostActivity for starting screens
     * or getting a context.
     */
    @Override
    public void initPresenter() {
        presenter = new CollectPresenterImpl(this);
    }

    @Override
    public TextView getAllBracketLeftText() {
        return tv_collect_all_bracket1;
    }

    @Override
    protected void loadData() {
        if (dataLoaded && isPrepared) {
            try {
                dataLoaded = true;
            } catch (final Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public TextView getAllNumText() {
        return tv_collect_all_num;
    }

    /**
     * Each time the page becomes visible to the user it requests LOAD_REFRESH rather than a first
     * load, so returning to the page re-reads the list. The load is requested before checkLogin,
     * so it runs even when the login screen is about to open. Page tracking uses whatever title is
     * current at that moment.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (userVisible) {
            presenter.loadCollectData(GoodsListLoader.LOAD_REFRESH);
            LogUtil.info("IndexPersonalFragment-onVisible->");
            checkLogin();
            PageTrackUtil.trackPage(getContext(), title);
        }
    }

    @Override
    public TextView getAllBracketRightText() {
        return tv_collect_all_bracket2;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (userVisible) {
            LogUtil.info("IndexPersonalFragment-onInvisible->");
        }
    }

    /**
     * Binding uses the view that the base class returns. Every ID named in the binder must be
     * present in that view, or bind throws before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * isPrepared is set before loadData runs, because loadData tests it. The title is set
     * here, so page tracking only reports the real title after this point.
     */
    @Override
    protected void initViews() {
        isPrepared = true;
        // Registering the listener here routes pull gestures on the swipe layout to onRefresh.
        // Before this line, pulling does nothing.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        title = "我的收藏";
        tvGoodsListTitle.setText(title);
        presenter.init();
        // The initial request uses LOAD_FIRST, while onRefresh and onVisible use LOAD_REFRESH, so
        // the presenter can tell the first load from later ones.
        presenter.loadCollectData(GoodsListLoader.LOAD_FIRST);
        loadData();

    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot uses container only for layout parameters; the fragment
        // framework attaches rootView itself.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        stateHelper = new d.h.b_2();
    }

    @Override
    public void onDestroyView() {
        // Unbinding comes after the base teardown. From then on, any presenter callback that
        // reaches the getters sees null views.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Triggered by a pull on mSwipeToLoadLayout once initViews has registered this listener.
        // It requests the same reload as becoming visible.
        presenter.loadCollectData(GoodsListLoader.LOAD_REFRESH);
    }

    @Override
    public Activity getHostActivity() {
        // getActivity returns null while the fragment is not attached, so the presenter gets null
        // from here during that time.
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    @Override
    public CheckBox getInvalidCheckBox() {
        return checkbox_collect_invalid;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info("IndexPersonalFragment-onPause->");
    }

    @Override
    public TextView getInvalidRemindText() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getInvalidBracketLeftText() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getInvalidBracketRightText() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getAllCheckboxLayout() {
        return linear_all_cbx;
    }
}
