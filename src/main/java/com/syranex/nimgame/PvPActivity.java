package com.syranex.nimgame;

import android.app.Activity;
import android.os.Bundle;

/**
 * Two-player game. The panel lays the tiles out over the whole display, so the manifest gives this
 * screen a full-screen theme with no title.
 */
public class PvPActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new MainGamePanel(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The panel keeps this screen in a static field; let it go unless a newer game holds it.
        if (MainGamePanel.activity == this) { MainGamePanel.activity = null; }
    }
}
