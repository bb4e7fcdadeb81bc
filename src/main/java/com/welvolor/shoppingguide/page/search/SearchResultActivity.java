package com.welvolor.shoppingguide.page.search;

import android.support.v7.app.AppCompatActivity;

public class SearchResultActivity extends AppCompatActivity {
}
