package com.melrilin.punch.app.activity;

import android.os.Bundle;

/**
 * 设置页。
 */
public class SettingActivity extends _BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置");
    }
}
