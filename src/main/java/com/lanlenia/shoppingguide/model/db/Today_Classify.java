/*
 * Holds a category id and name; there are no setters, so only code that writes fields directly can
 * fill them.
 */
package com.lanlenia.shoppingguide.model.db;

/**
 * 今日上新分类
 */
public class Today_Classify {
    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
