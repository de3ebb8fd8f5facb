/*
 * Runs a search screen: ButterKnife binds a header, a RelativeLayout with a ListView, and hot,
 * category and history sections made of a LinearLayout, TextView and TagFlowLayout each. A
 * DtkSearchPresenter fills and drives them, reaching the views through the DtkSearchView getters.
 * initView wires the back button, marks the fragment prepared and calls lazyLoad, which runs
 * initData and initSearchViews only the first time both readiness flags hold. Every onResume then
 * calls presenter.refresh.
 */
package com.lanlenia.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lanlenia.shoppingguide.page.search.presenter.DtkSearchPresenter;
import com.lanlenia.shoppingguide.page.search.presenter.IDtkSearchPresenter;
import com.lanlenia.shoppingguide.ui.fragment.base.BaseFragment;
import com.lanlenia.shoppingguide.ui.widget.CleanableEditText;
import com.lanlenia.shoppingguide.util.helper.InputHelper;
import com.xckj.stat.sdk.agent.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 功能描述：搜索页面fragment
 */
public class DtkSearchFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, DtkSearchView {

  @Bind(R.id.linear_left_back)
  LinearLayout linear_left_back;
  @Bind(R.id.linear_search_keyword_bac)
  LinearLayout linearSearchEditBac;
  @Bind(R.id.edt_search_keyword)
  CleanableEditText edtSearchKeyword;
  @Bind(R.id.linear_search_keyword_tv_bac)
  LinearLayout linearSearchTvBac;
  @Bind(R.id.tv_search_keyword)
  TextView tvSearchKeyword;
  @Bind(R.id.linear_right_icon_search)
  LinearLayout linearRightIconSearch;
  @Bind(R.id.layout_search_word_relative)
  RelativeLayout layout_search_word_relative;
  @Bind(R.id.list_relative_search_word)
  ListView list_relative_search_word;
  @Bind(R.id.search_history_scrollview)
  ScrollView searchHistoryScrollview;
  @Bind(R.id.linear_hot_list)
  LinearLayout linearHotList;
  @Bind(R.id.tv_search_hot)
  TextView tvSearchHot;
  @Bind(R.id.flowlayout_search_hot)
  TagFlowLayout flowlayoutSearchHot;
  @Bind(R.id.linear_category_list)
  LinearLayout linearCategoryList;
  @Bind(R.id.tv_search_category)
  TextView tvSearchCategory;
  @Bind(R.id.flowlayout_search_category)
  TagFlowLayout flowlayoutSearchCategory;

  /**
   * Page name passed to StatAgent.onPageStart in onStart.
   */
  private static String TAG = DtkSearchFragment.class.getSimpleName();


