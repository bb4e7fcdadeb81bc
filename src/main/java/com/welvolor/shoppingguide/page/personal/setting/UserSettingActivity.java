/*
 * A settings screen whose one wired action signs the user out through LoginStatusUtil and closes.
 */
package com.welvolor.shoppingguide.page.personal.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.util.common.LoginStatusUtil;

/**
 * Settings: signs the user out.
 */
public class UserSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_setting);
        findViewById(R.id.btn_setting_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the stored name makes the personal page's loadData see null and show
                // the sign-in prompt again the next time it runs.
                LoginStatusUtil.logout(UserSettingActivity.this);
                finish();
            }
        });
    }
}
