package com.melrilin.punch.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 刮刮卡列表页。
 */
public class ScratchCardListActivity extends _BaseActivity {

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, ScratchCardListActivity.class);
        // The caller's name travels in the "from" extra; MainActivity passes its page name.
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("刮刮卡");
    }
}
