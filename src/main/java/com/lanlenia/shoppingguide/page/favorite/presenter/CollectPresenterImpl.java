/*
 * Drives the favourites page through a CollectView: init builds a GoodsListLoader on the page's
 * views and wires the manage bar, and loadCollectData fetches the logged-in user's favourites into
 * it. Manage mode shows check boxes on the rows and the all, invalid and delete bars. The
 * selection lives in the loader's adapter as a set of goods ids, and showCounts recomputes the
 * counts and check-box states after every load and selection change. Deleting sends the selected
 * ids to the server and, on success, leaves manage mode and reloads the list.
 */
package com.lanlenia.shoppingguide.page.favorite.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1126031.R;
import com.google.gson.JsonObject;
import com.lanlenia.shoppingguide.model.NormGoodsBean;
import com.lanlenia.shoppingguide.network.ApiClient;
import com.lanlenia.shoppingguide.page.favorite.CollectView;
import com.lanlenia.shoppingguide.page.goods.GoodsAdapter;
import com.lanlenia.shoppingguide.page.goods.GoodsListLoader;
import com.lanlenia.shoppingguide.page.personal.login.UserLoginActivity;
import com.lanlenia.shoppingguide.util.common.LoginUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: the user's favourites, and the manage mode that selects and deletes them.
 */
public class CollectPresenterImpl implements CollectPresenter {
    private final CollectView view;
    /**
     * Created in init; every other method uses it, so init must run first.
     */
    private GoodsListLoader loader;
    private boolean manageMode;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // No empty layout is passed, so an empty favourites list shows an empty RecyclerView with
        // zero counts.
        loader = new GoodsListLoader(view.getHostActivity(), view.getGoodsListView(), view.getLoadingLayout(),
                view.getErrorReloadLayout(), view.getErrorReloadButton(), null, view.getSwipeLayout());
        // A row tapped in manage mode changes the selection inside the adapter, so the counts and
        // check boxes are refreshed through this hook.
        loader.getAdapter().setOnSelectChange(new Runnable() {
            @Override
            public void run() {
                showCounts();
            }
        });
        // After a load the list and the retained selection may have changed, so the counts are
        // recomputed.
        loader.setOnLoaded(new Runnable() {
            @Override
            public void run() {
                showCounts();
            }
        });
        view.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getHostActivity().startActivity(new Intent(view.getHostActivity(), UserLoginActivity.class));
            }
        });
        view.getCollectManageLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setManageMode(!manageMode);
            }
        });
        view.getAllCheckboxLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is toggled first and its new state decides the action: checked selects
                // every row, unchecked clears every row's selection.
                view.getCollectAllCheckBox().toggle();
                loader.getAdapter().select(loader.getAdapter().getItems(), view.getCollectAllCheckBox().isChecked());
                showCounts();
            }
        });
        view.getInvalidCheckboxLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getInvalidCheckBox().toggle();
                // Only invalid rows are added or removed; selections of valid rows stay as they
                // are.
                loader.getAdapter().select(invalidGoods(), view.getInvalidCheckBox().isChecked());
                showCounts();
            }
        });
        view.getCollectDeleteLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
    }

    @Override
    public void loadCollectData(int loadCode) {
        // Not logged in: the not-logged-in layout covers the page and a pending pull-to-refresh is
        // stopped, with no request sent.
        if (!LoginUtil.isLogin(view.getHostActivity())) {
            view.getNotLoginLayout().setVisibility(View.VISIBLE);
            view.getSwipeLayout().setRefreshing(false);
            return;
        }
        view.getNotLoginLayout().setVisibility(View.GONE);
        // The token is URL-encoded because it sits in the query; the load code decides whether the
        // loader shows its loading layout.
        loader.load("/collect?token=" + ApiClient.encode(LoginUtil.getToken(view.getHostActivity())), loadCode);
    }

    private void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        int visibility = manageMode ? View.VISIBLE : View.GONE;
        view.getCollectManageText().setText(manageMode ? "完成" : "管理");
        view.getInvalidBaseLayout().setVisibility(visibility);
        view.getAllBaseLayout().setVisibility(visibility);
        view.getCollectDeleteLayout().setVisibility(visibility);
        // Entering or leaving manage mode clears the adapter's selection, so showCounts then
        // reports nothing selected and unchecks both boxes.
        loader.getAdapter().setManageMode(manageMode);
        showCounts();
    }

    /**
     * Filters the adapter's current items on each call instead of caching, so the result matches
     * the last load.
     */
    private List<NormGoodsBean> invalidGoods() {
        List<NormGoodsBean> invalid = new ArrayList<NormGoodsBean>();
        for (NormGoodsBean goods : loader.getAdapter().getItems()) {
            if (goods.isInvalid()) {
                invalid.add(goods);
            }
        }
        return invalid;
    }

    /**
     * The all and invalid counts, and the check boxes that follow the selection.
     */
    private void showCounts() {
        // Example: 5 items of which 2 are invalid; selecting both invalid ones checks the invalid
        // box but not the all box, and selecting all 5 checks both. With no items, or no invalid
        // items, the matching box stays unchecked rather than counting as fully selected.
        GoodsAdapter adapter = loader.getAdapter();
        List<NormGoodsBean> invalid = invalidGoods();
        int invalidSelected = 0;
        for (NormGoodsBean goods : invalid) {
            if (adapter.getSelectedIds().contains(goods.getId())) {
                invalidSelected++;
            }
        }
        view.getAllNumText().setText(String.valueOf(adapter.getItemCount()));
        view.getInvalidNumText().setText(String.valueOf(invalid.size()));
        view.getCollectAllCheckBox().setChecked(adapter.getItemCount() > 0 && adapter.getSelectedIds().size() == adapter.getItemCount());
        view.getInvalidCheckBox().setChecked(!invalid.isEmpty() && invalidSelected == invalid.size());
    }

    private void deleteSelected() {
        // Nothing selected: a toast only, no request.
        if (loader.getAdapter().getSelectedIds().isEmpty()) {
            Toast.makeText(view.getHostActivity(), "请选择要删除的商品", Toast.LENGTH_SHORT).show();
            return;
        }
        // Ids are joined with commas in the set's iteration order, and the whole string is encoded
        // as one query value.
        String ids = TextUtils.join(",", loader.getAdapter().getSelectedIds());
        String token = LoginUtil.getToken(view.getHostActivity());
        ApiClient.get("/collect/delete?token=" + ApiClient.encode(token) + "&ids=" + ApiClient.encode(ids),
                JsonObject.class, new ApiClient.Callback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject data) {
                        // Leaving manage mode clears the selection before the reload, and
                        // LOAD_FIRST shows the loading layout while the list is fetched again.
                        setManageMode(false);
                        loadCollectData(GoodsListLoader.LOAD_FIRST);
                    }

                    @Override
                    public void onError(String message) {
                        // On failure the selection and manage mode stay, so the user can try the
                        // delete again.
                        Toast.makeText(view.getHostActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
