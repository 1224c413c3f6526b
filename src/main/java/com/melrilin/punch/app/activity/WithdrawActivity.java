package com.melrilin.punch.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 提现页。
 */
public class WithdrawActivity extends _BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WithdrawActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("提现");
    }
}
