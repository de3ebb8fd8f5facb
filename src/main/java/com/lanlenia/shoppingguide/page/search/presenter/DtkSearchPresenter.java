/*
 * Runs the app's own search page. initData sets the launching keyword as the hint, fetches hot
 * words and categories into their tag blocks and shows the stored history. initSearchViews wires
 * the box, the related-word lookup while typing, the related list and history clearing. Every tag,
 * related word or typed word ends in searchGoods, which hides the related list and hands off to
 * SearchHelper with scope "dtk".
 */
package com.lanlenia.shoppingguide.page.search.presenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1126031.R;
import com.google.gson.reflect.TypeToken;
import com.lanlenia.shoppingguide.data.db.LocalDbHelper;
import com.lanlenia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lanlenia.shoppingguide.network.ApiClient;
import com.lanlenia.shoppingguide.page.search.DtkSearchView;
import com.lanlenia.shoppingguide.page.search.SearchActivity;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 搜索: hot words, categories and history as tags, related words while typing; searches with
 * scope "dtk".
 */
public class DtkSearchPresenter implements IDtkSearchPresenter {
    private final DtkSearchView view;

    public DtkSearchPresenter(DtkSearchView view) {
        this.view = view;
    }

    @Override
    public void initData() {
        String hint = view.getHostIntent().getStringExtra(SearchActivity.EXTRA_KEYWORD);
        // Only a non-empty extra replaces the hint, so a missing or empty keyword keeps the
        // layout's own hint.
        if (hint != null && hint.length() > 0) {
            view.getEdtSearchKeyword().setHint(hint);
        }
        // Each request fills or hides only its own block, so the order in which their answers come
        // back does not matter.
        loadTags("/search/hot", view.getFlowlayoutSearchHot(), view.getLinearHotList());
        loadTags("/search/categories", view.getFlowlayoutSearchCategory(), view.getLinearCategoryList());
        refresh();
    }

    /**
     * Fetches a list of words from path; success shows them as tags in layout, and any error hides
     * block rather than leaving an empty section.
     */
    private void loadTags(String path, final TagFlowLayout layout, final View block) {
        ApiClient.get(path, new TypeToken<List<Goods_Search_Hot_New>>() {
        }.getType(), new ApiClient.Callback<List<Goods_Search_Hot_New>>() {
            @Override
            public void onSuccess(List<Goods_Search_Hot_New> words) {
                showTags(layout, block, words);
            }

            @Override
            public void onError(String message) {
                block.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A tap on a tag searches its word; an empty list hides its block.
     */
    private void showTags(TagFlowLayout layout, View block, final List<Goods_Search_Hot_New> words) {
        // A block is hidden for an empty list and shown otherwise, so a history emptied by
        // clearing disappears on refresh.
        block.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        // Each call installs a fresh adapter and click listener over the given list, replacing any
        // earlier ones, which is how refresh swaps in the new history.
        layout.setAdapter(new TagAdapter<Goods_Search_Hot_New>(words) {
            @Override
            public View getView(TagFlowLayout parent, int position, Goods_Search_Hot_New word) {
                TextView tag = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag, parent, false);
                tag.setText(word.getName());
                return tag;
            }
        });
        layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View tag, int position, TagFlowLayout parent) {
                searchGoods(words.get(position));
                return true;
            }
        });
    }

    @Override
    public void initSearchViews() {
        SearchHelper.wireSearchBox(view.getEdtSearchKeyword(), view.getLinearRightIconSearch(), new SearchHelper.OnSearch() {
            @Override
            public void search(String word) {
                searchGoods(SearchHelper.word(word));
            }
        });
        view.getEdtSearchKeyword().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, asks for related words; the trimmed text
                // decides, so spaces alone count as empty.
                loadRelatedWords(s.toString().trim());
            }
        });
        view.getListRelativeSearchWord().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // The list's adapter holds plain strings, so the item is cast and wrapped as a
                // word object.
                searchGoods(SearchHelper.word((String) parent.getItemAtPosition(position)));
            }
        });
        view.getLinearClearHistory().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalDbHelper.get(view.getHostActivity()).clearSearchHistory();
                // Re-reads the now-cleared history so that its tag block hides.
                refresh();
            }
        });
    }

    private void loadRelatedWords(final String keyword) {
        // An empty keyword hides the related list without making a request.
        if (keyword.length() == 0) {
            view.getLayoutSearchWordRelative().setVisibility(View.GONE);
            return;
        }
        ApiClient.get("/search/related?kw=" + ApiClient.encode(keyword), new TypeToken<List<String>>() {
        }.getType(), new ApiClient.Callback<List<String>>() {
            @Override
            public void onSuccess(List<String> words) {
                // An answer for a word the box no longer holds is dropped.
                if (!keyword.equals(view.getEdtSearchKeyword().getText().toString().trim())) {
                    // E.g. typing "ab" then "abc" starts two requests; if the "ab" answer arrives
                    // second, the box holds "abc" and that answer is ignored.
                    return;
                }
                view.getListRelativeSearchWord().setAdapter(new ArrayAdapter<String>(view.getHostActivity(),
                        R.layout.item_classify, words));
                // An empty answer hides the container rather than showing an empty list.
                view.getLayoutSearchWordRelative().setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    @Override
    public void refresh() {
        showTags(view.getFlowlayoutSearchHistory(), view.getLinearHistoryList(),
                LocalDbHelper.get(view.getHostActivity()).getSearchHistory());
    }

    @Override
    public void searchGoods(Goods_Search_Hot_New word) {
        // Hidden first so the list is not left open when the user comes back from the results.
        view.getLayoutSearchWordRelative().setVisibility(View.GONE);
        SearchHelper.searchGoods(view.getHostActivity(), word, "dtk");
    }
}
