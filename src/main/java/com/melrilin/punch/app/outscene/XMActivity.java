package com.melrilin.punch.app.outscene;

import android.os.Bundle;

import com.melrilin.punch.app.activity._BaseActivity;

/**
 * XM 活动入口页。
 */
public class XMActivity extends _BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Beyond the base screen, only the title is set here.
        setTitle("热门活动");
    }
}
