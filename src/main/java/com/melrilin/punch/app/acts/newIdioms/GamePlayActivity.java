/*
 * Hosts GamePlayFragment on a full-screen page. onCreate puts a new fragment into R.id.content,
 * and each time the window gains focus the navigation bar is hidden again with sticky immersive
 * flags.
 */
package com.melrilin.punch.app.acts.newIdioms;

import android.os.Bundle;
import android.view.View;

import com.charge.get.gift.R;
import com.melrilin.punch.app.activity._BaseActivity;

/**
 * <p>游戏Activity</p>
 */

public class GamePlayActivity extends _BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_play);
        // replace runs on every onCreate, including after recreation, so a fragment restored by
        // the fragment manager is swapped for a fresh instance.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, GamePlayFragment.newInstance())
                .commit();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on each focus gain so the navigation bar goes back to hidden after another
        // window, such as a dialog, has had focus.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
