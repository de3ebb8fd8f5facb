/*
 * Pairs a list of NormGoodsBean with a long saving value; both are stored and returned as given,
 * with the list null and saving 0 until set.
 */
package com.lanlenia.shoppingguide.page.index.home.bean;

import com.lanlenia.shoppingguide.model.NormGoodsBean;

import java.util.List;

public class HomePickGoods {
    private List<NormGoodsBean> list;
    private long saving;

    public List<NormGoodsBean> getList() {
        return list;
    }

    public long getSaving() {
        return saving;
    }

    public void setList(List<NormGoodsBean> list) {
        this.list = list;
    }

    public void setSaving(long saving) {
        this.saving = saving;
    }
}
