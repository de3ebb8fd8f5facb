/*
 * Drives the favourites tab of the home activity against the test server. One test starts logged
 * out, follows the login activity the tab starts, is refused with a wrong password, then logs in
 * and returns to find five favourites. The other test starts with a saved token and exercises
 * manage mode: select all, select invalid, and delete. waitForFavourites polls the goods adapter
 * until its item count matches, since loading is asynchronous.
 */
package com.lanlenia.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dataoke.shoppingguide.app1126031.R;
import com.lanlenia.shoppingguide.model.NormGoodsBean;
import com.lanlenia.shoppingguide.page.goods.GoodsAdapter;
import com.lanlenia.shoppingguide.page.index.aindex.IndexActivity;
import com.lanlenia.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.lanlenia.shoppingguide.page.personal.login.UserLoginActivity;
import com.lanlenia.shoppingguide.util.common.LoginUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class CollectTest extends AppTestBase {
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private IndexCollectFragment collect;

    private void openTab() {
        // setup() runs create, start and resume, so the tab bar's views exist before the click.
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.tv_tab_collect).performClick();
        // The fragment is looked up by the tag "tab_collect" after the tap has shown the tab.
        collect = (IndexCollectFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_collect");
    }

    private GoodsAdapter waitForFavourites(final int count) throws Exception {
        // The adapter is read once and the wait polls that same instance, so the list must keep
        // its adapter while loading.
        final GoodsAdapter goods = (GoodsAdapter) collect.getGoodsListView().getAdapter();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return goods.getItemCount() == count;
            }
        });
        return goods;
    }

    @Test
    public void loggedOutOpensLoginWhichRefusesWrongPasswordThenShowsFavourites() throws Exception {
        openTab();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(collect.getNotLoginLayout());
            }
        });
        // With no token, the tab is expected to have started the login activity itself;
        // Robolectric records the intent instead of launching it.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        // Pausing the home activity here and resuming it later mimics returning from login, which
        // is when the tab is expected to reload.
        controller.pause();
        final UserLoginActivity loginActivity = Robolectric.buildActivity(UserLoginActivity.class, login).setup().get();
        ((EditText) loginActivity.findViewById(R.id.edt_login_phone)).setText("13800000000");
        ((EditText) loginActivity.findViewById(R.id.edt_login_password)).setText("000000");
        loginActivity.findViewById(R.id.btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A refused login must leave the login activity open.
        assertFalse(loginActivity.isFinishing());
        ((EditText) loginActivity.findViewById(R.id.edt_login_password)).setText("123456");
        loginActivity.findViewById(R.id.btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loginActivity.isFinishing();
            }
        });
        // A successful login must have saved the token by the time the activity finishes.
        assertTrue(LoginUtil.isLogin(loginActivity));
        controller.resume();
        waitForFavourites(5);
        assertFalse(shown(collect.getNotLoginLayout()));
    }

    @Test
    public void manageModeSelectsInvalidFavouritesAndDeletesThem() throws Exception {
        // Saving a token up front skips the login flow, so the tab loads the favourites at once.
        LoginUtil.saveToken(RuntimeEnvironment.getApplication(), "token-13800000000");
        openTab();
        assertFalse(shown(collect.getNotLoginLayout()));
        final GoodsAdapter goods = waitForFavourites(5);
        collect.getCollectManageLayout().performClick();
        // Entering manage mode switches the label to 完成; leaving it shows 管理 again.
        assertEquals("完成", collect.getCollectManageText().getText().toString());
        // The all checkbox toggles: the first click selects all five ids, and the second clears
        // them.
        collect.getAllCheckboxLayout().performClick();
        assertEquals(5, goods.getSelectedIds().size());
        collect.getAllCheckboxLayout().performClick();
        assertEquals(0, goods.getSelectedIds().size());
        // Selecting invalid items must pick exactly the two invalid goods, ids 1003 and 3004, and
        // show their count.
        collect.getInvalidCheckboxLayout().performClick();
        assertTrue(collect.getInvalidCheckBox().isChecked());
        assertEquals("2", collect.getInvalidNumText().getText().toString());
        assertEquals(2, goods.getSelectedIds().size());
        assertTrue(goods.getSelectedIds().contains("1003") && goods.getSelectedIds().contains("3004"));
        // Deleting removes the selected goods; after the reload three valid goods remain and
        // manage mode has ended.
        collect.getCollectDeleteLayout().performClick();
        waitForFavourites(3);
        for (NormGoodsBean bean : goods.getItems()) {
            assertFalse(bean.isInvalid());
        }
        assertEquals("管理", collect.getCollectManageText().getText().toString());
    }
}