  @Bind(R.id.linear_history_list)
  LinearLayout linearHistoryList;
  @Bind(R.id.tv_search_history)
  TextView tvSearchHistory;
  @Bind(R.id.flowlayout_search_history)
  TagFlowLayout flowlayoutSearchHistory;
  @Bind(R.id.linear_clear_history)
  LinearLayout linearClearHistory;
  /**
   * Created by initPresenter; lazyLoad, onResume and searchFor use it without a null check, so it
   * must exist before the first of them.
   */
  private IDtkSearchPresenter presenter;
  /**
   * Here it records that the first load has run; only lazyLoad sets it, always to true, and
   * nothing clears it, so the load happens once per instance.
   */
  private boolean  needsKeywordCheck = false;
  public static DtkSearchFragment newInstance(String categoryTag) {
    Bundle args = new Bundle();
    args.putString("category_tag", categoryTag);
    DtkSearchFragment fragment = new DtkSearchFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Ends the stats page only if it was visible; hiding the page leaves the load flag alone, so no
   * reload follows.
   */
  @Override
  protected void onInvisible() {
    super.onInvisible();
    if (isVisibleToUser) {
      StatAgent.onPageEnd();
    }

  }

  @Override
  protected void lazyLoad() {
    // isPrepared comes from initView. Example: the call from initView, with the view created,
    // loads data and sets the flag; later calls return without reloading.
    if (!isViewCreated || !isPrepared) {
      return;
    }
    // only load once
    if(!needsKeywordCheck) {
      presenter.initData();
      presenter.initSearchViews();
      needsKeywordCheck = true;
    }
  }

  @Override
  protected void initView() {
    linear_left_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Hides the soft keyboard through the edit field, which is null after onDestroyView,
        // before finishing the host activity.
        if (edtSearchKeyword != null) {
          InputHelper.hideSoftInput(edtSearchKeyword, 0);
        }
        activity.finish();
      }
    });
    // Set before lazyLoad so its guard can pass on this call.
    isPrepared = true;
    lazyLoad();
  }

  @Override
  public void initPresenter() {
    presenter = new DtkSearchPresenter(this);
  }

  @Override
  public void onItemClick(int itemPosition) {

  }

  @Override
  public void onRefresh() {
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Binding the root returned by the base class fills the @Bind fields; until then the getters
    // return null.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Starts the stats page on every start; onInvisible ends it only while the page is visible.
    StatAgent.onPageStart(TAG);
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, including the first, on top of the once-only load in lazyLoad.
    presenter.refresh();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound fields, so getters return null and getSearchKeyword returns an empty string
    // after this.
    ButterKnife.unbind(this);
  }


  public void  searchFor(String searchWord) {
    // Null or empty words are ignored. Example: "tea" fills both header views, puts the cursor at
    // index 3 after the last character and sends an act 1 item with the word as name and describe
    // to searchGoods; the bound views must exist here.
    if (searchWord != null && !searchWord.equals("") && searchWord.length() > 0) {
      Goods_Search_Hot_New goods_search_hot_new = new Goods_Search_Hot_New();
      goods_search_hot_new.setAct(1);
      goods_search_hot_new.setName(searchWord);
      goods_search_hot_new.setDescribe(searchWord);
      edtSearchKeyword.setText(searchWord);
      tvSearchKeyword.setText(searchWord);
      edtSearchKeyword.setSelection(searchWord.length());
      presenter.searchGoods(goods_search_hot_new);
    }
  }

  /**
   * Returns the edit field's text trimmed, or an empty string when unbound; "  tea " gives "tea".
   */
  public String getSearchKeyword() {
    String currentKeyword = "";
    if (edtSearchKeyword != null) {
      currentKeyword = "" + edtSearchKeyword.getText().toString();
      currentKeyword = currentKeyword.trim();
    }
    return currentKeyword;
  }

  @Override
  public Activity getHostActivity() {
    return activity;
  }

  /**
   * Unlike getHostActivity, this dereferences activity, so it needs the fragment to have a host.
   */
  @Override
  public Intent getHostIntent() {
    return activity.getIntent();
  }

  /**
   * These getters give the presenter the bound views through DtkSearchView; each returns null
   * outside the bind-unbind window.
   */
  @Override
  public CleanableEditText getEdtSearchKeyword() {
    return edtSearchKeyword;
  }

  @Override
  public LinearLayout getLinearSearchTvBac() {
    return linearSearchTvBac;
  }

  @Override
  public TextView getTvSearchKeyword() {
    return tvSearchKeyword;
  }

  @Override
  public LinearLayout getLinearRightIconSearch() {
    return linearRightIconSearch;
  }

  @Override
  public LinearLayout getLinearHotList() {
    return linearHotList;
  }

  @Override
  public LinearLayout getLinearCategoryList() {
    return linearCategoryList;
  }

  @Override
  public LinearLayout getLinearHistoryList() {
    return linearHistoryList;
  }

  @Override
  public TagFlowLayout getFlowlayoutSearchHot() {
    return flowlayoutSearchHot;
  }

  @Override
  public TagFlowLayout getFlowlayoutSearchCategory() {
    return flowlayoutSearchCategory;
  }

  @Override
  public TagFlowLayout getFlowlayoutSearchHistory() {
    return flowlayoutSearchHistory;
  }

  @Override
  public LinearLayout getLinearClearHistory() {
    return linearClearHistory;
  }

  @Override
  public RelativeLayout getLayoutSearchWordRelative() {
    return layout_search_word_relative;
  }

  @Override
  public ListView getListRelativeSearchWord() {
    return list_relative_search_word;
  }
}
