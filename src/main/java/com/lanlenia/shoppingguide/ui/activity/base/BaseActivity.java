/*
 * Template for screens: a subclass gives the layout id and builds its views, and may override the
 * other hooks. The class implements View.OnClickListener so a subclass can pass itself to
 * setOnClickListener.
 */
package com.lanlenia.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the app's activities: sets the layout, binds the views, then calls initPresenter,
 * initViews, initListeners and initData in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set from getIntent before any hook runs, so initPresenter, initViews and the later hooks can
     * read it.
     */
    protected Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Binding comes right after setContentView, because it needs the inflated views.
        ButterKnife.bind(this);
        intent = getIntent();
        initPresenter();
        initViews(savedInstanceState);
        initListeners();
        initData();
    }

    public abstract int getLayoutResId();

    public void initPresenter() {
    }

    public abstract void initViews(Bundle savedInstanceState);

    protected void initListeners() {
    }

    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }
}
