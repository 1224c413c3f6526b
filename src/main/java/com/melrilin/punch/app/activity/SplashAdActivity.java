package com.melrilin.punch.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 开屏广告页：展示在 target 页面之上。
 */
public class SplashAdActivity extends _BaseActivity {

    public static void start(Context context, Class<?> target) {
        Intent intent = new Intent(context, SplashAdActivity.class);
        // The target travels as its fully qualified class name under the "target" extra.
        intent.putExtra("target", target.getName());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("开屏广告");
    }
}
