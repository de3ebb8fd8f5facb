/*
 * Gives the favourites presenter the views of the page: the list with its pull-to-refresh, the
 * loading, error and not-logged-in layouts, the manage bar with its all and invalid check boxes
 * and counts, and the host activity used for toasts and for starting the login page. The presenter
 * only shows, hides and fills these views; the implementation owns them.
 */
package com.lanlenia.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Implemented by IndexCollectFragment and handed to CollectPresenterImpl, which reaches the favourites
 * page only through these getters.
 */
public interface CollectView {
    CheckBox getCollectAllCheckBox();

    TextView getCollectAllRemindText();

    LinearLayout getCollectDeleteLayout();

    RecyclerView getGoodsListView();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getCollectManageLayout();

    /**
     * Must contain tv_error_reminder, where the loader writes the error message.
     */
    LinearLayout getErrorReloadLayout();

    TextView getCollectManageText();

    Button getErrorReloadButton();

    LinearLayout getInvalidBaseLayout();

    LinearLayout getLoadingLayout();

    LinearLayout getInvalidCheckboxLayout();

    TextView getLoadingMessageText();

    TextView getInvalidNumText();

    /**
     * Must contain btn_to_login, which init wires to the login page.
     */
    LinearLayout getNotLoginLayout();

    LinearLayout getAllBaseLayout();

    TextView getAllBracketLeftText();

    TextView getAllNumText();

    TextView getAllBracketRightText();

    Activity getHostActivity();

    CheckBox getInvalidCheckBox();

    TextView getInvalidRemindText();

    TextView getInvalidBracketLeftText();

    TextView getInvalidBracketRightText();

    LinearLayout getAllCheckboxLayout();
}
