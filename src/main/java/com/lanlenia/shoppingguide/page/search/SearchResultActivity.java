/*
 * Shows search results. The keyword from the intent becomes the title, and a GoodsListLoader wired
 * to this layout's list and state views loads the goods for that keyword and scope once.
 */
package com.lanlenia.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.network.ApiClient;
import com.lanlenia.shoppingguide.page.goods.GoodsListLoader;
import com.lanlenia.shoppingguide.ui.activity.base.BaseActivity;

/**
 * 搜索结果: the goods found for a keyword, the keyword as the title.
 */
public class SearchResultActivity extends BaseActivity {
    public static final String EXTRA_KEYWORD = "keyword";
    public static final String EXTRA_SCOPE = "scope";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_goods_list;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        String keyword = intent.getStringExtra(EXTRA_KEYWORD);
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText(keyword);
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        GoodsListLoader loader = new GoodsListLoader(this, (RecyclerView) findViewById(R.id.swipe_target),
                findViewById(R.id.linear_loading), findViewById(R.id.linear_error_reload),
                findViewById(R.id.btn_error_reload), findViewById(R.id.relative_empty_base), null);
        // The keyword is encoded for the query string and the scope is appended as given; e.g.
        // scope "dtk" ends the path with "&scope=dtk".
        loader.load("/search/goods?kw=" + ApiClient.encode(keyword) + "&scope=" + intent.getStringExtra(EXTRA_SCOPE),
                GoodsListLoader.LOAD_FIRST);
    }



    /**
     * Only the back button registers this activity as its listener here, so any click routed to it
     * closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
