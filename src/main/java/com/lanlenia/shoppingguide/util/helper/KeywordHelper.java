/*
 * Reads the clipboard through the application context, so it works without an activity.
 */
package com.lanlenia.shoppingguide.util.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lanlenia.shoppingguide.ShoppingGuideApp;

/**
 * 剪贴板关键词: the text the user last copied, or "" when there is none.
 */
public class KeywordHelper {

    public static String getNewKeyword() {
        ClipboardManager clipboard = (ClipboardManager) ShoppingGuideApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Any missing piece (no clip, no item, or an item without text) gives the empty string
        // rather than null; the text is also trimmed, so whitespace alone gives an empty string
        // too.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString().trim();
    }
}
