package com.melrilin.punch.app.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of the app's screens.
 */
public class _BaseActivity extends AppCompatActivity {
}
