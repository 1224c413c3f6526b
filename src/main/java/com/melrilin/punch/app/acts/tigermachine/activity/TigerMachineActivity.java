package com.melrilin.punch.app.acts.tigermachine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrilin.punch.app.activity._BaseActivity;

/**
 * 老虎机页。
 */
public class TigerMachineActivity extends _BaseActivity {

    /**
     * Puts the caller's tag under the "from" extra. No new-task flag is added, so context should
     * be an Activity.
     */
    public static void start(Context context, String from) {
        Intent intent = new Intent(context, TigerMachineActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("老虎机");
    }
}
