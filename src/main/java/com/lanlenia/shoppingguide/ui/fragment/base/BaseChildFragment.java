/*
 * show and hide keep userVisible true only between a show and its matching hide. show sets the
 * flag, then calls onVisible and loadData. hide calls onInvisible only if the flag was set, so a
 * pause followed by a hide, or repeated hides, fire onInvisible once. loadData runs on every show,
 * so a subclass that should load only once must track that itself.
 */
package com.lanlenia.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of IndexActivity's tab fragments. IndexActivity shows and hides them, so visibility comes
 * from the first show after the view is built, from onHiddenChanged and from the activity's
 * resume and pause.
 */
public abstract class BaseChildFragment extends Fragment {

    /**
     * Static, so shared by all subclasses: it is set on each attach and set to null on any detach.
     */
    protected static Activity activity;
    protected View rootView;
    protected boolean isPrepared;
    protected boolean userVisible;
    protected boolean isStatStarted;
    protected boolean dataLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateViews(inflater, container, savedInstanceState);
        // inflateViews must assign rootView, since both the binding and the return value use it.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        isPrepared = true;
        // A fragment added while hidden waits for onHiddenChanged(false) before it shows.
        if (!isHidden()) {
            show();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            show();
        } else {
            hide();
        }
    }

    /**
     * A tab on screen when the activity comes back is shown again; leaving with the activity
     * counts as hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        // On first start onViewCreated has already shown the tab before resume, and this check
        // keeps it from showing and loading a second time.
        if (!isHidden() && !userVisible) {
            show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hide();
    }

    private void hide() {
        if (userVisible) {
            onInvisible();
            isStatStarted = false;
            userVisible = false;
        }
    }

    private void show() {
        userVisible = true;
        onVisible();
        loadData();
    }

    public abstract void initPresenter();

    protected abstract void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initViews();

    protected void loadData() {
    }

    protected void onVisible() {
        isStatStarted = true;
    }

    protected void onInvisible() {
    }
}
