/*
 * Stores the login token in the private "user" preferences; being logged in means only that a
 * token is saved.
 */
package com.lanlenia.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录状态: the token the server gave at login, kept in the preferences.
 */
public class LoginUtil {
    private static final String PREFS = "user";
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        return getToken(context) != null;
    }

    public static String getToken(Context context) {
        // Returns null when no token has been saved, which is what makes isLogin return false.
        return prefs(context).getString(KEY_TOKEN, null);
    }

    public static void saveToken(Context context, String token) {
        // apply() writes to disk in the background, but later reads in the same process see the
        // new value at once.
        prefs(context).edit().putString(KEY_TOKEN, token).apply();
    }
}
