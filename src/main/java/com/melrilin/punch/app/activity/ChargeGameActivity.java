package com.melrilin.punch.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 充电小游戏的入口页。
 */
public class ChargeGameActivity extends _BaseActivity {

    /**
     * Opens the game screen and records where it was opened from in the "from" extra.
     */
    public static void start(Context context, String from) {
        Intent intent = new Intent(context, ChargeGameActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("充电小游戏");
    }
}
