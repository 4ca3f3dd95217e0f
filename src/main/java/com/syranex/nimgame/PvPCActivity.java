package com.syranex.nimgame;

import android.app.Activity;
import android.os.Bundle;

/**
 * Game against the computer, at the difficulty in MainMenuActivity.dif. Full screen with no title,
 * like the two-player game.
 */
public class PvPCActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new MainGamePanel2(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The panel keeps this screen in a static field; let it go unless a newer game holds it.
        if (MainGamePanel2.activity == this) { MainGamePanel2.activity = null; }
    }
}
