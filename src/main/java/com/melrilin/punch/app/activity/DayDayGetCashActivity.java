package com.melrilin.punch.app.activity;

import android.os.Bundle;

/**
 * 天天领现金页。
 */
public class DayDayGetCashActivity extends _BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("天天领现金");
    }
}
