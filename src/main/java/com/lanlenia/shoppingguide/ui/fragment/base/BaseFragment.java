/*
 * onFirstVisible fires once per instance, the first time the page is visible with a view, and
 * onVisible fires on every such show. lazyLoad is called only from setUserVisibleHint(true) when
 * the view already exists, so the first show from onViewCreated runs onVisible but not lazyLoad.
 * onInvisible fires only when a visible page with a view is hinted invisible.
 */
package com.lanlenia.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the pages that live inside a ViewPager: visibility comes from setUserVisibleHint, and a
 * fragment added on its own counts as visible. lazyLoad runs each time the page is shown once its
 * view exists.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    protected View rootView;
    /**
     * Defaults to true; a pager that hints false before the view exists clears it, so
     * onViewCreated then skips the visible dispatch.
     */
    protected boolean isVisibleToUser = true;
    protected boolean isViewCreated;
    protected boolean isPrepared;
    /**
     * Survives onDestroyView, so a pager that rebuilds the view does not trigger onFirstVisible
     * again; only a new instance does.
     */
    private boolean firstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initRootView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        initView();
        isPrepared = true;
        if (isVisibleToUser) {
            dispatchVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that hints arriving while the view is gone only record visibility, which is
        // dispatched when the view is created again.
        isViewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            isVisibleToUser = true;
            if (isViewCreated) {
                dispatchVisible();
                lazyLoad();
            }
        } else {
            // Only a page that was visible and has a view gets onInvisible, so repeated false
            // hints send it once.
            if (isVisibleToUser && isViewCreated) {
                onInvisible();
            }
            isVisibleToUser = false;
        }
    }

    private void dispatchVisible() {
        if (firstVisible) {
            firstVisible = false;
            onFirstVisible();
        }
        onVisible();
    }

    public abstract void initPresenter();

    protected abstract void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    protected void lazyLoad() {
    }

    protected void onFirstVisible() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }
}
