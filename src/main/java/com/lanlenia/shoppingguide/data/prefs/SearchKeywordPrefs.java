/*
 * Keeps one keyword in a static field for the life of the process; the setter turns null into an
 * empty string so readers never see null.
 */
package com.lanlenia.shoppingguide.data.prefs;

/**
 * The keyword last offered from the clipboard; never null.
 */
public class SearchKeywordPrefs {
    private static String currentKeyword = "";

    public static String getCurrentKeyword() {
        return currentKeyword;
    }

    public static void setCurrentKeyword(String keyword) {
        currentKeyword = keyword == null ? "" : keyword;
    }
}
