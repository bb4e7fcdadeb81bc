package com.welvolor.shoppingguide.page.personal.login;

import android.support.v7.app.AppCompatActivity;

public class UserLoginActivity extends AppCompatActivity {
}
