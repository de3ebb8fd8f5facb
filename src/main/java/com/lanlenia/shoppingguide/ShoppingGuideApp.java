/*
 * Keeps the Application instance in a static field so code that has no Context can still reach one
 * through getContext.
 */
package com.lanlenia.shoppingguide;

import android.app.Application;
import android.content.Context;

/**
 * The application; keeps its context for helpers that are called without one.
 */
public class ShoppingGuideApp extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }
}
