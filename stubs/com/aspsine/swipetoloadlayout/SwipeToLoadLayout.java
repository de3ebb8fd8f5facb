// Stand-in for the pull-to-refresh container of the SwipeToLoadLayout library (not served by any registry here).
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/** Holds one content child; a downward pull while the content is at its top starts a refresh. */
public class SwipeToLoadLayout extends FrameLayout {
    private static final int PULL_DISTANCE = 80;

    private OnRefreshListener onRefreshListener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private float downY;
    private boolean pulling;

    public SwipeToLoadLayout(Context context) {
        super(context);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /** true starts a refresh (calls the listener) when enabled and not yet refreshing; false ends it. */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            this.refreshing = false;
            return;
        }
        if (refreshEnabled && !this.refreshing) {
            this.refreshing = true;
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            pulling = isPull(ev);
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (pulling || isPull(ev)) {
                    setRefreshing(true);
                }
                pulling = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
            default:
                break;
        }
        return true;
    }

    /** A drag down beyond the pull distance while the content is at its top. */
    private boolean isPull(MotionEvent ev) {
        // Child 0 is treated as the content, and no header view is ever shown. The real library
        // finds its header, target and footer by fixed ids, and animates the header while
        // refreshing.
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        return refreshEnabled && !refreshing && ev.getY() - downY > PULL_DISTANCE
                && (content == null || !content.canScrollVertically(-1));
    }
}
