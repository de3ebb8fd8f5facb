/*
 * Shows the footprints saved in the local database as a goods list, with an empty layout when
 * there are none. The list is reread in onResume, so goods opened from this page are at the top
 * when the user returns. The back control finishes the activity.
 */
package com.lanlenia.shoppingguide.page.footprint;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.data.db.LocalDbHelper;
import com.lanlenia.shoppingguide.model.NormGoodsBean;
import com.lanlenia.shoppingguide.page.goods.GoodsAdapter;
import com.lanlenia.shoppingguide.ui.activity.base.BaseActivity;

import java.util.List;

/**
 * 足迹: the goods the user opened, newest first.
 */
public class BrowseGoodsActivity extends BaseActivity {
    private GoodsAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_goods_list;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText("足迹");
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GoodsAdapter(this);
        // The adapter is never put in manage mode here, so a tap records a footprint and opens the
        // goods link.
        recyclerView.setAdapter(adapter);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Reads the database each time the page becomes visible; example: opening goods x from
        // here saves x first, so on return x is at index 0.
        List<NormGoodsBean> footprints = LocalDbHelper.get(this).getFootprints();
        adapter.setItems(footprints);
        findViewById(R.id.relative_empty_base).setVisibility(footprints.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
