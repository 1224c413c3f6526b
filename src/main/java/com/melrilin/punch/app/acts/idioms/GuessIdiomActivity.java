package com.melrilin.punch.app.acts.idioms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrilin.punch.app.activity._BaseActivity;

/**
 * 猜成语页。
 */
public class GuessIdiomActivity extends _BaseActivity {

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, GuessIdiomActivity.class);
        // The name of the opening screen goes in the "from" extra.
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("猜成语");
    }
}
