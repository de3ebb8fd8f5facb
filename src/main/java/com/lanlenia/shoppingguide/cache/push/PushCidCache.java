/*
 * Holds one category id in a static field shared across the process and lost when the process
 * ends; it reads "-1" until setCid is first called.
 */
package com.lanlenia.shoppingguide.cache.push;

/**
 * The category id a push asked the home page to open.
 */
public class PushCidCache {
    private static String cid = "-1";

    public static String getCid() {
        return cid;
    }

    public static void setCid(String cid) {
        PushCidCache.cid = cid;
    }
}
