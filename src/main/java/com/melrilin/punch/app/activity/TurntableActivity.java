package com.melrilin.punch.app.activity;

import android.os.Bundle;

/**
 * 幸运转盘页。
 */
public class TurntableActivity extends _BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("幸运转盘");
    }
}
