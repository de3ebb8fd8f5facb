/*
 * Signs the user in. The login button reads the phone and password, rejects empty input with a
 * toast, and sends both URL-encoded to /login. On success the token from the response is saved
 * through LoginUtil and the screen closes. On failure the server's message is shown and the screen
 * stays open. The only other click handled, the back bar, closes the screen.
 */
package com.lanlenia.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1126031.R;
import com.google.gson.JsonObject;
import com.lanlenia.shoppingguide.network.ApiClient;
import com.lanlenia.shoppingguide.ui.activity.base.BaseActivity;
import com.lanlenia.shoppingguide.util.common.LoginUtil;

/**
 * 登录: phone and password; the token the server gives is stored and the screen closes.
 */
public class UserLoginActivity extends BaseActivity {
    private EditText phoneText;
    private EditText passwordText;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_login;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        phoneText = (EditText) findViewById(R.id.edt_login_phone);
        passwordText = (EditText) findViewById(R.id.edt_login_password);
    }

    @Override
    protected void initListeners() {
        // Only these two views use this listener, which onClick relies on to tell them apart.
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Anything other than the login button can only be the back bar, so it just closes.
        if (v.getId() != R.id.btn_login) {
            finish();
            return;
        }
        // The phone is trimmed but the password is taken as typed, so spaces in the password
        // count.
        String phone = phoneText.getText().toString().trim();
        String password = passwordText.getText().toString();
        // Example: a phone of only spaces trims to length 0 and is rejected before any request.
        if (phone.length() == 0 || password.length() == 0) {
            Toast.makeText(this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiClient.get("/login?phone=" + ApiClient.encode(phone) + "&password=" + ApiClient.encode(password),
                JsonObject.class, new ApiClient.Callback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject data) {
                        // Reads the string field token; the activity closes only after the token
                        // is saved.
                        LoginUtil.saveToken(UserLoginActivity.this, data.get("token").getAsString());
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        Toast.makeText(UserLoginActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
