/*
 * Shared by both search presenters. wireSearchBox routes the icon tap and the keyboard's search
 * action through searchTyped, which drops empty input and passes the trimmed text to an OnSearch.
 * The presenter turns that text into a word object with word() and calls searchGoods, which
 * records the word and starts SearchResultActivity with its name and scope.
 */
package com.lanlenia.shoppingguide.page.search.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lanlenia.shoppingguide.data.db.LocalDbHelper;
import com.lanlenia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lanlenia.shoppingguide.page.search.SearchResultActivity;

/**
 * What both search pages share: a search saves its word to the history and opens the results.
 */
class SearchHelper {

    /**
     * Callback that receives the trimmed, non-empty typed text.
     */
    interface OnSearch {
        void search(String word);
    }

    static void searchGoods(Activity activity, Goods_Search_Hot_New word, String scope) {
        // Saved before the results screen starts, so the word is already in the history when the
        // user comes back.
        LocalDbHelper.get(activity).saveSearchWord(word);
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra(SearchResultActivity.EXTRA_KEYWORD, word.getName());
        intent.putExtra(SearchResultActivity.EXTRA_SCOPE, scope);
        activity.startActivity(intent);
    }

    static Goods_Search_Hot_New word(String name) {
        Goods_Search_Hot_New word = new Goods_Search_Hot_New();
        // A typed word carries act 1 and its own text as both name and describe.
        word.setAct(1);
        word.setName(name);
        word.setDescribe(name);
        return word;
    }

    /**
     * The search icon and the keyboard's search action search the typed word; an empty box
     * searches nothing.
     */
    static void wireSearchBox(final TextView box, View searchIcon, final OnSearch onSearch) {
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTyped(box, onSearch);
            }
        });
        box.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchTyped(box, onSearch);
                    // Consumes only the search action; other editor actions return false and keep
                    // their default handling.
                    return true;
                }
                return false;
            }
        });
    }

    private static void searchTyped(TextView box, OnSearch onSearch) {
        String word = box.getText().toString().trim();
        // E.g. "  shoes " searches "shoes", while "   " searches nothing.
        if (word.length() > 0) {
            onSearch.search(word);
        }
    }
}
