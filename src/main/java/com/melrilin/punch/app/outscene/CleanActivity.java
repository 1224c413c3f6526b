package com.melrilin.punch.app.outscene;

import android.os.Bundle;

import com.melrilin.punch.app.activity._BaseActivity;

/**
 * 垃圾清理页。
 */
public class CleanActivity extends _BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Beyond the base screen, only the title is set here.
        setTitle("垃圾清理");
    }
}
