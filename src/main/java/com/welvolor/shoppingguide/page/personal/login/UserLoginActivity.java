/*
 * Sends the typed name and password to the login endpoint. On success, it stores the returned name
 * through LoginStatusUtil and closes the screen; on failure, it shows the error view. The personal
 * page's loadData reads that stored name to decide between the sign-in prompt and the user's
 * details.
 */
package com.welvolor.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.model.UserBean;
import com.welvolor.shoppingguide.network.ShopApi;
import com.welvolor.shoppingguide.util.common.LoginStatusUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in by name and password; the signed-in name is kept by LoginStatusUtil.
 */
public class UserLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login);
        final View error = findViewById(R.id.tv_login_error);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each new attempt hides any earlier error first, so the error view only reflects
                // the latest request.
                error.setVisibility(View.GONE);
                Map<String, String> params = new HashMap<>();
                // Both fields are read at click time, untrimmed, and sent as request parameters.
                params.put("name", ((EditText) findViewById(R.id.et_login_name)).getText().toString());
                params.put("password", ((EditText) findViewById(R.id.et_login_password)).getText().toString());
                ShopApi.get("api/login", params, UserBean.class, new ShopApi.Callback<UserBean>() {
                    @Override
                    public void onSuccess(UserBean result) {
                        // The name returned by the server is stored, not the typed one.
                        LoginStatusUtil.setUserName(UserLoginActivity.this, result.getName());
                        finish();
                    }

                    @Override
                    public void onError(Exception e) {
                        error.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }
}
