package com.melrilin.punch.app.outscene;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.melrilin.punch.app.activity._BaseActivity;

/**
 * 加速充电页：加速完成后以 RESULT_OK 返回。
 */
public class AutoBoostActivity extends _BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("加速充电中");
        // The result is set up front, so closing early still reports RESULT_OK.
        setResult(RESULT_OK);
        // The screen closes itself after 1500 ms.
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, 1500);
    }
}
