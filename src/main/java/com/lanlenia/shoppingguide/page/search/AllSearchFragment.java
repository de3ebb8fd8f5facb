/*
 * Runs a search screen whose header views are bound by ButterKnife and whose loading and searching
 * are done by an AllSearchPresenter, which reaches the views back through the AllSearchView
 * getters. initView wires the back button, marks the fragment prepared and calls lazyLoad, which
 * calls presenter.initData once the view also exists. On start, and on resume while
 * needsKeywordCheck is set, a KeywordHelper keyword that differs from the one saved in
 * SearchKeywordPrefs is offered in a confirm dialog whose positive button searches it.
 */
package com.lanlenia.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.data.prefs.SearchKeywordPrefs;
import com.lanlenia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lanlenia.shoppingguide.page.search.presenter.AllSearchPresenter;
import com.lanlenia.shoppingguide.page.search.presenter.IAllSearchPresenter;
import com.lanlenia.shoppingguide.ui.fragment.base.BaseFragment;
import com.lanlenia.shoppingguide.ui.widget.CleanableEditText;
import com.lanlenia.shoppingguide.ui.widget.dialog.ConfirmDialog;
import com.lanlenia.shoppingguide.util.helper.InputHelper;
import com.lanlenia.shoppingguide.util.helper.KeywordHelper;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 功能描述：全网搜索fragment
 */
public class AllSearchFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, AllSearchView {
  @Bind(R.id.linear_left_back) LinearLayout linear_left_back;
  @Bind(R.id.linear_search_keyword_bac) LinearLayout linearSearchEditBac;
  @Bind(R.id.edt_search_keyword) CleanableEditText edtSearchKeyword;
  @Bind(R.id.linear_search_keyword_tv_bac) LinearLayout linearSearchTvBac;
  @Bind(R.id.tv_search_keyword) TextView tvSearchKeyword;
  @Bind(R.id.linear_right_icon_search_all) LinearLayout linearRightIconSearchAll;
  /**
   * Created by initPresenter; lazyLoad and searchFor call it without a null check, so it must be
   * set before either runs.
   */
  private IAllSearchPresenter presenter;
  private static String TAG = AllSearchFragment.class.getSimpleName();

  /**
   * Set by onStart after its own check and cleared by onInvisible, so onResume repeats the keyword
   * check only after a start with no hide since.
   */
  private boolean  needsKeywordCheck = false;

  /**
   * 如果currentKeyword和新获取的keyword不相同，则显示对话框
   * 然后重置currentKeywrod
   */
  private void checkPendingKeyword() {
    String currentKeyword = SearchKeywordPrefs.getCurrentKeyword();
    String newKeyword = KeywordHelper.getNewKeyword();
    // A dialog shows only when the new word is non-empty and differs from the saved one;
    // currentKeyword must be non-null, since equals is called on it. Example: saved "shoes" and
    // new "bag" shows a dialog and saves "bag", so the resume check that follows sees equal words
    // and does nothing.
    if (!currentKeyword.equals(newKeyword) && newKeyword != null && !newKeyword.equals("")) {
      showKeywordDialog(newKeyword);
      SearchKeywordPrefs.setCurrentKeyword(newKeyword);
    }
  }

  public static AllSearchFragment newInstance(String categoryTag) {
    Bundle args = new Bundle();
    args.putString("category_tag", categoryTag);
    AllSearchFragment fragment = new AllSearchFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void showKeywordDialog(final String keyword) {
    // With no host activity no dialog is built, yet checkPendingKeyword still saves the word, so
    // it is not offered later.
    if (activity != null) {
      String showWord = "" + keyword + "";
      SpannableString sps = new SpannableString(showWord);
      ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(""));
      sps.setSpan(foregroundColorSpan, 6, showWord.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity);
      builder.setMessage(sps);
      // Accepting builds a search item with act 1 and the keyword as both name and describe, then
      // passes it to searchPendingGoods, skipping the search if no presenter exists.
      builder.setPositiveButton("", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
          Goods_Search_Hot_New goods_search_hot_new = new Goods_Search_Hot_New();
          goods_search_hot_new.setAct(1);
          goods_search_hot_new.setName(keyword);
          goods_search_hot_new.setDescribe(keyword);
          if (presenter != null) {
            presenter.searchPendingGoods(goods_search_hot_new);
          }
        }
      });
      builder.setNegativeButton("", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      });
      builder.create().show();
    }
  }


  /**
   * Ends the stats page only if it was visible, pairing with onPageStart in onStart, and clears
   * the flag so a later resume skips the keyword check.
   */
  @Override
  protected void onInvisible() {
    super.onInvisible();
    if (isVisibleToUser) {
      StatAgent.onPageEnd();
    }
    needsKeywordCheck = false;
  }

  @Override
  protected void lazyLoad() {
    // isPrepared is set by initView; there is no once-only guard, so every call that passes both
    // checks runs initData again.
    if (!isViewCreated || !isPrepared) {
      return;
    }
    presenter.initData();
  }

  @Override
  protected void initView() {
    linear_left_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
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
    presenter = new AllSearchPresenter(this);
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
    rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Checks first and sets the flag after, so the onResume that follows checks again, and the
    // word saved here makes that second check do nothing.
    checkPendingKeyword();
    needsKeywordCheck =true;
    StatAgent.onPageStart(TAG);
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onResume() {
    super.onResume();
    if(needsKeywordCheck){
      checkPendingKeyword();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);

  }

  public void searchFor(String searchWord) {
    // Null or empty words are ignored; the length test repeats the empty test. Example: "tea"
    // fills both header views, puts the cursor at index 3 after the last character and goes to
    // searchGoods as an act 1 item; the bound views must exist here.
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
   * These getters hand the bound views to the presenter through AllSearchView; each returns null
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
  public LinearLayout getLinearRightIconSearchAll() {
    return linearRightIconSearchAll;
  }
}
