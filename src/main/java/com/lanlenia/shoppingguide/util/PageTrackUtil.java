/*
 * Records a page view by sending a "page_view" event with the page name through StatAgent.onEvent.
 */
package com.lanlenia.shoppingguide.util;

import android.content.Context;

import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 页面浏览统计: hands a page view to StatAgent.
 */
public class PageTrackUtil {

    public static void trackPage(Context context, String page) {
        StatAgent.onEvent(context, "page_view", page);
    }
}
