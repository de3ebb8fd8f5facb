// Stand-in for the refresh listener of the SwipeToLoadLayout library (not served by any registry here).
package com.aspsine.swipetoloadlayout;

/** Called when a refresh starts. */
public interface OnRefreshListener {
    void onRefresh();
}
