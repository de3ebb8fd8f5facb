/*
 * Search word record; LocalDbHelper saves and reads its three fields as the act, name and describe
 * columns of search_history, where name is the key a re-saved word replaces.
 */
package com.lanlenia.shoppingguide.model.db;

/**
 * 搜索热词; also one row of the search history table.
 */
public class Goods_Search_Hot_New {
    private int act;
    private String name;
    private String describe;

    public int getAct() {
        return act;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
